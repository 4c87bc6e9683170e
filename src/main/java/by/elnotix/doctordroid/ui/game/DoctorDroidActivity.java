/*
 * Runs a tilt-and-tap shooter on a fixed 480x320 scene through the Rokon engine's callbacks.
 * onCreate builds the engine and starts the accelerometer, onLoad builds the player, and
 * onLoadComplete shows the level menu; a level must be chosen through setCurrentLevel before
 * startLevel resets the per-level state. Every frame onGameLoop reads the shared
 * CURRENT_GAME_STATE: it advances the level's events, handles enemy contact and bullet hits,
 * expires effects, and shows a GameOverMenu on a win or a loss. Touches fire rate-limited shots
 * through onShoot, hotspots activate bonuses or open the menu, and scoreHandler refreshes the
 * score text on its Handler's thread.
 */
package by.elnotix.doctordroid.ui.game;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.core.CollisionHandler;
import by.elnotix.doctordroid.core.HealthBar;
import by.elnotix.doctordroid.core.Player;
import by.elnotix.doctordroid.core.SceneManager;
import by.elnotix.doctordroid.core.ScoreItem;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.bonus.Bonus;
import by.elnotix.doctordroid.core.enemy.EnemyImpl;
import by.elnotix.doctordroid.core.event.EventManager;
import by.elnotix.doctordroid.core.level.GameLevel;
import by.elnotix.doctordroid.core.level.LevelProvider;
import by.elnotix.doctordroid.core.menu.LevelMenu;
import by.elnotix.doctordroid.core.weapon.BloodSprite;
import by.elnotix.doctordroid.core.weapon.Bullet;
import by.elnotix.doctordroid.core.weapon.Riffle;
import by.elnotix.doctordroid.util.DDEvents;
import by.elnotix.doctordroid.util.ad.AdUtil;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

import com.telrora.Rokon.Backgrounds.ParallaxBackground;
import com.telrora.Rokon.Handlers.AnimationHandler;
import com.telrora.Rokon.Hotspot;
import com.telrora.Rokon.Menu.Menu;
import com.telrora.Rokon.Menu.MenuObject;
import com.telrora.Rokon.Menu.Objects.MenuButton;
import com.telrora.Rokon.Menu.Objects.MenuImage;
import com.telrora.Rokon.RokonActivity;
import com.telrora.Rokon.Sprite;
import com.telrora.Rokon.Texture;

import java.util.ArrayList;
import java.util.Random;

public class DoctorDroidActivity extends RokonActivity {

	/**
	 * Preference file for level unlocks; a key is IS_OPEN followed by a level id, written to true
	 * in GameOverMenu.onShow.
	 */
	public static final String PREFS_NAME = "GAME_PROPERTIES";
	public static final String IS_OPEN = "IS_OPEN_";

	/**
	 * Static, so the value is kept across activity instances in the same process; the game loop,
	 * the touch, key and accelerometer handlers and GameOverMenu all read or change it.
	 */
	private static GameState CURRENT_GAME_STATE = GameState.Menu;
	private ParallaxBackground background;
	private GameLevel level = null;
	private long prevScore = 0;
	private HealthBar healthBar;
	/**
	 * Shots accepted in the current level; startLevel resets it and the win branch compares it
	 * with the level's bullet thresholds.
	 */
	private int bulletsShoted = 0;

	private Player player;

	/**
	 * Blood marks stay until their lifetime passes; expired ones are collected in bloodToRemove
	 * and removed after the scan, so the list is never changed while it is being walked.
	 */
	private ArrayList<BloodSprite> bloodSprites = new ArrayList<BloodSprite>();
	private ArrayList<BloodSprite> bloodToRemove = new ArrayList<BloodSprite>();
	/**
	 * Score popups use the same two-list pattern: first flagged, then removed in a second pass.
	 */
	private ArrayList<ScoreItem> scoreItems = new ArrayList<ScoreItem>();
	private ArrayList<ScoreItem> scoreItemsToRemove = new ArrayList<ScoreItem>();

	public static final int GAME_WIDTH = 480;
	public static final int GAME_HEIGHT = 320;

	/**
	 * Blood tiles cycle 1, 2, 3, 4, then back to 1; currentBloodTile is the index the next blood
	 * mark receives.
	 */
	private int maxBloodTiles = 4;
	private int currentBloodTile = 1;

	/**
	 * Holds both tap-cursor and explosion sprites, and each one removes itself when its animation
	 * finishes; onShoot's limit on this list counts explosions too.
	 */
	private ArrayList<Sprite> cursores = new ArrayList<Sprite>();
	private ArrayList<Bullet> toRemove = new ArrayList<Bullet>();
	/**
	 * Rebuilt by each startLevel; the hotspot handlers compare against it by identity to detect
	 * the in-game menu button.
	 */
	private Hotspot menuHs;
	/**
	 * Time in ms of the last accepted shot; onShoot compares it with the weapon's attack speed.
	 */
	private long lastShot = 0;

	private ViewGroup adContainer;

	/**
	 * Empty messages act only as a trigger: each one rereads the level score and the game state,
	 * and the text is written on the thread whose Looper this Handler was bound to when the
	 * activity was built.
	 */
	protected Handler scoreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			TextView tvDispScore = findViewById(R.id.flScores);
			// Does nothing before a level is chosen or when the layout has no score view.
			if (level == null || tvDispScore == null)
				return;
			tvDispScore.setText(getString(R.string.format_score,
					level.getScore()));
			// The score is shown only while a level is running, so menus hide it.
			if (CURRENT_GAME_STATE != GameState.Run) {
				tvDispScore.setVisibility(TextView.INVISIBLE);
			} else {
				tvDispScore.setVisibility(TextView.VISIBLE);
			}
		}

	};

	@Override
	public void onCreate() {
		DDAnalytics.logScreenView(this);
		// The engine draws at a fixed logical size of 480x320, whatever the screen size; the ad
		// container is looked up after the engine is created.
		createEngine("graphics/loading.png", GAME_WIDTH, GAME_HEIGHT, true);
		adContainer = findViewById(R.id.ad_container);
		startAccelerometer();
	}

	@Override
	public void onLoad() {
		// The provider is initialised here, before any of its texture getters are used.
		TextureProvider.getProvider().initProvider();
		background = TextureProvider.getProvider().getBackground();
		Sprite pl = new Sprite(GAME_WIDTH / 2.0F + 60, GAME_HEIGHT / 2.0F + 40,
				TextureProvider.getProvider().getPlayerTexture());
		// Shifting by half the scaled size makes the sprite's position its centre.
		pl.setOffset(-pl.getWidth() / 2.0F * pl.getScaleX(), -pl.getHeight()
				/ 2.0F * pl.getScaleY());
		player = new Player(pl, 120, 120, 0, pl.getX(), pl.getY());
		player.setWeapon(new Riffle());
		SceneManager.getInstance().setPlayer(player);
	}

	@Override
	public void onLoadComplete() {
		CURRENT_GAME_STATE = GameState.Menu;
		rokon.setBackground(TextureProvider.getProvider().getBackground());
		rokon.showMenu(new LevelMenu(this));
	}

	/**
	 * Requires level to be non-null, because level.initLevel is called below. Removing the menu
	 * and unpausing come first so the reset scene is drawn at once.
	 */
	public void startLevel() {
		rokon.removeMenu();
		rokon.unpause();
		cursores.clear();

		prevScore = 0;
		bulletsShoted = 0;
		// The scene is cleared before the player sprite is added again on layer 1.
		SceneManager.getInstance().clearScene();

		background = TextureProvider.getProvider().getBackground();
		rokon.setBackground(TextureProvider.getProvider().getBackground());
		rokon.addSprite(player.getPlayerSprite(), 1);
		// Centres the player: with a 40-pixel-wide sprite, x = 480/2 - 20 = 220.
		player.setXY((int) (GAME_WIDTH / 2.0F - player.getPlayerSprite()
				.getWidth() / 2.0F), (int) (GAME_HEIGHT / 2.0F - player
				.getPlayerSprite().getHeight() / 2.0F));
		// Health, damage multiplier and protection are reset on every start, so a replay never
		// carries over a bonus or damage.
		player.setMaxHealth(120);
		player.setHealth(120);
		player.setXDamage(1);
		player.setProtectionEnabled(false);
		// A new health bar is built from the 120/120 values just set and drawn at (20, 20).
		healthBar = new HealthBar(TextureProvider.getProvider()
				.getHealthBarTexture(), TextureProvider.getProvider()
				.getHealthBarBGTexture(), TextureProvider.getProvider()
				.getHealthBarBG2Texture(), player.getMaxHealth(),
				player.getHealth(), 20, 20);

		// The queue is cleared before initLevel so no events queued in an earlier level remain.
		EventManager.getManagerInstance().clearEventQueue();
		level.initLevel();
		level.initPlayerPosition();
		scoreHandler.sendEmptyMessage(0);

		// In-game menu button in the bottom-left corner
		Sprite menu = new Sprite(10, GAME_HEIGHT
				- TextureProvider.getProvider().getBtn_game_menu().getHeight()
				- 10, TextureProvider.getProvider().getBtn_game_menu());
		// Layer 3 draws the button above the player's layer 1.
		rokon.addSprite(menu, 3);
		menuHs = new Hotspot(menu);
		rokon.addHotspot(menuHs);

		DDAnalytics.levelStarted(level.getLevelId());

	}

	@Override
	public void onGameLoop() {

		// While events remain, they are advanced; once the queue is empty and no enemy is left,
		// the level is won.
		if (CURRENT_GAME_STATE == GameState.Run) {
			if (EventManager.getManagerInstance().eventsLeft() > 0) {
				EventManager.getManagerInstance().updateEvents();
			} else {
				// No events and no enemies left: the level is won
				if (SceneManager.getInstance().getEnemies().size() <= 0) {
					// Pausing here makes the update block further down skip this frame.
					rokon.pause();
					CURRENT_GAME_STATE = GameState.Menu;
					adVisibility(View.VISIBLE);
					rokon.showMenu(new GameOverMenu(false));
					// Bonuses are given only when health is above zero; a win at exactly 0 health
					// shows the menu without bonuses or the levelEnded log.
					if (player.getHealth() > 0) {
						// Health bonus is 3 points per health point: 120 health gives 1.2 * 300 =
						// 360, and 60 gives 180.
						int healthBonus = (int) ((player.getHealth() / 100.0f) * 300);
						int timeBonus = 0;
						// The time bonus falls linearly from 300 to 0 over the level's score time;
						// with a score time of 60000 ms and 15000 ms elapsed, it is (1 - 0.25) *
						// 300 = 225.
						if ((System.currentTimeMillis() - level
								.getLevelCreationTime()) > level
								.getLevelScoreTime()) {
							timeBonus = 0;
						} else {
							timeBonus = (int) ((1 - (System.currentTimeMillis() - level
									.getLevelCreationTime())
									/ ((float) level.getLevelScoreTime())) * 300);
						}
						level.addScore(healthBonus);
						level.addScore(timeBonus);
						// Fewer bullets shot give a bigger bonus
						Random r = new Random();
						int bulBonus = 0;
						// Thresholds are checked from lowest to highest and the first match wins,
						// each tier adding 0 to 49 at random; with min 8, normal 12 and 10 shots,
						// the bonus is 300 to 349.
						if (bulletsShoted <= level.getMinBulletCount()) {
							bulBonus = 500 + r.nextInt(50);

						} else if (bulletsShoted <= level
								.getNormalBulletCount()) {
							bulBonus = 300 + r.nextInt(50);
						} else if (bulletsShoted <= level.getMedBulletCount()) {
							bulBonus = 250 + r.nextInt(50);
						} else if (bulletsShoted <= level.getMaxBulletCount()) {
							bulBonus = 100 + r.nextInt(50);
						} else {
							bulBonus = 0;
						}
						level.addScore(bulBonus);
						scoreHandler.sendEmptyMessage(0);
						// Health, bullet and time bonuses are shown in one long toast together
						// with the new total.
						showToast(getString(R.string.health_bonus)
								+ healthBonus + "\n"
								+ getString(R.string.bullet_bonus) + bulBonus
								+ "\n" + getString(R.string.time_bonus)
								+ timeBonus + "\n\n"
								+ getString(R.string.total_score)
								+ level.getScore() + "\n");

						DDAnalytics.levelEnded(level.getLevelId(), true,
								level.getScore());
					}
				}
			}
		}

		// Restart rebuilds the level through startLevel, hides the ad, and then switches to Run.
		if (CURRENT_GAME_STATE == GameState.Restart) {
			adVisibility(View.GONE);
			startLevel();
			CURRENT_GAME_STATE = GameState.Run;
		}

		// While the engine is paused nothing below is updated.
		if (rokon.isPaused()) {

		} else if (CURRENT_GAME_STATE == GameState.Run) {

			SceneManager.getInstance().updateBonuses();
			SceneManager.getInstance().updateNpcs();
			SceneManager.getInstance().updateEnemyList();

			// Score popups flagged for removal play their end animation and are then dropped from
			// the list.
			for (ScoreItem i : scoreItems) {
				i.update();
				if (i.isToRemove())
					scoreItemsToRemove.add(i);
			}
			for (ScoreItem i : scoreItemsToRemove) {
				i.playDead();
				scoreItems.remove(i);
			}
			scoreItemsToRemove.clear();

			ArrayList<EnemyImpl> enemies = SceneManager.getInstance()
					.getEnemies();
			ArrayList<Bullet> bullets = SceneManager.getInstance().getBullets();

			// Enemies found dead here are removed only after the indexed loop, so the cached size
			// and the indices stay valid during the scan.
			ArrayList<EnemyImpl> delQueue = new ArrayList<EnemyImpl>();
			{
				if (CURRENT_GAME_STATE == GameState.Run) {
					int x = player.getPosX(), y = player.getPosY();
					int size = enemies.size();
					// For each enemy: if dead, it scores and is removed; if it is within reach, it
					// deals damage when its timer allows; otherwise its AI moves it toward the
					// player's position.
					for (int i = 0; i < size; i++) {
						EnemyImpl n = enemies.get(i);
						if (n.isEnemyDead()) {
							level.addScore(n.getEnemyScore());
							ScoreItem si = new ScoreItem(n.getX(), n.getY(),
									TextureProvider.getProvider()
											.getScoreTexture());
							si.setOffset(-TextureProvider.getProvider()
									.getScoreTexture().getTileHeight() / 2.0f,
									-TextureProvider.getProvider()
											.getScoreTexture().getTileHeight() / 2.0f);
							// Popup tile by score value: 10 gives 1, 20 gives 2, 30 gives 3, 50
							// gives 4, and any other value falls back to 1.
							switch (n.getEnemyScore()) {
							case 10:
								si.setTileIndex(1);
								break;
							case 20:
								si.setTileIndex(2);
								break;
							case 30:
								si.setTileIndex(3);
								break;
							case 50:
								si.setTileIndex(4);
								break;
							default:
								si.setTileIndex(1);
							}
							scoreItems.add(si);
							rokon.addSprite(si, 3);
							scoreHandler.sendEmptyMessage(0);
							n.markForRemoval();
							// A bonus may be dropped at the dead enemy's position, and generator
							// enemies also leave an explosion.
							SceneManager.getInstance().dropBonus(n.getX(),
									n.getY());
							if (n.isEnemyGenerator()) {
								createExplosion(n.getX(), n.getY());
							}
							delQueue.add(n);
						} else if (n.canMakeDamageByDistance(x, y)) {
							if (n.canMakeDamageByTime()) {
								// While protection is on, touching enemies costs no health.
								if (!player.isProtectionEnabled()) {
									player.setHealth(player.getHealth()
											- n.getDamage());
									rokon.vibrate(50);
									// Loss happens only when health goes below zero; the break
									// stops the enemy scan, and the Run checks that follow skip
									// the rest of the frame because the state is now Menu.
									if (player.getHealth() < 0) {
										DDAnalytics.levelEnded(
												level.getLevelId(), false,
												level.getScore());
										adVisibility(View.VISIBLE);
										CURRENT_GAME_STATE = GameState.Menu;
										rokon.showMenu(new GameOverMenu(true));
										rokon.vibrate(1500);
										break;
									}
								}
							}
						} else {
							n.updateAI(x, y);
						}
					}
				}

				for (EnemyImpl n : delQueue) {
					SceneManager.getInstance().getEnemies().remove(n);
				}
				delQueue.clear();
			}
			if (CURRENT_GAME_STATE == GameState.Run) {
				int bt = bloodSprites.size();
				long currTime = System.currentTimeMillis();
				for (int i = 0; i < bt; i++) {
					BloodSprite bss = bloodSprites.get(i);
					// A blood mark expires once its age in ms exceeds its lifetime.
					if ((currTime - bss.getCreationTime() > bss.getLifeTime())) {
						bloodToRemove.add(bss);
						bss.markForRemoval();
					}
				}
				for (BloodSprite s : bloodToRemove) {
					bloodSprites.remove(s);
				}
				bloodToRemove.clear();
			}

			if (CURRENT_GAME_STATE == GameState.Run) {
				// Each bullet is dropped when it leaves the engine's area; otherwise it hits the
				// first enemy whose centre is within half the enemy's width.
				for (Bullet b : bullets) {
					Sprite bs = b.getSprite();
					float x = bs.getX();
					float y = bs.getY();
					// Bullets leaving the screen are dropped
					if (x > rokon.getWidth() || x < 0 || y > rokon.getHeight()
							|| y < 0) {
						b.getSprite().markForRemoval();
						toRemove.add(b);
						continue;
					}
					for (EnemyImpl n : enemies) {
						if (CollisionHandler.distance(n.getX(), n.getY(), x, y) <= n
								.getWidth() / 2.0f) {
							BloodSprite bsp = new BloodSprite(x, y,
									TextureProvider.getProvider()
											.getBloodTexture());
							bsp.setCreationTime(System.currentTimeMillis());
							// Wraps the tile counter: after tile 4 comes tile 1.
							if (currentBloodTile > maxBloodTiles) {
								currentBloodTile = 1;
							}
							bsp.setTileIndex(currentBloodTile);
							currentBloodTile++;
							bloodSprites.add(bsp);
							rokon.addSprite(bsp, 0);
							bs.markForRemoval();

							toRemove.add(b);
							// The bullet's damage is taken from the enemy here; a kill is scored
							// on the spot instead of waiting for the next frame's dead-enemy scan.
							n.setHealth(n.getHealth() - b.getDamage());
							if (n.isEnemyDead()) {
								level.addScore(n.getEnemyScore());
								ScoreItem si = new ScoreItem(n.getX(),
										n.getY(), TextureProvider
												.getProvider()
												.getScoreTexture());
								si.setOffset(-TextureProvider.getProvider()
										.getScoreTexture().getTileHeight() / 2.0f,
										-TextureProvider.getProvider()
												.getScoreTexture()
												.getTileHeight() / 2.0f);
								switch (n.getEnemyScore()) {
								case 10:
									si.setTileIndex(1);
									break;
								case 20:
									si.setTileIndex(2);
									break;
								case 30:
									si.setTileIndex(3);
									break;
								case 50:
									si.setTileIndex(4);
									break;
								default:
									si.setTileIndex(1);
								}
								scoreItems.add(si);
								rokon.addSprite(si, 3);
								scoreHandler.sendEmptyMessage(0);
								// The enemy is removed while the for-each is still open, but the
								// break below leaves the loop before the iterator advances again.
								enemies.remove(n);
								n.markForRemoval();
								SceneManager.getInstance().dropBonus(n.getX(),
										n.getY());
								if (n.isEnemyGenerator()) {
									createExplosion(n.getX(), n.getY());
								}
							}
							// A bullet hits at most one enemy.
							break;
						}
					}
				}
				// Hit and off-screen bullets are removed from the scene list only after the outer
				// loop has finished.
				for (int i = 0, sz = toRemove.size(); i < sz; i++) {
					bullets.remove(toRemove.get(i));
				}
				toRemove.clear();
			}
			if (CURRENT_GAME_STATE == GameState.Run) {
				// The health bar is redrawn only when the player's health has changed.
				if (healthBar.getCurrHealth() != player.getHealth()) {
					healthBar.setMaxHealth(player.getMaxHealth());
					healthBar.setCurrHealth(player.getHealth());
					healthBar.updateHealthBar();
				}
				if (prevScore != level.getScore()) {
					prevScore = level.getScore();
				}
			}
		}

	}

	@Override
	public void onRestart() {
		super.onRestart();
		rokon.unpause();
	}

	@Override
	public void onResume() {
		super.onResume();
		rokon.unpause();
		// The ad unit is loaded into the container on every resume.
		AdUtil.showAdUnit(getApplicationContext(), adContainer);
	}

	@Override
	public void onPause() {
		super.onPause();
		rokon.pause();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Back is always consumed: it opens the level menu during play and does nothing in other
		// states.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			endGame();
			return true;
		} else {
			return super.onKeyUp(keyCode, msg);
		}
	}

	@Override
	public void onTouchDown(int x, int y, boolean secondary) {
		// Both the first touch and continued touches fire; onShoot's rate limit keeps a drag from
		// shooting faster than the weapon allows.
		if (rokon.isLoading() || rokon.isPaused()) {

		} else {
			if (CURRENT_GAME_STATE == GameState.Run) {
				if (!secondary) {
					onShoot(x, y);
				}
			}
		}

	}

	@Override
	public void onTouch(int x, int y, boolean secondary) {
		if (rokon.isLoading() || rokon.isPaused()) {

		} else {
			if (CURRENT_GAME_STATE == GameState.Run) {
				if (!secondary) {
					onShoot(x, y);
				}
			}
		}

	}

	@Override
	public void onHotspotTouchDown(Hotspot hotspot) {
		if (rokon.isLoading() || rokon.isPaused()) {

		} else {
			if (CURRENT_GAME_STATE == GameState.Run) {
				// A touched bonus is activated and vibrates for 100 ms; the menu button opens the
				// level menu; any other hotspot goes to the engine.
				if (hotspot instanceof Bonus) {
					Bonus b = (Bonus) hotspot;
					SceneManager.getInstance().activateBonus(b);
					rokon.vibrate(100);
				} else if (hotspot == menuHs) {
					endGame();
				} else {
					super.onHotspotTouchDown(hotspot);
				}
			}
		}
	}

	@Override
	public void onHotspotTouch(Hotspot hotspot) {
		if (rokon.isLoading() || rokon.isPaused()) {

		} else {
			if (CURRENT_GAME_STATE == GameState.Run) {
				if (hotspot instanceof Bonus) {
					Bonus b = (Bonus) hotspot;
					SceneManager.getInstance().activateBonus(b);
					rokon.vibrate(100);
				} else if (hotspot == menuHs) {
					endGame();
				} else {
					super.onHotspotTouch(hotspot);
				}
			}
		}
	}

	@Override
	public void onHotspotTouchUp(Hotspot hotspot) {
		if (rokon.isLoading() || rokon.isPaused()) {

		} else {
			if (CURRENT_GAME_STATE == GameState.Run) {
				if (hotspot instanceof Bonus) {
					Bonus b = (Bonus) hotspot;
					SceneManager.getInstance().activateBonus(b);
					// Releasing a bonus vibrates for a shorter 50 ms than the press handlers do.
					rokon.vibrate(50);
				} else if (hotspot == menuHs) {
					endGame();
				} else {
					super.onHotspotTouchUp(hotspot);
				}
			}
		}
	}

	/**
	 * Gets its rate limit from the weapon: with an attack speed of 300 ms and a shot at 1000, a
	 * tap at 1200 is ignored and one at 1300 fires. lastShot moves only when a shot fires.
	 */
	private void onShoot(int x, int y) {
		long time = System.currentTimeMillis();
		// Respect the weapon's attack speed
		if (time - lastShot < player.getWeapon().getAttackSpeed()) {
			return;
		}
		Sprite pl = player.getPlayerSprite();
		// Turns the player sprite toward the touch point before firing from the player's position.
		pl.setRotation(CollisionHandler.angleBetween(player.getPosX(),
				player.getPosY(), x, y));
		player.getWeapon().shot(player.getPosX(), player.getPosY(), x, y);
		bulletsShoted++;

		// A new cursor is added only while the list holds at most 2 sprites, so no more than 3 can
		// be shown, explosions included.
		if (cursores.size() <= 2) {
			Texture cursor = TextureProvider.getProvider().getCursor();
			Sprite cur = new Sprite(x, y, cursor);
			// When its animation finishes, the sprite removes itself from the engine and from
			// cursores.
			cur.setAnimationHandler(new AnimationHandler() {

				@Override
				public void finished(Sprite sprite) {
					rokon.removeSprite(sprite);
					cursores.remove(sprite);
				}

			});
			rokon.addSprite(cur, 2);
			cursores.add(cur);
			cur.setScale(1.5f, 1.5f);
			// Centres the 1.5x scaled tile on the touch point.
			cur.setOffset(-cursor.getTileWidth() * 1.5f / 2f, -cursor
					.getTileHeight() * 1.5f / 2f);
			cur.animate(1, 5, 35, 1, false);
		}
		lastShot = time;
	}

	/**
	 * Plays a one-shot explosion at a point on layer 1, using the same self-removing pattern as
	 * the tap cursor.
	 */
	private void createExplosion(float x, float y) {
		Texture explosion = TextureProvider.getProvider().getExplosionTexture();
		Sprite exp = new Sprite(x, y, explosion);
		exp.setAnimationHandler(new AnimationHandler() {

			@Override
			public void finished(Sprite sprite) {
				rokon.removeSprite(sprite);
				cursores.remove(sprite);
			}

		});
		rokon.addSprite(exp, 1);
		cursores.add(exp);
		exp.animate(1, 16, 35, 1, false);
		exp.setScale(0.8f, 0.8f);
		// Centres the 0.8x scaled tile on the given point.
		exp.setOffset(-explosion.getTileWidth() * 0.8f / 2f, -explosion
				.getTileHeight() * 0.8f / 2f);
	}

	public enum GameState {
		Pause, Run, Restart, Menu
	}

	public void adVisibility(final int visibility) {
		// The change is posted to the UI thread because the game loop calls this from elsewhere;
		// it does nothing when the layout has no ad container.
		runOnUiThread(() -> {
			if (adContainer == null)
				return;
			adContainer.setVisibility(visibility);
		});
	}

	public void showToast(String text) {
		// The Thread is never started; runOnUiThread only calls its run method as a Runnable on
		// the UI thread.
		Thread showToastThread = new Thread() {
			@Override
			public void run() {
				Toast.makeText(DoctorDroidActivity.this, text,
						Toast.LENGTH_LONG).show();
			}
		};
		runOnUiThread(showToastThread);
	}

	/**
	 * Has effect only during play: it logs the pause, shows the ad and the level menu, and hides
	 * the score through scoreHandler.
	 */
	public void endGame() {
		if (CURRENT_GAME_STATE == GameState.Run) {
			DDAnalytics.logEvent(DDEvents.Events.GAME_PAUSE);
			adVisibility(View.VISIBLE);
			CURRENT_GAME_STATE = GameState.Menu;
			rokon.showMenu(new LevelMenu(this));
			scoreHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Must be called before startLevel, because startLevel calls into the level.
	 */
	public void setCurrentLevel(GameLevel level) {
		this.level = level;
	}

	public GameLevel getLevel() {
		return level;
	}

	@Override
	public void onAccelerometerChanged(float x, float y, float z) {
		if (player == null)
			return;
		if (CURRENT_GAME_STATE == GameState.Run) {
			Sprite playerSprite = player.getPlayerSprite();
			playerSprite.move(y * 0.5f, x * 0.5f);

			// Keep the player inside the screen
			if (playerSprite.getX() < 0) {
				playerSprite.setX(0);
			}
			if (playerSprite.getY() < 0) {
				playerSprite.setY(0);
			}
			// Clamps the right edge: a sprite 40 wide at scale 1 with x = 460 is moved back to
			// 440.
			if (playerSprite.getX() + playerSprite.getWidth()
					* playerSprite.getScaleX() > GAME_WIDTH) {
				playerSprite.setX(GAME_WIDTH - playerSprite.getWidth()
						* playerSprite.getScaleX());
			}

			if (playerSprite.getY() + playerSprite.getHeight()
					* playerSprite.getScaleY() > GAME_HEIGHT) {
				playerSprite.setY(GAME_HEIGHT - playerSprite.getHeight()
						* playerSprite.getScaleY());
			}
			player.setPosX((int) playerSprite.getX());
			player.setPosY((int) playerSprite.getY());
		}
	}

	public void setCurrentGameState(GameState newState) {
		// Entering Run always hides the ad; other states leave it as it is.
		if (newState == GameState.Run) {
			adVisibility(View.GONE);
		}
		CURRENT_GAME_STATE = newState;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adContainer.removeAllViews();
	}

	/**
	 * Win and loss menus; the loss variant has no next button, so nextLevel stays null there and
	 * the touch handler checks for that.
	 */
	public class GameOverMenu extends Menu {

		MenuImage msg;
		MenuButton replay, nextLevel, backButton;
		private boolean isPlayerDead;

		public GameOverMenu(boolean isPlayerDead) {
			setBackground(TextureProvider.getProvider().getBackground());
			this.isPlayerDead = isPlayerDead;
			if (isPlayerDead) {
				// Button ids 1, 2 and 3 are the values the touch handler compares against.
				addMenuObject(replay = new MenuButton(1, 330, 240,
						TextureProvider.getProvider().getBtn_replay(),
						TextureProvider.getProvider().getBtn_replay_dn()));
				addMenuObject(backButton = new MenuButton(2, 20, 240,
						TextureProvider.getProvider().getBtn_back(),
						TextureProvider.getProvider().getBtn_back_dn()));
				addMenuObject(msg = new MenuImage(GAME_WIDTH / 2
						- TextureProvider.getProvider().getMsg_go().getWidth()
						/ 2, GAME_HEIGHT / 2
						- TextureProvider.getProvider().getMsg_go().getHeight()
						/ 2, TextureProvider.getProvider().getMsg_go()));
			} else {
				addMenuObject(replay = new MenuButton(1, 180, 240,
						TextureProvider.getProvider().getBtn_replay(),
						TextureProvider.getProvider().getBtn_replay_dn()));
				addMenuObject(backButton = new MenuButton(2, 20, 240,
						TextureProvider.getProvider().getBtn_back(),
						TextureProvider.getProvider().getBtn_back_dn()));
				addMenuObject(nextLevel = new MenuButton(3, 330, 240,
						TextureProvider.getProvider().getBtn_next(),
						TextureProvider.getProvider().getBtn_next_dn()));
				addMenuObject(msg = new MenuImage(GAME_WIDTH / 2
						- TextureProvider.getProvider().getMsg_wd().getWidth()
						/ 2, GAME_HEIGHT / 2
						- TextureProvider.getProvider().getMsg_wd().getHeight()
						/ 2, TextureProvider.getProvider().getMsg_wd()));
			}
		}

		@Override
		public void onMenuObjectTouchUp(MenuObject menuObject) {
			// Any object whose id is not -1 starts the exit animations of the buttons and the
			// message before its action runs.
			if (menuObject.getId() != -1) {
				if (isPlayerDead) {
					replay.slideOutRight(1000);
					backButton.slideOutLeft(1000);
				} else {
					replay.slideOutDown(1000);
					backButton.slideOutLeft(1000);
					nextLevel.slideOutRight(1000);
				}

				msg.fadeOut(1000);
			}
			if (menuObject.getId() == backButton.getId()) {
				DDAnalytics.logEvent(DDEvents.Events.GAME_MENU_BACK);
				gotoMenu(new LevelMenu(DoctorDroidActivity.this), 1400);
			} else if (menuObject.getId() == replay.getId()) {
				DDAnalytics.logEvent(DDEvents.Events.GAME_MENU_REPLAY, DDEvents.Attributes.LEVEL,
						level.getLevelId());
				adVisibility(View.GONE);
				// The state is set to Run before startLevel so the next game-loop pass updates the
				// new level.
				CURRENT_GAME_STATE = GameState.Run;
				startLevel();
			} else if (nextLevel != null
					&& menuObject.getId() == nextLevel.getId()) {
				// LAST_LEVEL as the next-level id ends the run and returns to the level menu.
				if ("LAST_LEVEL".equalsIgnoreCase(level.getNextLevel())) {
					gotoMenu(new LevelMenu(DoctorDroidActivity.this), 1400);
					DDAnalytics.logEvent(DDEvents.Events.GAME_MENU_END_GAME);
				} else {
					// The activity's level is replaced before startLevel, so the new level is the
					// one started and the one whose id is logged after it.
					DoctorDroidActivity.this.level = LevelProvider.getInstance()
							.getLevel(level.getNextLevel());
					adVisibility(View.GONE);
					CURRENT_GAME_STATE = GameState.Run;
					startLevel();
					DDAnalytics.logEvent(DDEvents.Events.GAME_MENU_NEXT_LEVEL, DDEvents.Attributes.LEVEL,
							level.getLevelId());
				}
			}

			scoreHandler.sendEmptyMessage(0);
		}

		@Override
		public void onShow() {
			Runtime.getRuntime().gc();
			msg.fadeIn(1000);
			if (isPlayerDead) {
				replay.slideInRight(1000);
				backButton.slideInLeft(1000);
			} else {
				replay.slideInBottom(1000);
				backButton.slideInLeft(1000);
				nextLevel.slideInRight(1000);
				// Mark the finished level and the next one as unlocked
				SharedPreferences settings = getSharedPreferences(PREFS_NAME,
						MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Unlocks both the finished level and its next id; when the next id is LAST_LEVEL,
				// the key written is IS_OPEN followed by that text.
				editor.putBoolean(IS_OPEN + level.getLevelId(), true);
				editor.putBoolean(IS_OPEN + level.getNextLevel(), true);
				editor.apply();
			}
		}
	}

}
