/*
 * String constants: a log tag and app and client identifiers for the Tappx and game services
 * integrations.
 */
package by.elnotix.doctordroid.util;

public interface Config {

	String TAG = "CDD2";

	interface Tappx {
		String APP_ID = "YOUR_TAPPX_APP_ID";
	}

	interface GoogleGameServices {
		String APP_ID = "YOUR_GAME_SERVICES_APP_ID";
		String CLIENT_ID = "YOUR_GAME_SERVICES_CLIENT_ID";
	}

}
