/*
 * Runs a touch-and-tilt shooter on the Rokon engine: it loads textures and the player, shows
 * menus, starts levels and drives every frame from onGameLoop. The static CURRENT_GAME_STATE gates
 * the frame update and the input callbacks, which act on play only while it equals GAME_STATE_RUN
 * and the engine is not paused. Each frame updates SceneManager's bonuses, NPCs and enemies,
 * resolves enemy contact and bullet hits, awards score, and spawns blood, score-label and
 * explosion sprites. Levels end in GameOverMenu, which replays, advances or returns to the level
 * menu and records unlocked levels in shared preferences. Score text, toasts and the ad banner are
 * changed on the UI thread through scoreHandler and runOnUiThread.
 */
package by.elnotix.doctordroid;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import by.elnotix.doctordroid.core.menu.MainMenu;
import by.elnotix.doctordroid.core.weapon.BloodSprite;
import by.elnotix.doctordroid.core.weapon.Bullet;
import by.elnotix.doctordroid.core.weapon.Riffle;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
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
     * Values held by CURRENT_GAME_STATE: RUN enables gameplay and input, MENU means a menu
     * replaces play, and RESTART makes the next frame call startLevel and switch to RUN.
     */
    public static final int    GAME_STATE_PAUSE                = 1;
    public static final int    GAME_STATE_RUN                  = 2;
    public static final int    GAME_STATE_RESTART              = 3;
    public static final int    GAME_STATE_MENU                 = 4;
    /**
     * Preferences file and key prefix for unlocked levels; a level's key is IS_OPEN_ followed by
     * its level id, written in GameOverMenu.onShow.
     */
    public static final String   PREFS_NAME                    = "GAME_PROPERTIES";
    public static final String   IS_OPEN                       = "IS_OPEN_";
    /**
     * Static, so it is shared with GameOverMenu and any other code; it starts at 0, which matches
     * no state constant, until onLoadComplete sets GAME_STATE_MENU.
     */
    public static int             CURRENT_GAME_STATE                 = 0;

    /**
     * Level being played; set through setCurrentLevel or by the next-level button, and read by
     * startLevel, the frame loop and postScore.
     */
    private GameLevel level = null;
    private ParallaxBackground background;
    private Player player;
    private HealthBar healthBar;
    private int prevScore = 0;
    /**
     * Counts shots fired since startLevel; the total decides the bullet bonus at the end of a
     * level.
     */
    private int bulletsShoted = 0;

    private AdView adView;

    /**
     * The ToRemove lists collect expired items while the main lists are walked and are emptied
     * afterwards, so the main lists are never changed mid-iteration.
     */
    private ArrayList<BloodSprite> bloodSprites = new ArrayList<BloodSprite>();
    private ArrayList<BloodSprite> bloodToRemove = new ArrayList<BloodSprite>();
    private ArrayList<ScoreItem> scoreItems = new ArrayList<ScoreItem>();
    private ArrayList<ScoreItem> scoreItemsToRemove = new ArrayList<ScoreItem>();
    /**
     * Blood texture tiles are used in turn: 1, 2, 3, 4, then back to 1.
     */
    private int maxBloodTiles = 4;
    private int currentBloodTile = 1;
    /**
     * Animated cursor and explosion sprites still playing; each removes itself when its animation
     * finishes, and while three or more are present no new cursor flash is drawn.
     */
    private ArrayList<Sprite> cursores = new ArrayList<Sprite>();
    private ArrayList<Bullet> toRemove = new ArrayList<Bullet>();
    /**
     * Time of the last accepted shot in milliseconds, used for the fire-rate limit in onShoot.
     */
    private long lastShot = 0;
    /**
     * Background scroll speed; a lastUpdate of 0 means no frame has been timed yet, and timeDiff
     * and modifier hold the last frame's elapsed time and scroll step.
     */
    int rate = 50; // pixels per second
    long lastUpdate = 0; 
	float timeDiff ; 
	float modifier;
	/**
	 * Hotspot over the in-game menu button; touching it calls endGame.
	 */
	private Hotspot menuHs;
    
    
    @Override
    public void onCreate() {
        // The 480 by 320 size matches the bounds used by the tilt clamping and menu layout below;
        // starting the accelerometer is what makes onAccelerometerChanged receive readings.
        createEngine("graphics/loading.png", 480, 320, true);
        startAccelerometer();
    }

    @Override
    public void onLoad() {
    	// The texture provider is initialised before any of its getters is used below.
    	TextureProvider.getProvider().initProvider();
    	background = TextureProvider.getProvider().getBackground();
    	
        Sprite player = new Sprite(300, 200, TextureProvider.getProvider().getPlayerTexture());
        // The offset is minus half the scaled size, so the sprite is drawn centred on its x and y;
        // a 64 by 64 texture at scale 1 gets (-32, -32).
        player.setOffset(-player.getWidth()/2f*player.getScaleX(),-player.getHeight()/2f*player.getScaleY());
        this.player = new Player(player, 120, 120, 0, player.getX(), player.getY());

        this.player.setWeapon(new Riffle());

        // This single Player is reused for every level; startLevel resets its values instead of
        // building a new one.
        SceneManager.getInstance().setPlayer(this.player);
    }

    @Override
    public void onLoadComplete() {
        // MENU keeps the frame update and input handlers idle until a level starts.
        DoctorDroidActivity.CURRENT_GAME_STATE = DoctorDroidActivity.GAME_STATE_MENU;
 
        rokon.setBackground(TextureProvider.getProvider().getBackground());
        rokon.showMenu(new MainMenu(this));
        // The banner is created only once, and on the UI thread because it is a view added to the
        // layout; adVisibility creates it the same way if it is still missing.
        if (adView == null) {
            runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adView = new AdView(DoctorDroidActivity.this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		            LinearLayout layout = (LinearLayout) DoctorDroidActivity.this.findViewById(R.id.adLayout);
		            layout.addView(adView);
		            adView.loadAd(new AdRequest());
				}
			});
        }
    }

    /**
     * Start level
     */
    public void startLevel() {

        // Resets the scene and every per-level counter, so a replay and a next level start from
        // the same state; it reads the level set beforehand.
        rokon.removeMenu();
        rokon.unpause();
        cursores.clear();
        prevScore = 0;
        bulletsShoted = 0;
        // Clearing the scene removes the player and old menu button, so both are added again
        // below.
        SceneManager.getInstance().clearScene();
        background = TextureProvider.getProvider().getBackground();
        rokon.setBackground(TextureProvider.getProvider().getBackground());
        rokon.addSprite(this.player.getPlayerSprite(), 1);
        // The player is reset to fixed start values: position 400,200, health and maximum health
        // 120, setXDamage(1) and protection off; level.initPlayerPosition runs afterwards.
        this.player.setXY(400, 200);
        this.player.setMaxHealth(120);
        this.player.setHealth(120);
        this.player.setXDamage(1);
        this.player.setProtectionEnabled(false);
        // A new bar at 20,20 is built each level from the freshly reset health values.
        healthBar = new HealthBar(
        		TextureProvider.getProvider().getHealthBarTexture(), 
        		TextureProvider.getProvider().getHealthBarBGTexture(), 
        		TextureProvider.getProvider().getHealthBarBG2Texture(),
        		this.player.getMaxHealth(),
        		this.player.getHealth(), 
        		20,20);
        // Leftover events are dropped before initLevel runs, so only events added from now on are
        // played by the frame loop.
        EventManager.getManagerInstance().clearEventQueue();
        level.initLevel();
        level.initPlayerPosition();

        // Posts to scoreHandler so the score label is refreshed on the UI thread.
        scoreHandler.sendEmptyMessage(0);
        
        // The menu button sits 10 px from the left and from the bottom of the 320-high screen; a
        // 40-high texture puts its top at 270.
        Sprite menu = new Sprite(10, 320 - TextureProvider.getProvider().getBtn_game_menu().getHeight() - 10, TextureProvider.getProvider().getBtn_game_menu());
        rokon.addSprite(menu, 3);
        menuHs = new Hotspot(menu);
        rokon.addHotspot(menuHs);
    }

    @Override
    public void onGameLoop() {
    	// hide ad after the level has been running for a while
    	if (CURRENT_GAME_STATE == GAME_STATE_RUN) {
	    	// Ten seconds after the level was created the banner is hidden, and only if it is
	    	// still visible.
	    	if ((System.currentTimeMillis()-level.getLevelCreationTime())>10000) {
	    		if (adView != null)
		    		if (adView.getVisibility() == View.VISIBLE) adVisibility(View.INVISIBLE);
	    	}
	        // The level ends only when no events are left and the enemy list is empty; setting
	        // state to MENU keeps this branch from running again on later frames.
	        if (EventManager.getManagerInstance().eventsLeft() > 0) {
	            EventManager.getManagerInstance().updateEvents();
	        } else if (SceneManager.getInstance().getEnemies().size() <= 0) {
	            //show finish window
	        	rokon.pause();
	        	CURRENT_GAME_STATE = GAME_STATE_MENU;
	        	rokon.showMenu(new GameOverMenu(false));
	        	// Bonuses and the score post happen only with health above 0; otherwise the menu
	        	// is shown with no bonus.
	        	if (player.getHealth()>0) {
	        		// Health bonus is 300 per 100 health, truncated: 60 health gives 180, full 120
	        		// gives 360.
	        		int healthScore = (int)(300 * (player.getHealth()/100f));
	        		int timeScore = 0;
	        		// Time bonus falls linearly from 300 to 0 over the level's score time: with a
	        		// score time of 60000 and 15000 elapsed it is (1 - 0.25) * 300 = 225; past the
	        		// score time it is 0.
	        		if (System.currentTimeMillis() - level.getLevelCreationTime() > level.getLevelScoreTime()) {
	        			timeScore = 0;
	        		} else {
	        			timeScore = (int)((1f * (1-(System.currentTimeMillis() - level.getLevelCreationTime())/(level.getLevelScoreTime()*1f))) * 300f);
	        		}
	        		level.addScore(healthScore);
	        		level.addScore(timeScore);
	        		//bullet score
	        		int bulletScore = 0;
	        		Random random = new Random();
	        		// Fewer shots earn more: up to the minimum count 500 to 549, then 300 to 349,
	        		// 250 to 299, 100 to 149, and 0 once more bullets than the maximum count were
	        		// fired; the bands assume the four counts rise in that order.
	        		if (bulletsShoted <= level.getMinBulletCount()) {
	        			bulletScore = random.nextInt(50) + 500;
	        		} else if (bulletsShoted <= level.getNormalBulletCount()) {
	        			bulletScore = random.nextInt(50) + 300;
	        		} else if (bulletsShoted <= level.getMedBulletCount()) {
	        			bulletScore = random.nextInt(50) + 250;
	        		} else if (bulletsShoted <= level.getMaxBulletCount()) {
	        			bulletScore = random.nextInt(50) + 100;
	        		}
	        		
	        		level.addScore(bulletScore);
	        		scoreHandler.sendEmptyMessage(0);
	        		showToast(getString(R.string.health_bonus) + healthScore + "\n" +
	        				getString(R.string.bullet_bonus) + bulletScore + "\n" +
	        				getString(R.string.time_bonus) + timeScore + "\n\n" +
	        				getString(R.string.total_score) + level.getScore() + "\n");
	        		//send score
	        		postScore();
	        	}
	        }
    	}
        // Scroll background
        if (lastUpdate == 0) {
            // The first timed frame only records the clock, so scrolling starts on the next frame.
            lastUpdate = System.currentTimeMillis();
        } else {
        	timeDiff = System.currentTimeMillis() - lastUpdate;
        	// The step is elapsed time times rate: at 50 px per second a 40 ms frame scrolls 2 px;
        	// this runs in every state, menus included.
        	modifier = ((timeDiff * rate)/1000f);
            background.setScroll(background.getScroll()+modifier);
            lastUpdate = System.currentTimeMillis();
        }
        
        // RESTART is turned into a fresh level start here on the game-loop thread, and play
        // resumes at once.
        if (CURRENT_GAME_STATE == GAME_STATE_RESTART) {
        	startLevel();
        	CURRENT_GAME_STATE = GAME_STATE_RUN;
        }
        if (!rokon.isPaused() && CURRENT_GAME_STATE == GAME_STATE_RUN) {
 
            // Scene objects are updated before the collision and damage checks below.
            SceneManager.getInstance().updateBonuses();
            SceneManager.getInstance().updateNpcs();

            SceneManager.getInstance().updateEnemyList();
            
            // Score labels update until they report isToRemove; they then play their dead step and
            // leave the list in a second loop, keeping the first loop's iteration valid.
            for (ScoreItem siTmp : scoreItems){
            	siTmp.update();
                if(siTmp.isToRemove()){
                    scoreItemsToRemove.add(siTmp);
                }
            }

            for (ScoreItem siTmp : scoreItemsToRemove){
            	siTmp.playDead();
            	scoreItems.remove(siTmp);
            }

            scoreItemsToRemove.clear();
            
            ArrayList<EnemyImpl> enemies = SceneManager.getInstance().getEnemies();
            ArrayList<Bullet> bullets = SceneManager.getInstance().getBullets();
            
            // Dead enemies are removed only after the index loop, because removing inside it would
            // shift indexes against the cached count.
            ArrayList<EnemyImpl> enToRemove = new ArrayList<EnemyImpl>();
            //======================================= Check player collisions

            if (CURRENT_GAME_STATE == GAME_STATE_RUN) {
		
		            int playerX = this.player.getPosX();
		            int playerY = this.player.getPosY();
		
		            // An enemy found dead gives its score, a score label, a possible bonus drop
		            // and, for a generator, an explosion; a living one either hurts the player
		            // when in range or runs its AI.
		            int _enemyCount = enemies.size();
		            for (int i=0; i<_enemyCount; i++) {
		                EnemyImpl en = enemies.get(i);
		                
		                if (en.isEnemyDead()) {
		                	//add score for user
		                	level.addScore(en.getEnemyScore());
		                	ScoreItem si = new ScoreItem(en.getX(), en.getY(), TextureProvider.getProvider().getScoreTexture());
		                	si.setOffset(-TextureProvider.getProvider().getScoreTexture().getTileHeight()/2f, -TextureProvider.getProvider().getScoreTexture().getTileHeight()/2f);
		                	// The label tile follows the enemy score: 10 uses tile 1, 20 tile 2,
		                	// 30 tile 3, 50 tile 4, and any other value tile 1.
		                	switch (en.getEnemyScore()) {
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
								break;
							}
		                	scoreItems.add(si);
                			rokon.addSprite(si, 3);

		                	scoreHandler.sendEmptyMessage(0);
		                    en.markForRemoval();
		                    //enemy defeated
		                    SceneManager.getInstance().dropBonus(en.getX(), en.getY());
		                    if (en.isEnemyGenerator())
		                    	createExplosion(en.getX(), en.getY());
		                    enToRemove.add(en);
		
		                } else {
		                    // An in-range enemy hurts only when its own timer allows and the
		                    // player has no protection; updateAI runs only for enemies out of
		                    // range.
		                    if (en.canMakeDamageByDistance(playerX, playerY)) {
		                        if (en.canMakeDamageByTime()) {
		                            if (!this.player.isProtectionEnabled()) { //player has not protection
		                                this.player.setHealth(this.player.getHealth() - en.getDamage());
		                                rokon.vibrate(50);
		                                //check status
		                                if (this.player.getHealth()<0){
		                                	//show game over MSG
			                            	CURRENT_GAME_STATE = GAME_STATE_MENU;
			                            	rokon.showMenu(new GameOverMenu(true));
			                                rokon.vibrate(1500);
		                                	break;
		                                }
		                            }
		                        }
		                    } else {
		                        en.updateAI(playerX, playerY);
		                    }
		                }
		            }
            }
            for (EnemyImpl en : enToRemove){
            	SceneManager.getInstance().getEnemies().remove(en);
            }
            enToRemove.clear();


            //======================================= Check blood and delete this ======================================            

            if (CURRENT_GAME_STATE == GAME_STATE_RUN) {
		            // Blood older than its lifetime is marked for removal from the engine and
		            // dropped from the list afterwards.
		            int _bloodSpriteCount = bloodSprites.size();
		            long _bloodClock = System.currentTimeMillis();
		            for (int i=0 ; i<_bloodSpriteCount ; i++) {
		                BloodSprite _bs = bloodSprites.get(i);
		                if (_bloodClock - _bs.getCreationTime() > _bs.getLifeTime()) {
		                    bloodToRemove.add(_bs);
		                    _bs.markForRemoval();
		                }
		            }
		            for (BloodSprite bs: bloodToRemove)
		                bloodSprites.remove(bs);
		            bloodToRemove.clear();
            }

            //=========================================================== Update bullets ===========================================================
            //remove bullets out of the frame
            if (CURRENT_GAME_STATE == GAME_STATE_RUN) {
		            // Bullets past any screen edge are dropped; the rest are tested against
		            // enemies, and every removal is queued in toRemove so the bullet list is not
		            // changed mid-loop.
		            for (Bullet _bullet : bullets) {
		                Sprite bt = _bullet.getSprite();
		                float bX = bt.getX();
		                float bY = bt.getY();
		                if (bX > rokon.getWidth() || bX < 0 || bY > rokon.getHeight() || bY < 0) {
		                /////////////////// remove bullets here /////////////////////////
		
		                _bullet.getSprite().markForRemoval();
		                toRemove.add(_bullet);
		                continue;
		                }
		
		                //Check bullet collision by distance to the enemy center
			            for (EnemyImpl en : enemies) {
			                // A hit is a bullet within half the enemy's width of its centre; a
			                // 40-wide enemy is hit within 20 px.
			                if (CollisionHandler.distance(en.getX(), en.getY(), bX, bY) <= (en.getWidth()/2f)) { // collides
			                    BloodSprite bs = new BloodSprite(bX, bY, TextureProvider.getProvider().getBloodTexture());
			                    bs.setCreationTime(System.currentTimeMillis());
			                    if (currentBloodTile > maxBloodTiles) {
			                    	currentBloodTile = 1;
			                    }
			                    bs.setTileIndex(currentBloodTile);
			                    currentBloodTile++;
		
			                    bloodSprites.add(bs);
			                    rokon.addSprite(bs, 0);
		
			                    bt.markForRemoval(); //remove bullet
		
		                        toRemove.add(_bullet);
		
			                    ////////////////// make damage here //////////////////////////////
			                    en.setHealth(en.getHealth() - _bullet.getDamage());
			                    if (en.isEnemyDead()) {
		                            level.addScore(en.getEnemyScore());
		                            ScoreItem si = new ScoreItem(en.getX(), en.getY(), TextureProvider.getProvider().getScoreTexture());
		                            si.setOffset(-TextureProvider.getProvider().getScoreTexture().getTileHeight()/2f, -TextureProvider.getProvider().getScoreTexture().getTileHeight()/2f);
		                            switch (en.getEnemyScore()) {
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
										break;
									}
		                           	scoreItems.add(si);
		                			rokon.addSprite(si, 3);
		
		                            scoreHandler.sendEmptyMessage(0);
			                    	// Removing from the list being walked works only because the
			                    	// loop breaks right after this hit.
			                    	enemies.remove(en); //remove enemy from list
		
			                        en.markForRemoval();
			                     	//enemy defeated
			                        SceneManager.getInstance().dropBonus(en.getX(), en.getY());
			                        if (en.isEnemyGenerator())
			                        	createExplosion(en.getX(), en.getY());
			                    }
			                     
			                    break;
			                }
			            }
		            }
	                // Queued bullets leave the scene list once both loops are done.
	                int _bulletCount = toRemove.size();
	                for (int i=0 ; i<_bulletCount ; i++) {
	                	bullets.remove(toRemove.get(i));
	                }
		            toRemove.clear();
	
		            //======================================= Update health bar
		            if (healthBar.getCurrHealth() != this.player.getHealth()) {
		                healthBar.setMaxHealth(this.player.getMaxHealth());
		                healthBar.setCurrHealth(this.player.getHealth());
		                healthBar.updateHealthBar();
		            }
		
		            //======================================= Update score again
		            if (prevScore != level.getScore()) {
		                prevScore = level.getScore();
		            }
            } else {return;}
        }
    }

    /**
     * Created with the activity, so its messages run on the UI thread where the score TextView may
     * be changed; the message content is ignored, and the label shows only while a level runs.
     */
    protected Handler scoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (level != null) {
                TextView tv = (TextView) findViewById(R.id.flScores);
                tv.setText("Score: " + level.getScore());
                if (CURRENT_GAME_STATE == GAME_STATE_RUN)
                	tv.setVisibility (View.VISIBLE);
                else 
                	tv.setVisibility (View.INVISIBLE);
            }
        }
    };

    /**
     * Maps level ids LVL01 to LVL15, ignoring case, to leaderboard ids 0 to 14, so LVL07 gives 6;
     * any other id falls back to 0.
     */
    private void postScore() {
    	String boardId = "0";
    	
    	if ("LVL01".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "0";
    	} else
    	if ("LVL02".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "1";
    	} else
    	if ("LVL03".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "2";
    	} else
    	if ("LVL04".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "3";
    	} else 
    	if ("LVL05".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "4";
    	} else
    	if ("LVL06".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "5";
    	} else
    	if ("LVL07".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "6";
    	} else
    	if ("LVL08".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "7";
    	} else
    	if ("LVL09".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "8";
    	} else
    	if ("LVL10".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "9";
    	} else
    	if ("LVL11".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "10";
    	} else
    	if ("LVL12".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "11";
    	} else
    	if ("LVL13".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "12";
    	} else
    	if ("LVL14".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "13";
    	} else
    	if ("LVL15".equalsIgnoreCase(level.getLevelId())) {
    		boardId = "14";
    	}
    	
    	final String boardIdValue = boardId;
        // The Thread object serves only as a Runnable whose run executes on the UI thread; a
        // failed submission is logged, not thrown.
        runOnUiThread(new Thread(){
            @Override
            public void run() {
                try {
            		ScoreloopManagerSingleton.get().onGamePlayEnded(new Double(level.getScore()), new Integer(boardIdValue));
                } catch (Exception e) {
                    Log.i("Scoreloop","Unable to save scores: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The engine pause follows the activity lifecycle: paused in onPause, resumed in onResume and
     * onRestart.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        rokon.unpause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rokon.unpause();
    }

    @Override
    public void onPause() {
        super.onPause();
        rokon.pause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = false;

        // The back key is always consumed; during play it opens the level menu, and in menus
        // endGame does nothing further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            processed = true;
            endGame();
        } else {
            processed = super.onKeyUp(keyCode, event);
        }

        return processed;
    }

    @Override
    public void onTouchDown(int x, int y, boolean hotspot) {
        // Touches on empty screen shoot at the touched point; the fire-rate check in onShoot keeps
        // both touch callbacks from firing faster than the weapon allows.
        if (!rokon.isLoading() && !rokon.isPaused() && CURRENT_GAME_STATE == GAME_STATE_RUN) {
            if (!hotspot) {
                onShoot(x, y);
            }
        }
    }

    @Override
    public void onTouch(int x, int y, boolean hotspot) {
        if (!rokon.isLoading() && !rokon.isPaused() && CURRENT_GAME_STATE == GAME_STATE_RUN) {
            if (!hotspot) {
                onShoot(x, y);
            }
        }
    }

    @Override
    public void onHotspotTouchDown(Hotspot hotspot) {
        if (!rokon.isLoading() && !rokon.isPaused() && CURRENT_GAME_STATE == GAME_STATE_RUN) {
            // Bonus hotspots are activated from the down, touch and up callbacks alike, the menu
            // hotspot ends the game, and other hotspots go to the engine.
            if (hotspot instanceof Bonus) {
                Bonus b = (Bonus) hotspot;
                SceneManager.getInstance().activateBonus(b);
                rokon.vibrate(100);
            } else 
            if (hotspot == menuHs) {
            	endGame();
            } else {
            	super.onHotspotTouchDown(hotspot);
            }
        }
    }

    @Override
    public void onHotspotTouch(Hotspot hotspot) {
        if (!rokon.isLoading() && !rokon.isPaused() && CURRENT_GAME_STATE == GAME_STATE_RUN) {
            if (hotspot instanceof Bonus) {
                Bonus b = (Bonus) hotspot;
                SceneManager.getInstance().activateBonus(b);
                rokon.vibrate(100);
            } else 
            if (hotspot == menuHs) {
            	endGame();
            } else {
            	super.onHotspotTouch(hotspot);
            }
        }
    }

    @Override
    public void onHotspotTouchUp(Hotspot hotspot) {
        if (!rokon.isLoading() && !rokon.isPaused() && CURRENT_GAME_STATE == GAME_STATE_RUN) {
            if (hotspot instanceof Bonus) {
                Bonus b = (Bonus) hotspot;
                SceneManager.getInstance().activateBonus(b);
                // Same routing as onHotspotTouchDown, with a 50 vibration on release instead of
                // 100.
                rokon.vibrate(50);
            } else 
            if (hotspot == menuHs) {
            	endGame();
            } else {
            	super.onHotspotTouchUp(hotspot);
            }
        }
    }

    private void onShoot(int x, int y) {
        // Shots closer together than the weapon's attack speed are ignored: with an attack speed
        // of 200, touches at 0 and 150 fire once and one at 210 fires again; an accepted shot
        // turns the player toward the touch, fires from the player's position and counts toward
        // the bullet bonus.
        final long currTime = System.currentTimeMillis();
        // Sets the maximum rate of fire
        if (currTime - lastShot >= this.player.getWeapon().getAttackSpeed()) {
            // rotate player
            this.player.getPlayerSprite()
                    .setRotation(CollisionHandler.angleBetween(this.player.getPosX(), this.player.getPosY(), x, y));

            this.player.getWeapon().shot(this.player.getPosX(), this.player.getPosY(), x, y);
            
            bulletsShoted++;

            // A cursor flash is added only while cursores holds two or fewer sprites, and
            // explosions share that list, so busy moments skip the flash while the shot still
            // fires.
            if (cursores.size() <= 2) {
          //animated sprite
                Texture txCursor = TextureProvider.getProvider().getCursor();
                final Sprite cursorSprite = new Sprite(x, y, txCursor);
            
                // When its animation ends the sprite removes itself from the engine and from
                // cursores, freeing a slot.
                cursorSprite.setAnimationHandler(new AnimationHandler(){
                	@Override
                	public void finished(Sprite sprite) {
                		rokon.removeSprite(sprite);
                		cursores.remove(sprite);
                	}
                });
                rokon.addSprite(cursorSprite, 2);
                cursores.add(cursorSprite);
                cursorSprite.setScale(1.5f, 1.5f);
                // Offset is minus half the scaled tile size, centring the 1.5x sprite on the
                // touch; a 32 px tile gives -24.
                cursorSprite.setOffset(-((txCursor.getTileWidth()*1.5f)/2), -((txCursor.getTileHeight()*1.5f)/2));
                cursorSprite.animate(1, 5, 35f, 1, false);
            }
            lastShot = currTime;

        }
    }    

    /**
     * Plays a one-time explosion centred on the point at 0.8 scale; a 100 px tile gets an offset
     * of -40, and the sprite stays in cursores until it finishes, also holding back new cursor
     * flashes.
     */
    private void createExplosion(float _x, float _y) {
        final Texture expTexture = TextureProvider.getProvider().getExplosionTexture();
        Sprite explosion = new Sprite(_x, _y, expTexture);
        explosion.setAnimationHandler(new AnimationHandler(){
        	@Override
        	public void finished(Sprite sprite) {
        		rokon.removeSprite(sprite);
        		cursores.remove(sprite);
        	}
        });
        
        rokon.addSprite(explosion, 1);
        cursores.add(explosion);
        explosion.animate(1, 16, 35f, 1, false);

        explosion.setScale(0.8f, 0.8f);
        explosion.setOffset(-((expTexture.getTileWidth()*0.8f)/2), -((expTexture.getTileHeight()*0.8f)/2));
    }

    /**
     * Runs on the UI thread because it changes a view; the banner is created and loaded first if
     * it does not exist yet.
     */
    public void adVisibility (final int state) {
    	runOnUiThread(new Thread() {
			@Override
			public void run() {
				if (adView == null) {
					adView = new AdView(DoctorDroidActivity.this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		            LinearLayout layout = (LinearLayout) DoctorDroidActivity.this.findViewById(R.id.adLayout);
		            layout.addView(adView);
		            adView.loadAd(new AdRequest());
				}
		        adView.setVisibility(state);
			}
		});
    }

    /**
     * Posted to the UI thread so the game loop can call it.
     */
    public void showToast (final String text) {
    	runOnUiThread(new Thread() {
			@Override
			public void run() {
				Toast.makeText(DoctorDroidActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
    }
    
    // Constants for Dialog Boxes
    public static final int DLG_GAME_OVER = 0;
    
    /**
     * Win or loss screen: a dead player gets replay and back, a finished level also gets next,
     * which stays null on the loss screen; the ids are 1 replay, 2 back and 3 next.
     */
    public class GameOverMenu extends Menu {
    	
    	MenuButton nextLevel;
    	MenuButton backButton;
    	MenuButton replay;
    	MenuImage msg;
    	
    	private boolean isPlayerDead;

		public GameOverMenu(boolean isPlayerDead) {
			
			this.setBackground(TextureProvider.getProvider().getBackground());
			
			this.isPlayerDead = isPlayerDead;
			if (isPlayerDead) {
				addMenuObject(replay = new MenuButton(1, 330, 240, TextureProvider.getProvider().getBtn_replay(), TextureProvider.getProvider().getBtn_replay_dn()));
				addMenuObject(backButton = new MenuButton(2, 20, 240, TextureProvider.getProvider().getBtn_back(), TextureProvider.getProvider().getBtn_back_dn()));
				
				// The message image is centred on the 480 by 320 screen from its own size.
				addMenuObject(msg = new MenuImage(480/2-TextureProvider.getProvider().getMsg_go().getWidth()/2, 320/2-TextureProvider.getProvider().getMsg_go().getHeight()/2, TextureProvider.getProvider().getMsg_go()));
			} else {
				addMenuObject(replay = new MenuButton(1, 180, 240, TextureProvider.getProvider().getBtn_replay(), TextureProvider.getProvider().getBtn_replay_dn()));
				addMenuObject(backButton = new MenuButton(2, 20, 240, TextureProvider.getProvider().getBtn_back(), TextureProvider.getProvider().getBtn_back_dn()));
				addMenuObject(nextLevel = new MenuButton(3, 330, 240, TextureProvider.getProvider().getBtn_next(), TextureProvider.getProvider().getBtn_next_dn()));
				addMenuObject(msg = new MenuImage(480/2-TextureProvider.getProvider().getMsg_wd().getWidth()/2, 320/2-TextureProvider.getProvider().getMsg_wd().getHeight()/2, TextureProvider.getProvider().getMsg_wd()));
			}
		}

		@Override
		public void onMenuObjectTouchUp(MenuObject menuObject) {
			// Any object with an id other than -1 first animates the screen out, then the matching
			// id is acted on.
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
				// Back passes 1400 to gotoMenu, a larger value than the 1000 used by the
				// slide-outs.
				gotoMenu(new LevelMenu(DoctorDroidActivity.this), 1400);
			} else if (menuObject.getId() == replay.getId()) {
				// State is set to RUN before startLevel so the frame loop resumes play at once.
				DoctorDroidActivity.CURRENT_GAME_STATE = GAME_STATE_RUN;
				startLevel();
			} else if (nextLevel != null && menuObject.getId() == nextLevel.getId()) {
				// LAST_LEVEL as the next level id means none follows, so the level menu opens
				// instead.
				if ("LAST_LEVEL".equalsIgnoreCase(level.getNextLevel())) {
					gotoMenu(new LevelMenu(DoctorDroidActivity.this), 1400);
				} else {
					level = LevelProvider.getInstance().getLevel(level.getNextLevel());
					DoctorDroidActivity.CURRENT_GAME_STATE = GAME_STATE_RUN;
					startLevel();
				}
			}
			// Refreshes the label, which is shown or hidden by the state just set.
			scoreHandler.sendEmptyMessage(0);
		}

		@Override
		public void onShow() {
			//show ad
			adVisibility(View.VISIBLE);
            // Requests a garbage collection while the menu is showing.
            Runtime runtime = Runtime.getRuntime();
            runtime.gc();             
			msg.fadeIn(1000);
			if (isPlayerDead) {
				replay.slideInRight(1000);
				backButton.slideInLeft(1000);
			} else {
				replay.slideInBottom(1000);
				backButton.slideInLeft(1000);
				nextLevel.slideInRight(1000);
				// mark the completed and the next level as open
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(IS_OPEN + level.getLevelId(), true);
				editor.putBoolean(IS_OPEN + level.getNextLevel(), true);
				// Commit the edits
				editor.commit();
			}
		}
    }
    
    
    /**
     * Only acts during play, so repeated back presses or menu-button touches do nothing once a
     * menu is up.
     */
    public void endGame() {
    	// show level menu
        if (CURRENT_GAME_STATE == GAME_STATE_RUN) {
        	CURRENT_GAME_STATE = DoctorDroidActivity.GAME_STATE_MENU;
            rokon.showMenu(new LevelMenu(this));
            scoreHandler.sendEmptyMessage(0);
        }
    }
    
    public void setCurrentLevel(GameLevel lvl) {
        // startLevel and the end-of-level scoring read the level stored here.
        level = lvl;
    }

    @Override
    public void onAccelerometerChanged(float x, float y, float z) {
        if (CURRENT_GAME_STATE == GAME_STATE_RUN) {
		    Sprite playerSprite = this.player.getPlayerSprite();
		    // Tilt moves the player: the y reading moves x and the x reading moves y, each halved,
		    // so a reading of 4 moves 2 px; the sprite is then clamped to the 480 by 320 area and
		    // its position copied into Player for shooting and collisions.
		    playerSprite.move((y * 0.5f), (x * 0.5f));
		    
		    if (playerSprite.getX() < 0) {
		        playerSprite.setX(0);
		    }
		    if (playerSprite.getY() < 0) {
		        playerSprite.setY(0);
		    }
		    if (playerSprite.getX() + playerSprite.getWidth()*playerSprite.getScaleX() > 480) {
		        playerSprite.setX(480 - playerSprite.getWidth()*playerSprite.getScaleX());
		    }
		    if (playerSprite.getY() + playerSprite.getHeight()*playerSprite.getScaleY() > 320) {
		        playerSprite.setY(320 - playerSprite.getHeight()*playerSprite.getScaleY());
		    }
		    this.player.setPosX((int)(playerSprite.getX()));
		    this.player.setPosY((int)(playerSprite.getY()));
        }
    }

	/**
	 * Writes the shared state; GAME_STATE_RESTART makes the next frame restart the level.
	 */
	public void setCurrentGameState(int gameState) {
		CURRENT_GAME_STATE = gameState;
	}

}
