/*
 * Abstract event that watches one enemy and, on an update where that enemy's health is zero or
 * below, runs the subclass's executeEvent and then marks itself executed.
 */
package by.elnotix.doctordroid.core.event.impl;

import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.Event;

public abstract class EnemyDieEvent implements Event {

	private boolean executed = false;
	private EnemyImpl enemy = null;

	public EnemyDieEvent(EnemyImpl enemy) {
		this.enemy = enemy;
	}

	@Override
	public void updateEvent() {
		if (enemy.getHealth() <= 0) {
			executeEvent();
			executed = true;
		}
	}

	@Override
	public boolean isExecuted() {
		return executed;
	}

}
