/*
 * Screen that shows a single web page whose address arrives as the launching intent's data URI.
 */
package by.elnotix.doctordroid.ui.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

public class WebActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		DDAnalytics.logScreenView(this);

		WebView webView = findViewById(R.id.webview);
		// Precondition: the intent must carry a data URI. Without one, getData() returns null and
		// this line throws.
		webView.loadUrl(getIntent().getData().toString());
	}
}
