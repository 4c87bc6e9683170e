/*
 * Opens WebActivity with an intent whose data is the bundled privacy policy and checks, through
 * the WebView's Robolectric shadow, that this URI was the last one loaded.
 */
package by.elnotix.doctordroid.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import by.elnotix.doctordroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page shows the URI its intent carries.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheIntentsUri() {
        Intent intent = new Intent().setData(Uri.parse("file:///android_asset/privacy/privacy_policy.html"));
        // setup runs through resume, so the page load must have been asked for by then.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy/privacy_policy.html", shadowOf(view).getLastLoadedUrl());
    }
}
