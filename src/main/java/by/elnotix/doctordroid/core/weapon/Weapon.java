package by.elnotix.doctordroid.core.weapon;

/**
 * Start point is where the bullet appears. Target point only sets its direction.
 */
public abstract class Weapon {
	/**
	 * Производит выстрел учитывая положение центра позиции
	 * персонажа(так как в дальнейшем настроится можно будет на разное положение
	 * начальной точки) переданные аргумены будут положением начальной точки
	 * полёта пули
	 * 
	 */
	public abstract void shot(int startPointX, int startPointY, int targetX, int targetY);
	
	/**
	 * Возвращает базовый урон наносимый оружием
	 */
	public abstract int getDamage();
	
	/**
	 * Устанавливает базовый урон оружия
	 * @param damage базовый урон
	 */
	public abstract void setDamage(int damage);
	
	/**
	 * Возвращает скорость стрельбы
	 * @return скорость стрельбы в милисекундах
	 */
	public abstract long getAttackSpeed();
}
