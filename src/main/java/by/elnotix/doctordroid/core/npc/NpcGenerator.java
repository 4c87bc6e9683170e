package by.elnotix.doctordroid.core.npc;

import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.TextureProvider;

import com.telrora.Rokon.Texture;

import java.util.ArrayList;

/**
 * Spawner NPC that keeps up to maxSubNpcCount AntiBodyNpc children alive. Each update first prunes
 * dead children from subNpc, which frees slots. Then, if the scene allows both a new NPC and a new
 * enemy, it spawns one child at its own position with 100 health once a random delay has passed
 * since the last spawn.
 */
public class NpcGenerator extends Npc {
	/**
	 * максимальное время генерации антител в милисекундах
	 */
	private long defaultMaxIteration = 2000;
	/**
	 * минимальное время генерации антител в милисекундах
	 */
	private long defaultMinIteration = 500;

	private long lastCreation = 0L;    
	
	/**
	 * максимальное количество дочерних нпс
	 */
	private int maxSubNpcCount = 5;
	private ArrayList<Npc> subNpc = new ArrayList<Npc>();

	public NpcGenerator(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	@Override
	public void updateAI() {
		// удаляем нпс у которых нулевое хп
		checkChildren();

		
		if (subNpc.size() < maxSubNpcCount && SceneManager.getInstance().canCreateNpc()) {
			// The first eligible update only starts the timer, so no child appears on that update.
			if(lastCreation == 0){
				lastCreation = System.currentTimeMillis();
			}else{
				long timePast = System.currentTimeMillis() - lastCreation;
				// The threshold is drawn again on every update, between 500 and 2000 ms: for
				// Math.random() = 0.4 it is 500 + 0.4 * 1500 = 1100 ms.
				if(timePast >= defaultMinIteration + (long) (Math.random()*(defaultMaxIteration - defaultMinIteration)))
					if(SceneManager.getInstance().canCreateEnemy()){
						AntiBodyNpc npc = new AntiBodyNpc(getX(), 
								getY(), 
								TextureProvider.getProvider().getNpcAntibodyTexture());
						npc.setHealth(100);
						SceneManager.getInstance().addNpc(npc);
						subNpc.add(npc);
						lastCreation = System.currentTimeMillis();					
					}
			}
		
		}
	}

	private void checkChildren() {
		// Dead children are collected first and removed afterwards, because removing from an
		// ArrayList inside a for-each over it throws ConcurrentModificationException.
		ArrayList<Npc> npcToRemove = new ArrayList<Npc>();
		for (Npc npc : subNpc) {
			if (!npc.isAlive()) {
				npcToRemove.add(npc);
			}
		}
		for (Npc npc : npcToRemove) {
			subNpc.remove(npc);
		}
		npcToRemove.clear();
	}

}
