/*
 * Places AdMob banners into a supplied container, using the app id and ad unit id from the remote
 * service config. Each request waits on the config callback, and a static flag shared across
 * callers decides whether that request shows a banner.
 */
package by.elnotix.doctordroid.util.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import by.elnotix.doctordroid.model.DDConfig;
import by.elnotix.doctordroid.remote.DDService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdUtil {

	private static boolean showAdMob = true;

	public static void showAdUnit(Context context, ViewGroup container) {
		// Alternates on each call: only every other call shows an AdMob banner
		DDService.getInstance().getConfig(config -> {
			// The flag starts true, so the first callback sets it false and shows nothing, and the
			// second sets it true and shows a banner. Ordering follows callback arrival, not call
			// order.
			showAdMob = !showAdMob;
			if (showAdMob) {
				showAdMob(context, container, config);
			}
		});
	}

	private static void showAdMob(Context context, ViewGroup container, DDConfig config) {
		MobileAds.initialize(context, config.admob.appId);
		AdRequest request = new AdRequest.Builder().addTestDevice("17AE0467BBBC81C81842E2E964BB8B93").build();
		AdView adView = new AdView(context);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(config.admob.homeAd);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The view becomes visible only once an ad loads.
				adView.setVisibility(View.VISIBLE);
			}
		});
		adView.loadAd(request);
		// Any earlier banner is removed, so the container holds at most this one ad view.
		container.removeAllViews();
		container.addView(adView);
	}

}
