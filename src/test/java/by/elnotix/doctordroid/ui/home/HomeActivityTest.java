/*
 * Drives HomeActivity under Robolectric and checks its clicks, banner and news list through the
 * intents it starts, its views and the events Logged records. The news tests write a JSON tree to
 * a temp file and point the stub database at it. Its reads answer later on the main thread, so
 * each test waits for the list's adapter before reading it.
 */
package by.elnotix.doctordroid.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import by.elnotix.doctordroid.Logged;
import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.model.DDConfig;
import by.elnotix.doctordroid.remote.DDService;
import by.elnotix.doctordroid.ui.game.DoctorDroidActivity;
import by.elnotix.doctordroid.ui.game.GdxDoctorDroidActivity;
import by.elnotix.doctordroid.ui.web.WebActivity;
import by.elnotix.doctordroid.util.DDPrefs;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Home's buttons, banner and news, and the news votes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Clears the tree URL the news tests set, so a later test's home screen does not read their
     * file.
     */
    @After
    public void clearDatabase() {
        System.clearProperty(FirebaseDatabase.URL_PROPERTY);
    }

    @Test
    public void buttonsOpenTheirScreensAndAreLogged() {
        // setup drives the activity through create, start and resume before the screen-view event
        // and the window flag are checked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Logged.hasEvent("contentName=ui.home.HomeActivity"));
        assertTrue(shadowOf(home.getWindow()).getFlag(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

        home.findViewById(R.id.btn_start).performClick();
        assertEquals(DoctorDroidActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Logged.hasEvent("name=home-screen-start-game"));

        home.findViewById(R.id.btn_terms).performClick();
        Intent terms = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("file:///android_asset/privacy/privacy_policy.html", terms.getData().toString());
        assertTrue(Logged.hasEvent("name=home-screen-open-terms"));

        home.findViewById(R.id.id_logo).performClick();
        assertEquals(GdxDoctorDroidActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBannerShowsOnEveryOtherResume() throws Exception {
        // The config is fetched first, since its admob.homeAd is the ad unit the banner must
        // carry.
        DDConfig[] held = new DDConfig[1];
        DDService.getInstance().getConfig(config -> held[0] = config);
        Logged.await(() -> held[0] != null);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewGroup ads = controller.get().findViewById(R.id.ad_container);
        int[] banners = new int[4];
        // Each pass records how many banners the current resume added, then empties the container
        // so the next count shows only what the next pause and resume add.
        for (int i = 0; i < banners.length; i++) {
            banners[i] = ads.getChildCount();
            ads.removeAllViews();
            controller.pause().resume();
        }
        // Exactly one of the first two resumes shows a banner and the pattern repeats every two,
        // e.g. counts 1, 0, 1, 0 or 0, 1, 0, 1.
        assertEquals(1, banners[0] + banners[1]);
        assertEquals(banners[0], banners[2]);
        assertEquals(banners[1], banners[3]);

        // After four cycles the container shows the state matching banners[0]; if that was the
        // empty one, one more cycle brings the banner.
        if (ads.getChildCount() == 0) {
            controller.pause().resume();
        }
        assertEquals(held[0].admob.homeAd, ((AdView) ads.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void newsComeNewestFirstAndACancelledReadGivesNone() throws Exception {
        File tree = File.createTempFile("database", ".json");
        // Keys -K1 and -K2 come back in key order from the stub snapshot, so the list showing New
        // first means the home screen reverses that order.
        Files.write(tree.toPath(), ("{\"news\":{"
                + "\"-K1\":{\"id\":\"1\",\"title\":\"Old\",\"content\":\"first\"},"
                + "\"-K2\":{\"id\":\"2\",\"title\":\"<b>New</b>\",\"content\":\"second\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.URL_PROPERTY, tree.toURI().toString());
        RecyclerView list = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.recycler_view);
        Logged.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The title is stored with HTML bold tags, yet the shown text is New, so the markup is
        // rendered rather than printed.
        assertEquals("New", titleAt(list, 0));
        assertEquals("Old", titleAt(list, 1));

        // With no URL set the stub database cancels the read, and the screen still gets an
        // adapter, one with no items.
        System.clearProperty(FirebaseDatabase.URL_PROPERTY);
        RecyclerView empty = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.recycler_view);
        Logged.await(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getItemCount());
    }

    @Test
    public void onlyTheFirstVoteOfANewsItemCounts() throws Exception {
        File tree = File.createTempFile("database", ".json");
        Files.write(tree.toPath(), "{\"news\":{\"a\":{\"id\":\"42\",\"title\":\"T\",\"content\":\"C\"}}}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.URL_PROPERTY, tree.toURI().toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        Logged.await(() -> list.getAdapter() != null);
        assertNull(DDPrefs.getVote(home, "42"));

        itemAt(list, 0).findViewById(R.id.btn_vote_up).performClick();
        // The down vote comes after the up vote on the same item and must change neither the
        // stored vote, the logged events nor the check boxes.
        itemAt(list, 0).findViewById(R.id.btn_vote_down).performClick();

        assertTrue(DDPrefs.getVote(home, "42"));
        int votes = 0;
        for (String event : Logged.events()) {
            if (event.contains("name=home-screen-news-vote")) {
                votes++;
                assertTrue(event, event.contains("news=42") && event.contains("vote=true"));
            }
        }
        assertEquals(1, votes);
        assertTrue(((CheckBox) itemAt(list, 0).findViewById(R.id.btn_vote_up)).isChecked());
        assertFalse(((CheckBox) itemAt(list, 0).findViewById(R.id.btn_vote_down)).isChecked());
    }

    /**
     * A RecyclerView binds no view holders until measured and laid out, so without this the lookup
     * gives null.
     */
    private static View itemAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String titleAt(RecyclerView list, int position) {
        return ((TextView) itemAt(list, position).findViewById(R.id.title)).getText().toString();
    }
}
