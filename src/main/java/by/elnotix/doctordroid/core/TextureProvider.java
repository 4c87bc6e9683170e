/*
 * Creates every game texture from its asset path, puts each one into exactly one of five texture
 * atlases, splits the animated sheets into tile grids, loads the atlases through TextureManager
 * and builds a one-layer parallax background. Callers obtain the single shared instance with
 * getProvider and must call initProvider once before using any getter, since every field stays
 * null until then. Afterwards the getters hand out the same Texture and ParallaxBackground objects
 * to all callers, so frame grids set here apply everywhere those textures are used.
 */
package by.elnotix.doctordroid.core;

import com.telrora.Rokon.Backgrounds.ParallaxBackground;
import com.telrora.Rokon.Texture;
import com.telrora.Rokon.TextureAtlas;
import com.telrora.Rokon.TextureManager;

public class TextureProvider {
    /**
     * Single shared instance, created on the first getProvider call and kept for the life of the
     * class.
     */
    private static TextureProvider instance;

    /**
     * Largest atlas (1024 by 1024) holding the gameplay sprites: player, cursor, bullets, enemies,
     * boss, score digits, effects, smoke and health bar parts.
     */
    private TextureAtlas txAtlas;
    /**
     * Holds only the scrolling background image used by the parallax layer.
     */
    private TextureAtlas bgAtlas;
    /**
     * Holds the main-menu buttons with their pressed variants, plus the droid picture and the
     * logo.
     */
    private TextureAtlas menuResAtlas;

    /**
     * Holds the level-selection textures, the two level messages and also bang_npc_animation.
     */
    private TextureAtlas levelResAtlas;
    /**
     * Holds the pickup icons and their effect animations.
     */
    private TextureAtlas bonusAtlas;

    private Texture bgTexture;
    private Texture droidTexture;
    private Texture cursor;
    private Texture bulletTexture;
    private Texture bulletDmgTexture;
    /**
     * Each of the five enemy sheets and the boss sheet is split into 6 by 1 frames in
     * initProvider.
     */
    private Texture enemy1Texture;
    private Texture enemy2Texture;
    private Texture enemy3Texture;
    private Texture enemy4Texture;
    private Texture enemy5Texture;
    private Texture boss;
    private Texture enemyCoconTexture;
    private Texture scoreTexture;
    private Texture bloodTexture;
    private Texture explosionTexture;
    private Texture healthBarTexture;
    private Texture healthBarBGTexture;
    private Texture healthBarBG2Texture;
    private Texture playerTexture;
    private Texture healthBonusTexture;
    private Texture freezeBonusTexture;
    private Texture freezeTexture;
    private Texture biohazardBonusTexture;
    private Texture biohazardTexture;
    private Texture shieldBonusTexture;
    private Texture shieldAnimationTexture;
    private Texture damageBonusTexture;
    private Texture npcBonusTexture;
    private Texture npcAnimationTexture;
    private Texture npcAntibodyTexture;
    private Texture npcBangTexture;
    /**
     * Six-frame sheet loaded from the third biohazard animation image; unlike the other effect
     * sheets it lives in levelResAtlas.
     */
    private Texture bang_npc_animation;

    /**
     * Button textures come in plain and _dn pairs, except btn_game_menu, which has no _dn partner;
     * all of them go into menuResAtlas.
     */
    private Texture btn_sg;
    private Texture btn_sg_dn;
    private Texture btn_opt;
    private Texture btn_opt_dn;
    private Texture btn_ext;
    private Texture btn_ext_dn;
    private Texture btn_back;
    private Texture btn_back_dn;
    private Texture btn_replay;
    private Texture btn_replay_dn;
    private Texture btn_next;
    private Texture btn_next_dn;
    private Texture btn_game_menu;

    /**
     * Level-selection textures, each numbered level having a plain and a _d variant; all are
     * inserted into levelResAtlas.
     */
    private Texture btn_level;
    private Texture btn_level_d;
    private Texture btn_level_down;
    private Texture btn_level1;
    private Texture btn_level1_d;
    private Texture btn_level2;
    private Texture btn_level2_d;
    private Texture btn_level3;
    private Texture btn_level3_d;
    private Texture btn_level4;
    private Texture btn_level4_d;
    private Texture btn_level5;
    private Texture btn_level5_d;
    private Texture msg_go;
    private Texture msg_wd;

    private Texture doctorDroidLogo;

    private Texture greenSmokeTexture;
    private Texture blueSmokeTexture;
    private Texture redSmokeTexture;

    /**
     * Built at the end of initProvider from bgTexture; getBackground returns null before that.
     */
    private ParallaxBackground background;

    /**
     * Private so that getProvider is the only way to obtain an instance; the constructor loads
     * nothing.
     */
    private TextureProvider() {
    }

    /**
     * Creates the instance lazily but does not load any texture, so a fresh provider still needs
     * initProvider before its getters return anything but null.
     */
    public static TextureProvider getProvider() {
        if (instance == null) {
            instance = new TextureProvider();
        }

        return instance;
    }

    /**
     * Runs in four ordered stages: create textures, insert them into atlases, set tile grids, then
     * load the atlases and build the background. Calling it again replaces every field with new
     * objects and loads new atlases, while callers that kept earlier references still hold the old
     * textures.
     */
    public void initProvider() {
        //creating textures
        playerTexture = new Texture("graphics/sprites/player.png");

        // Pickup icons and their effect sheets; all of these go into bonusAtlas.
        healthBonusTexture = new Texture("graphics/sprites/health_bonus_48x48.png");
        freezeBonusTexture = new Texture("graphics/sprites/freezeBonus.png");
        freezeTexture = new Texture("graphics/sprites/freezeSprite.png");
        biohazardBonusTexture = new Texture("graphics/sprites/biohazard.png");

        // Split into 4 by 1 frames later in this method.
        biohazardTexture = new Texture("graphics/sprites/biohazard_animation_2.png");

        shieldBonusTexture = new Texture("graphics/sprites/shieldBonus.png");
        shieldAnimationTexture = new Texture("graphics/sprites/shied_animation.png");
        damageBonusTexture = new Texture("graphics/sprites/damage_bonus.png");
        npcBonusTexture = new Texture("graphics/sprites/npc.png");
        npcAnimationTexture = new Texture("graphics/sprites/npc_animation.png");
        npcAntibodyTexture = new Texture("graphics/sprites/antibody.png");
        npcBangTexture = new Texture("graphics/sprites/bang.png");

        // The only texture in bgAtlas and the source of the single parallax layer added at the
        // end.
        bgTexture = new Texture("graphics/backgrounds/bg2scrolled.png");

        droidTexture = new Texture("graphics/sprites/drdroid.png");
        doctorDroidLogo = new Texture("graphics/sprites/doctordroidlogo.png");
        cursor = new Texture("graphics/sprites/cursor.png");

        bulletTexture = new Texture("graphics/sprites/blueBullet.png");
        bulletDmgTexture = new Texture("graphics/sprites/greenBullet.png");

        enemy1Texture = new Texture("graphics/sprites/microb_01.png");
        enemy2Texture = new Texture("graphics/sprites/microb_02.png");
        enemy3Texture = new Texture("graphics/sprites/microb_03.png");
        enemy4Texture = new Texture("graphics/sprites/microb_04.png");
        enemy5Texture = new Texture("graphics/sprites/microb_05.png");
        boss = new Texture("graphics/sprites/boss.png");

        // Digit sheet that is split into a 4 by 2 grid, giving 8 cells.
        scoreTexture = new Texture("graphics/sprites/scorenums.png");

        enemyCoconTexture = new Texture("graphics/sprites/cocon2.png");
        bloodTexture = new Texture("graphics/sprites/blood.png");
        explosionTexture = new Texture("graphics/sprites/explosion.png");

        // The bar itself is split into 5 frames; the two background images stay whole.
        healthBarTexture = new Texture("graphics/sprites/health_bar.png");
        healthBarBGTexture = new Texture("graphics/sprites/health_bg_new_.png");
        healthBarBG2Texture = new Texture("graphics/sprites/health_bg_new_2.png");

        // Menu button images; each is inserted into menuResAtlas below.
        btn_sg = new Texture("graphics/menu/btn_start.png");
        btn_sg_dn = new Texture("graphics/menu/btn_start_dn.png");
        btn_game_menu = new Texture("graphics/menu/btn_game_menu.png");
        btn_opt = new Texture("graphics/menu/btn_options.png");
        btn_opt_dn = new Texture("graphics/menu/btn_options_dn.png");
        btn_ext = new Texture("graphics/menu/btn_exit.png");
        btn_ext_dn = new Texture("graphics/menu/btn_exit_dn.png");
        btn_back = new Texture("graphics/menu/btn_back.png");
        btn_back_dn = new Texture("graphics/menu/btn_back_dn.png");
        btn_replay = new Texture("graphics/menu/btn_replay.png");
        btn_replay_dn = new Texture("graphics/menu/btn_replay_dn.png");
        btn_next = new Texture("graphics/menu/btn_nextlvl.png");
        btn_next_dn = new Texture("graphics/menu/btn_nextlvl_dn.png");

        greenSmokeTexture = new Texture("graphics/sprites/green_smoke.png");
        redSmokeTexture = new Texture("graphics/sprites/red_smoke.png");
        blueSmokeTexture = new Texture("graphics/sprites/blue_smoke.png");

        // Level-selection images; each, together with the two messages below, goes into
        // levelResAtlas.
        btn_level = new Texture("graphics/level/level.png");
        btn_level_d =new Texture("graphics/level/level_d.png");
        btn_level_down =new Texture("graphics/level/level_down.png");
        btn_level1 = new Texture("graphics/level/level_1.png");
        btn_level1_d = new Texture("graphics/level/level_1_d.png");
        btn_level2 = new Texture("graphics/level/level_2.png");
        btn_level2_d = new Texture("graphics/level/level_2_d.png");
        btn_level3 = new Texture("graphics/level/level_3.png");
        btn_level3_d = new Texture("graphics/level/level_3_d.png");
        btn_level4 = new Texture("graphics/level/level_4.png");
        btn_level4_d = new Texture("graphics/level/level_4_d.png");
        btn_level5 = new Texture("graphics/level/level_5.png");
        btn_level5_d = new Texture("graphics/level/level_5_d.png");
        msg_go = new Texture("graphics/level/go.png");
        msg_wd = new Texture("graphics/level/wd.png");
        // Created last among the textures and given a 6 by 1 grid later, like the npc and shield
        // animations.
        bang_npc_animation = new Texture("graphics/sprites/biohazard_animation_3.png");

        //creating atlases
        txAtlas = new TextureAtlas(1024, 1024);
        // 512 by 1024, the same size used for the menu, level and bonus atlases.
        bgAtlas = new TextureAtlas(512, 1024);

        menuResAtlas = new TextureAtlas(512, 1024);

        levelResAtlas = new TextureAtlas(512, 1024);

        bonusAtlas = new TextureAtlas(512, 1024);

        //putting all textures into atlases
        bgAtlas.insert(bgTexture);

        // The cursor is split into 5 frames below; the bullets and health bar backgrounds get no
        // grid here.
        txAtlas.insert(cursor);
        txAtlas.insert(bulletTexture);
        txAtlas.insert(bulletDmgTexture);
        txAtlas.insert(enemy1Texture);
        txAtlas.insert(enemy2Texture);
        txAtlas.insert(enemy3Texture);
        txAtlas.insert(enemy4Texture);
        txAtlas.insert(enemy5Texture);
        txAtlas.insert(boss);
        txAtlas.insert(scoreTexture);
        txAtlas.insert(enemyCoconTexture);
        txAtlas.insert(bloodTexture);
        txAtlas.insert(explosionTexture);

        txAtlas.insert(healthBarTexture);
        txAtlas.insert(healthBarBGTexture);
        txAtlas.insert(healthBarBG2Texture);

        txAtlas.insert(greenSmokeTexture);
        txAtlas.insert(redSmokeTexture);
        txAtlas.insert(blueSmokeTexture);

        txAtlas.insert(playerTexture);

        // Twelve pickup-related textures; npcAnimationTexture, npcBangTexture and
        // shieldAnimationTexture among them are later split into 6 frames.
        bonusAtlas.insert(healthBonusTexture);
        bonusAtlas.insert(freezeBonusTexture);
        bonusAtlas.insert(freezeTexture);
        bonusAtlas.insert(biohazardBonusTexture);
        bonusAtlas.insert(biohazardTexture);
        bonusAtlas.insert(shieldBonusTexture);
        bonusAtlas.insert(shieldAnimationTexture);
        bonusAtlas.insert(damageBonusTexture);
        bonusAtlas.insert(npcBonusTexture);
        bonusAtlas.insert(npcBangTexture);
        bonusAtlas.insert(npcAnimationTexture);
        bonusAtlas.insert(npcAntibodyTexture);

        // Fifteen menu textures, including the droid picture and the logo, which are not buttons
        // but share this atlas.
        menuResAtlas.insert(btn_sg);
        menuResAtlas.insert(btn_sg_dn);
        menuResAtlas.insert(btn_opt);
        menuResAtlas.insert(btn_opt_dn);
        menuResAtlas.insert(btn_game_menu);
        menuResAtlas.insert(btn_ext);
        menuResAtlas.insert(btn_ext_dn);
        menuResAtlas.insert(btn_back);
        menuResAtlas.insert(btn_back_dn);
        menuResAtlas.insert(btn_replay);
        menuResAtlas.insert(btn_replay_dn);
        menuResAtlas.insert(btn_next);
        menuResAtlas.insert(btn_next_dn);
        menuResAtlas.insert(droidTexture);
        menuResAtlas.insert(doctorDroidLogo);

        // Sixteen entries: the thirteen level textures, the two messages and the bang animation
        // sheet.
        levelResAtlas.insert(btn_level);
        levelResAtlas.insert(btn_level_d);
        levelResAtlas.insert(btn_level_down);
        levelResAtlas.insert(btn_level1);
        levelResAtlas.insert(btn_level1_d);
        levelResAtlas.insert(btn_level2);
        levelResAtlas.insert(btn_level2_d);
        levelResAtlas.insert(btn_level3);
        levelResAtlas.insert(btn_level3_d);
        levelResAtlas.insert(btn_level4);
        levelResAtlas.insert(btn_level4_d);
        levelResAtlas.insert(btn_level5);
        levelResAtlas.insert(btn_level5_d);
        levelResAtlas.insert(msg_go);
        levelResAtlas.insert(msg_wd);
        levelResAtlas.insert(bang_npc_animation);

        //creating tiled textures
        npcAnimationTexture.setTileCount(6, 1);
        npcBangTexture.setTileCount(6, 1);
        shieldAnimationTexture.setTileCount(6, 1);
        bang_npc_animation.setTileCount(6,1);

        // 4 by 1 gives four biohazard frames, 5 by 1 gives five health bar frames.
        biohazardTexture.setTileCount(4, 1);
        healthBarTexture.setTileCount(5, 1);

        // All five enemy sheets and the boss share the same 6 by 1 layout, so an index from 0 to 5
        // selects a frame.
        enemy1Texture.setTileCount(6, 1);
        enemy2Texture.setTileCount(6, 1);
        enemy3Texture.setTileCount(6, 1);
        enemy4Texture.setTileCount(6, 1);
        enemy5Texture.setTileCount(6, 1);
        boss.setTileCount(6, 1);
        // 4 by 2 gives 8 cells arranged in two rows of four.
        scoreTexture.setTileCount(4, 2);

        enemyCoconTexture.setTileCount(6, 1);
        // Cocoon has 6 frames and the cursor 5.
        cursor.setTileCount(5, 1);

        bloodTexture.setTileCount(4, 1);
        // The explosion is the only square grid: 4 by 4 gives 16 frames.
        explosionTexture.setTileCount(4, 4);

        // The three smoke colours share one 6 by 1 layout.
        greenSmokeTexture.setTileCount(6, 1);
        redSmokeTexture.setTileCount(6, 1);
        blueSmokeTexture.setTileCount(6, 1);

        //loading atlases
        TextureManager.load(txAtlas);
        // All five atlases are loaded one after another, so every texture created above is loaded
        // with its atlas.
        TextureManager.load(menuResAtlas);
        TextureManager.load(bgAtlas);
        TextureManager.load(bonusAtlas);
        TextureManager.load(levelResAtlas);

        //adding backgrounds
        background = new ParallaxBackground(1);
        // getProvider returns this same single instance here, so the call yields the bgTexture
        // assigned above; it has to come after that assignment, or a null texture would be passed.
        background.addLayer(TextureProvider.getProvider().getBgTexture(), 0, -0.3f, 0);
    }

    /**
     * Each getter returns its field as it is, with no copy or check, so every caller shares the
     * object and gets null if initProvider has not run yet.
     */
    public Texture getHealthBarTexture() {
        return healthBarTexture;
    }

    public Texture getHealthBarBGTexture() {
        return healthBarBGTexture;
    }

    public Texture getHealthBarBG2Texture() {
        return healthBarBG2Texture;
    }

    /**
     * Same object that backs the parallax layer.
     */
    public Texture getBgTexture() {
        return bgTexture;
    }

    public Texture getBloodTexture() {
        return bloodTexture;
    }

    public Texture getBulletTexture() {
        return bulletTexture;
    }

    public Texture getBulletDmgTexture() {
        return bulletDmgTexture;
    }

    public Texture getExplosionTexture() {
        return explosionTexture;
    }

    /**
     * Five-frame sheet, per the grid set in initProvider.
     */
    public Texture getCursor() {
        return cursor;
    }

    public Texture getPlayerTexture() {
        return playerTexture;
    }

    public Texture getHealthBonusTexture() {
        return healthBonusTexture;
    }

    public Texture getFreezeBonusTexture() {
        return freezeBonusTexture;
    }

    public Texture getFreezeTexture() {
        return freezeTexture;
    }

    public Texture getBiohazardBonusTexture() {
        return biohazardBonusTexture;
    }

    public Texture getBiohazardTexture() {
        return biohazardTexture;
    }

    public Texture getShieldBonusTexture() {
        return shieldBonusTexture;
    }

    public Texture getShieldAnimationTexture() {
        return shieldAnimationTexture;
    }

    public Texture getDamageBonusTexture() {
        return damageBonusTexture;
    }

    public Texture getNpcBonusTexture() {
        return npcBonusTexture;
    }

    public Texture getNpcAnimationTexture() {
        return npcAnimationTexture;
    }

    public Texture getNpcAntibodyTexture() {
        return npcAntibodyTexture;
    }

    /**
     * Six-frame enemy sheet; the getters for enemies 2 to 5 and the boss return sheets with the
     * same 6 by 1 grid.
     */
    public Texture getEnemy1Texture() {
        return enemy1Texture;
    }

    public Texture getEnemy2Texture() {
        return enemy2Texture;
    }

    /**
     * Six-frame cocoon sheet.
     */
    public Texture getEnemyCoconTexture() {
        return enemyCoconTexture;
    }

    /**
     * Plain start button; getBtn_sg_dn returns its _dn pair.
     */
    public Texture getBtn_sg() {
        return btn_sg;
    }

    public Texture getBtn_opt() {
        return btn_opt;
    }

    public Texture getBtn_ext() {
        return btn_ext;
    }

    public Texture getBtn_game_menu() {
        return btn_game_menu;
    }

    public Texture getBtn_sg_dn() {
        return btn_sg_dn;
    }

    public Texture getBtn_back() {
        return btn_back;
    }

    public Texture getBtn_back_dn() {
        return btn_back_dn;
    }

    public Texture getBtn_replay() {
        return btn_replay;
    }

    public Texture getBtn_replay_dn() {
        return btn_replay_dn;
    }

    public Texture getBtn_next() {
        return btn_next;
    }

    public Texture getBtn_next_dn() {
        return btn_next_dn;
    }

    /**
     * The three smoke getters each return a 6 by 1 sheet from txAtlas.
     */
    public Texture getGreenSmokeTexture() {
        return greenSmokeTexture;
    }

    public Texture getBlueSmokeTexture() {
        return blueSmokeTexture;
    }

    public Texture getRedSmokeTexture() {
        return redSmokeTexture;
    }

    public Texture getEnemy3Texture() {
        return enemy3Texture;
    }

    public Texture getEnemy4Texture() {
        return enemy4Texture;
    }

    public Texture getBoss() {
        return boss;
    }

    public Texture getEnemy5Texture() {
        return enemy5Texture;
    }

    public Texture getDroidTexture() {
        return droidTexture;
    }

    public Texture getDoctorDroidLogo() {
        return doctorDroidLogo;
    }

    /**
     * One-layer background built from bgTexture at the end of initProvider.
     */
    public ParallaxBackground getBackground() {
        return background;
    }

    /**
     * Digit sheet with 8 cells in a 4 by 2 grid.
     */
    public Texture getScoreTexture() {
        return scoreTexture;
    }

    public Texture getBtn_opt_dn() {
        return btn_opt_dn;
    }

    public Texture getBtn_ext_dn() {
        return btn_ext_dn;
    }

    public Texture getNpcBangTexture() {
        return npcBangTexture;
    }

    /**
     * Level-selection textures stored in levelResAtlas; each numbered level has a plain getter and
     * a _d getter.
     */
    public Texture getBtn_level() {
        return btn_level;
    }

    public Texture getBtn_level_d() {
        return btn_level_d;
    }

    public Texture getBtn_level1() {
        return btn_level1;
    }

    public Texture getBtn_level1_d() {
        return btn_level1_d;
    }

    public Texture getBtn_level2() {
        return btn_level2;
    }

    public Texture getBtn_level2_d() {
        return btn_level2_d;
    }

    public Texture getBtn_level3() {
        return btn_level3;
    }

    public Texture getBtn_level3_d() {
        return btn_level3_d;
    }

    public Texture getBtn_level4() {
        return btn_level4;
    }

    public Texture getBtn_level4_d() {
        return btn_level4_d;
    }

    public Texture getBtn_level5() {
        return btn_level5;
    }

    public Texture getBtn_level5_d() {
        return btn_level5_d;
    }

    public Texture getMsg_go() {
        return msg_go;
    }

    public Texture getMsg_wd() {
        return msg_wd;
    }

    /**
     * Third level texture, stored alongside level and level_d.
     */
    public Texture getBtn_level_down() {
        return btn_level_down;
    }

    /**
     * Six-frame sheet kept in levelResAtlas instead of bonusAtlas.
     */
    public Texture getBang_npc_animation() {
        return bang_npc_animation;
    }
}
