/*
 * Home screen that offers the game, the privacy policy and, through the logo, the libGDX game, and
 * shows an ad and a news list. Each onResume shows the ad unit again and fetches the news again.
 * The list's adapter is then replaced with one built over the new results. onDestroy empties the
 * ad container.
 */
package by.elnotix.doctordroid.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.remote.NewsProvider;
import by.elnotix.doctordroid.ui.game.DoctorDroidActivity;
import by.elnotix.doctordroid.ui.game.GdxDoctorDroidActivity;
import by.elnotix.doctordroid.ui.web.WebActivity;
import by.elnotix.doctordroid.util.DDEvents;
import by.elnotix.doctordroid.util.ad.AdUtil;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

public class HomeActivity extends AppCompatActivity {

    private ViewGroup adContainer;
    private RecyclerView newsRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DDAnalytics.logScreenView(this);

        Window window = getWindow();
        // Keeps the display on while this screen's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        adContainer = findViewById(R.id.ad_container);
        newsRecyclerView = findViewById(R.id.recycler_view);

        findViewById(R.id.btn_start).setOnClickListener(v -> startGame());
        findViewById(R.id.btn_terms).setOnClickListener(v -> openTerms());
        // Tapping the logo opens the libGDX game, which is a different activity from the one the
        // start button launches.
        findViewById(R.id.id_logo).setOnClickListener(v -> openGdxGame());
    }

    private void openGdxGame() {
        startActivity(new Intent(this, GdxDoctorDroidActivity.class));
    }

    private void openTerms() {
        DDAnalytics.logEvent(DDEvents.Events.HOME_SCREEN_OPEN_TERMS);
        Intent intent = new Intent(this, WebActivity.class);
        // Loads the bundled privacy policy from the app's assets through a file URL.
        intent.setData(Uri.parse("file:///android_asset/privacy/privacy_policy.html"));
        startActivity(intent);
    }

    private void startGame() {
        DDAnalytics.logEvent(DDEvents.Events.HOME_SCREEN_START_GAME);
        startActivity(new Intent(this, DoctorDroidActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // show ad unit
        AdUtil.showAdUnit(getApplicationContext(), adContainer);

        // bind news
        // Firebase delivers the result on the main thread, so the adapter can be set here
        // directly.
        NewsProvider.getNews(news -> {
            // The previous adapter is cleared first, and then a new one over the freshly fetched
            // list is attached, so each resume shows only the latest results.
            newsRecyclerView.setAdapter(null);
            newsRecyclerView.setAdapter(new NewsAdapter(this, news));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ad views, so the container no longer holds them once the activity is
        // destroyed.
        adContainer.removeAllViews();
    }
}
