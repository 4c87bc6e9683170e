/*
 * Starts the app from its launcher intent and checks how the config service gets its config. It
 * comes from a MockWebServer when that answers, else from the cached config.json in the app's
 * cache folder, else from the built-in default. Before each test the service's base URL property
 * points at the mock server and the singleton service is rebuilt, so no earlier state carries
 * over. After each test the server stops and the property is cleared. The fetch helper waits on
 * the callback and returns what it delivered.
 */
package by.elnotix.doctordroid.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import by.elnotix.doctordroid.Logged;
import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.model.DDConfig;
import by.elnotix.doctordroid.remote.DDService;
import by.elnotix.doctordroid.ui.home.HomeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher activity fetches the config and hands over to Home. Run
 * alone (see README) it prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A minimal config with one banner unit and one news item; the tests look for its home-1 unit
     * in the cache file and in fetch results.
     */
    private static final String CONFIG = "{\"admob\":{\"app_id\":\"app-1\",\"home_ad\":\"home-1\"},"
            + "\"news\":[{\"id\":\"7\",\"title\":\"Hello\",\"content\":\"World\"}]}";

    private final MockWebServer server = new MockWebServer();
    private File cachedConfig;

    @Before
    public void pointTheServiceAtALocalServer() throws Exception {
        server.start();
        System.setProperty(DDService.BASE_URL_PROPERTY, server.url("/").toString());
        freshService();
        cachedConfig = new File(RuntimeEnvironment.getApplication().getCacheDir(), "config.json");
    }

    /**
     * Nulls the private static singleton by reflection so the next getInstance makes a new
     * service, then initialises it with the application; tests call this again whenever the server
     * or the cache file changes.
     */
    private void freshService() throws Exception {
        Field instance = DDService.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        DDService.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty(DDService.BASE_URL_PROPERTY);
    }

    @Test
    public void launcherFetchesTheConfigAndOpensHome() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);

        // The launch intent is the one the package manager resolved above, so the splash starts
        // just as from the launcher.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Screen: " + splash.getLocalClassName() + ", waiting for the config");
        Logged.await(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // The service asks for a fixed path under the base URL.
        assertEquals("/s/tjilzabkem36wwm/config.json?dl=1", server.takeRequest().getPath());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The fetched body is also written to the cache file, which the fallback test reads back.
        assertTrue(new String(Files.readAllBytes(cachedConfig.toPath()), StandardCharsets.UTF_8).contains("home-1"));
        assertTrue(Logged.hasEvent("contentName=ui.splash.SplashActivity"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        System.out.println("Screen: " + home.getLocalClassName() + " with buttons \""
                + ((Button) home.findViewById(R.id.btn_start)).getText() + "\" and \""
                + ((Button) home.findViewById(R.id.btn_terms)).getText() + "\", the logo and a news list ("
                + ((RecyclerView) home.findViewById(R.id.recycler_view)).getClass().getSimpleName() + ")");
    }

    @Test
    public void failedFetchFallsBackToTheCachedFileThenToTheDefault() throws Exception {
        Files.write(cachedConfig.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        // Step one: the cached file holds CONFIG and the server fails with 500, so the result is
        // home-1 from the cache.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("home-1", fetch().admob.homeAd);

        assertTrue(cachedConfig.delete());
        // Step two: with no cache and no server the default comes back, empty of news, and is
        // itself saved as the new cache.
        server.shutdown();
        freshService();
        DDConfig fallback = fetch();
        assertEquals(DDConfig.defaultConfig().admob.homeAd, fallback.admob.homeAd);
        assertTrue(fallback.news.isEmpty());
        assertTrue("default persisted", cachedConfig.exists());

        // Step three: an empty cache file counts as no cache.
        Files.write(cachedConfig.toPath(), new byte[0]);
        freshService();
        assertEquals("an empty file gives the default", DDConfig.defaultConfig().admob.homeAd, fetch().admob.homeAd);
    }

    private DDConfig fetch() throws InterruptedException {
        DDConfig[] result = new DDConfig[1];
        DDService.getInstance().getConfig(config -> result[0] = config);
        Logged.await(() -> result[0] != null);
        assertNotNull(result[0]);
        return result[0];
    }
}
