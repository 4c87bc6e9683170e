/*
 * String names for analytics events, and the attribute keys attached to them, grouped as nested
 * constant interfaces.
 */
package by.elnotix.doctordroid.util;

public class DDEvents {

	public interface Events {
		String INSTALL_REFERRER = "referrer";
		String HOME_SCREEN_START_GAME = "home-screen-start-game";
		String HOME_SCREEN_NEWS_VOTE = "home-screen-news-vote";
		String HOME_SCREEN_OPEN_TERMS = "home-screen-open-terms";
		String GAME_PAUSE = "game-pause";
		String GAME_GRAB_BONUS = "game-grab-bonus";
		String GAME_MENU_BACK = "game-menu-back";
		String GAME_MENU_REPLAY = "game-menu-replay";
		String GAME_MENU_END_GAME = "game-menu-end-game";
		String GAME_MENU_NEXT_LEVEL = "game-menu-next-level";
		String MAIN_MENU_BACK = "main-menu-back";
		String MAIN_MENU_LEVEL_SELECT = "main-menu-level-select";
	}

	public interface Attributes {
		String LEVEL = "level";
		String BONUS = "bonus";
		String NEWS_ID = "news";
		/**
		 * Same string as the INSTALL_REFERRER event name. The event and the attribute keys are
		 * separate namespaces, so the shared value does not collide.
		 */
		String INSTALL_REFERRER = "referrer";
		String NEWS_VOTE_VALUE = "vote";
	}
}
