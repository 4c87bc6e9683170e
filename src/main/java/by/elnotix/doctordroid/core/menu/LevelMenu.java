/*
 * Builds the level-select screen from saved unlock flags and turns a tap into a level start. The
 * constructor reads one boolean per level from the app's SharedPreferences under IS_OPEN plus the
 * level id. It places a tappable MenuButton for an unlocked level and a plain MenuImage for a
 * locked one, and counts the unlocked levels into currentLevel. onShow fades every entry in and
 * pulses the entry picked by that count. onMenuObjectTouchUp fades everything out, then either
 * finishes the activity for the back button or hands the chosen level to DoctorDroidActivity and
 * starts it. The constructor assigns all fifteen level fields and backButton, and both handlers
 * dereference them.
 */
package by.elnotix.doctordroid.core.menu;

import android.content.Context;
import android.content.SharedPreferences;

import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.core.TextureProvider;
import by.elnotix.doctordroid.core.level.LevelProvider;
import by.elnotix.doctordroid.ui.game.DoctorDroidActivity;
import by.elnotix.doctordroid.util.DDEvents;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

import com.telrora.Rokon.Menu.Menu;
import com.telrora.Rokon.Menu.MenuObject;
import com.telrora.Rokon.Menu.Objects.MenuButton;
import com.telrora.Rokon.Menu.Objects.MenuImage;
import com.telrora.Rokon.Rokon;
import com.telrora.Rokon.SpriteModifiers.Resonate;
import com.telrora.Rokon.Texture;

public class LevelMenu extends Menu {

	/**
	 * The owning activity, used for preferences, game state, level start and finish.
	 */
	private DoctorDroidActivity ctx;
	/**
	 * Starts at 1 for the first level and rises once for each open level from LVL02 to LVL15, so
	 * it ranges from 1 to 15; with LVL02 and LVL03 open it becomes 3.
	 */
	private int currentLevel = 1;

	private final SharedPreferences settings;

	/**
	 * One field per slot, each either a MenuButton or a MenuImage depending on the unlock flag
	 * read in the constructor.
	 */
	private MenuObject level1, level2, level3, level4, level5, level6, level7,
			level8, level9, level10,
			level11, level12, level13, level14, level15;

	private MenuObject backButton;

	public LevelMenu(DoctorDroidActivity ctx) {
		this.ctx = ctx;

		// Preferences are read only in this constructor, so a level unlocked later shows only when
		// a new LevelMenu is built.
		this.settings = ctx.getSharedPreferences(DoctorDroidActivity.PREFS_NAME, Context.MODE_PRIVATE);

		TextureProvider provider = TextureProvider.getProvider();
		Texture levelTexture = provider.getBtn_level();
		Texture levelTextureDown = provider.getBtn_level_down();
		setBackground(provider.getBackground());

		// Level 1 becomes the same button whichever branch runs; the flag only decides whether the
		// hint toast appears, as it does when LVL01 is not marked open.
		if (settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL01", false)) {
			addMenuObject(level1 = new MenuButton(1, 20, 20, levelTexture,
				levelTextureDown));
		} else {
			addMenuObject(level1 = new MenuButton(1, 20, 20, levelTexture,
				levelTextureDown));
			((DoctorDroidActivity) Rokon.getRokon().getActivity())
					.showToast(Rokon.getRokon().getActivity().getString(R.string.menulevelselectmsg));
		}
		// Every later level follows one pattern. An open flag gives a button whose id equals the
		// level number, which the touch handler matches, and raises currentLevel. A closed flag
		// gives an image at the same coordinates using a _d texture.
		if (settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL02", false)) {
			addMenuObject(level2 = new MenuButton(2, 36, 57, levelTexture,
				levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level2 = new MenuImage(36, 57, provider.getBtn_level_d()));
		}
		if (settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL03", false)) {
			// Levels 3, 6, 9, 12 and 15 use their own textures, with the same texture for the up
			// and down states, and their own _d textures when locked.
			addMenuObject(level3 = new MenuButton(3, 52, 94, provider.getBtn_level1(),
				provider.getBtn_level1()));
			currentLevel++;
		} else {
			addMenuObject(level3 = new MenuImage(52, 94, provider.getBtn_level1_d()));
		}
		if (settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL04", false)) {
			addMenuObject(level4 = new MenuButton(4, 94, 163, levelTexture,
				levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level4 = new MenuImage(94, 163, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL05", false)) {
			addMenuObject(level5 = new MenuButton(5, 126, 192, levelTexture,
					levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level5 = new MenuImage(126, 192, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL06", false)) {
			addMenuObject(level6 = new MenuButton(6, 160, 190, provider.getBtn_level2(),
					provider.getBtn_level2()));
			currentLevel++;
		} else {
			addMenuObject(level6 = new MenuImage(160, 190, provider.getBtn_level2_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL07", false)) {
			addMenuObject(level7 = new MenuButton(7, 222, 174, levelTexture,
					levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level7 = new MenuImage(222, 174, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL08", false)) {
			addMenuObject(level8 = new MenuButton(8, 259, 168, levelTexture,
					levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level8 = new MenuImage(259, 168, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL09", false)) {
			addMenuObject(level9 = new MenuButton(9, 291, 173, provider.getBtn_level3(),
					provider.getBtn_level3()));
			currentLevel++;
		} else {
			addMenuObject(level9 = new MenuImage(291, 173, provider.getBtn_level3_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL10", false)) {
			addMenuObject(level10 = new MenuButton(10, 339, 142, levelTexture,
					levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level10 = new MenuImage(339, 142, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL11", false)) {
			addMenuObject(level11 = new MenuButton(11, 344, 106, levelTexture,
					levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level11 = new MenuImage(344, 106, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL12", false)) {
			addMenuObject(level12 = new MenuButton(12, 328, 40, provider.getBtn_level4(),
					provider.getBtn_level4()));
			currentLevel++;
		} else {
			addMenuObject(level12 = new MenuImage(328, 40, provider.getBtn_level4_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL13", false)) {
			addMenuObject(level13 = new MenuButton(13, 291, 36, levelTexture,
					levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level13 = new MenuImage(291, 36, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL14", false)) {
			addMenuObject(level14 = new MenuButton(14, 251, 44, levelTexture,
					levelTextureDown));
			currentLevel++;
		} else {
			addMenuObject(level14 = new MenuImage(251, 44, provider.getBtn_level_d()));
		}
		if(settings.getBoolean(DoctorDroidActivity.IS_OPEN + "LVL15", false)) {
			addMenuObject(level15 = new MenuButton(15, 190, 76, provider.getBtn_level5(),
					provider.getBtn_level5()));
			currentLevel++;
		} else {
			addMenuObject(level15 = new MenuImage(190, 76, provider.getBtn_level5_d()));
		}

		// Id 16 keeps the back button apart from the level ids 1 to 15.
		backButton = new MenuButton(16, 15, 222, provider.getBtn_back(),
			provider.getBtn_back_dn());
		addMenuObject(backButton);
	}

	@Override
	public void onMenuObjectTouchUp(MenuObject object) {
		// An id of -1 is dropped before any animation starts, so such a touch leaves the menu as
		// it is.
		if (object.getId() == -1)
			return;

		// Whatever was tapped, each entry fades out, with the duration growing down the list, and
		// the back button slides out.
		level1.fadeOut(500);
		level2.fadeOut(750);
		level3.fadeOut(1000);
		level4.fadeOut(1250);
		level5.fadeOut(1500);
		level6.fadeOut(1600);
		level7.fadeOut(1700);
		level8.fadeOut(1800);
		level9.fadeOut(1900);
		level10.fadeOut(2000);
		level11.fadeOut(2100);
		level12.fadeOut(2200);
		level13.fadeOut(2300);
		level14.fadeOut(2400);
		level15.fadeOut(2500);
		backButton.slideOutLeft(1000);

		// Ids are compared in order, back first and then levels 1 to 15, and the first match wins.
		if (object.getId() == backButton.getId()) {
			DDAnalytics.logEvent(DDEvents.Events.MAIN_MENU_BACK);
			// Returning here skips the level-select log below, since no level was started.
			ctx.finish();
			return;
		} else if(object.getId() == level1.getId()) {
			// Each level branch sets the Run state, then sets the level looked up by its LVLxx id,
			// then calls startLevel.
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL01"));
			ctx.startLevel();
		} else if(object.getId() == level2.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL02"));
			ctx.startLevel();
		} else if (object.getId() == level3.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL03"));
			ctx.startLevel();
		} else if (object.getId() == level4.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL04"));
			ctx.startLevel();
		} else if (object.getId() == level5.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL05"));
			ctx.startLevel();
		} else if (object.getId() == level6.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL06"));
			ctx.startLevel();
		} else if (object.getId() == level7.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL07"));
			ctx.startLevel();
		} else if (object.getId() == level8.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL08"));
			ctx.startLevel();
		} else if(object.getId() == level9.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL09"));
			ctx.startLevel();
		} else if (object.getId() == level10.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL10"));
			ctx.startLevel();
		} else if (object.getId() == level11.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL11"));
			ctx.startLevel();
		} else if (object.getId() == level12.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL12"));
			ctx.startLevel();
		} else if (object.getId() == level13.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL13"));
			ctx.startLevel();
		} else if (object.getId() == level14.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL14"));
			ctx.startLevel();
		} else if (object.getId() == level15.getId()) {
			ctx.setCurrentGameState(DoctorDroidActivity.GameState.Run);
			ctx.setCurrentLevel(LevelProvider.getInstance().getLevel("LVL15"));
			ctx.startLevel();
		}
		// Logs the level just started.
		DDAnalytics.logEvent(DDEvents.Events.MAIN_MENU_LEVEL_SELECT, DDEvents.Attributes.LEVEL, ctx.getLevel().getLevelId());
	}

	@Override
	public void onShow() {
		// Fade-in durations grow from 500 to 3500 so the entries appear in a cascade; several
		// share 2500 or 3000.
		level1.fadeIn(500);
		level2.fadeIn(1000);
		level3.fadeIn(1500);
		level4.fadeIn(2000);
		level5.fadeIn(2500);
		level6.fadeIn(2500);
		level7.fadeIn(2600);
		level8.fadeIn(2700);
		level9.fadeIn(2800);
		level10.fadeIn(2900);
		level11.fadeIn(3000);
		level12.fadeIn(3000);
		level13.fadeIn(3000);
		level14.fadeIn(3000);
		level15.fadeIn(3500);

		MenuObject obj = null;
		// Maps the unlocked count to the entry to highlight; for example, 5 open levels picks
		// level5. The default falls back to level1 for any value outside 1 to 15.
		switch(currentLevel) {
			case 1:
				obj = level1;
				break;
			case 2:
				obj = level2;
				break;
			case 3:
				obj = level3;
				break;
			case 4:
				obj = level4;
				break;
			case 5:
				obj = level5;
				break;
			case 6:
				obj = level6;
				break;
			case 7:
				obj = level7;
				break;
			case 8:
				obj = level8;
				break;
			case 9:
				obj = level9;
				break;
			case 10:
				obj = level10;
				break;
			case 11:
				obj = level11;
				break;
			case 12:
				obj = level12;
				break;
			case 13:
				obj = level13;
				break;
			case 14:
				obj = level14;
				break;
			case 15:
				obj = level15;
				break;
			default:
				obj = level1;
				break;
		}
		// Attaches Rokon's Resonate modifier (2000, between 0.8 and 1.2) to the picked entry's
		// sprite each time the menu is shown.
		obj.getSprite().addModifier(new Resonate(2000, 0.8f, 1.2f));
		// The back button slides in from the left, mirroring slideOutLeft in the touch handler.
		backButton.slideInLeft(1000);
	}
}
