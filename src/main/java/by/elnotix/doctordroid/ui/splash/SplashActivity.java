/*
 * Splash screen that logs its view and waits for the service config before opening the home
 * screen. Nothing else happens until the config callback runs, so the splash stays visible while
 * the config request is pending.
 */
package by.elnotix.doctordroid.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.remote.DDService;
import by.elnotix.doctordroid.ui.home.HomeActivity;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		DDAnalytics.logScreenView(this);

		DDService.getInstance().getConfig(config -> {
			startActivity(new Intent(this, HomeActivity.class));
			// Finishing removes the splash from the back stack, so pressing back on the home
			// screen does not return here.
			finish();
		});
	}
}
