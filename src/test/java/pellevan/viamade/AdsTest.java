/*
 * Checks under Robolectric which ads the app shows, depending on what a local HTTP server answers
 * for the banner and interstitial names. Each test points the JVM's HTTP proxy at a server started
 * by serve and drives MainActivity or QuizActivity. It then calls Launcher.finishFetches, so the
 * background id fetches and the UI work they post are done before it asserts. The server field and
 * the proxy properties are shared state, which the @After methods stop and clear between tests.
 */
package pellevan.viamade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Semaphore;

import adserver.AdIdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final String BANNER = "pellevan.viamade.b";
    private static final String INTERSTITIAL = "pellevan.viamade.i";
    /**
     * Each id is 38 characters long, and the test expects a 37-character one to give no banner.
     */
    private static final String BANNER_ID = "ca-app-pub-0000000000000000/1111111111";
    private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/2222222222";

    private HttpServer server;

    /** Starts the stand-in ad-id server with these ids and points the app's fetches at it. */
    private void serve(Map<String, String> ids) throws IOException {
        // Stops any earlier server first, so a test can call serve several times with different
        // answers.
        stopServer();
        server = AdIdServer.start(0, ids);
        // Requests that honour the JVM proxy properties reach this server whatever host they name,
        // and the server routes by path alone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
    }

    /**
     * Returns the container's first child, or null when nothing was added to it; the tests read
     * null as no banner.
     */
    private static AdView banner(Activity activity, int layout) {
        ViewGroup banner = activity.findViewById(layout);
        return (AdView) banner.getChildAt(0);
    }

    private static MainActivity startAndClickStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.startButton).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Launcher.finishFetches();
        return main;
    }

    @Test
    public void startScreenBannerOnlyFromA38CharacterId() throws Exception {
        serve(Map.of(BANNER, BANNER_ID));
        AdView ad = banner(startAndClickStart(), R.id.banner_AdView);
        assertEquals(BANNER_ID, ad.getAdUnitId());
        // A height above zero shows that loadAd ran on the added AdView, not only that the view
        // was added.
        assertTrue(ad.getHeight() > 0);

        // No server, a 37-character id and a 404 must each leave the container empty.
        stopServer();
        assertNull(banner(startAndClickStart(), R.id.banner_AdView));
        serve(Map.of(BANNER, BANNER_ID.substring(1)));
        assertNull(banner(startAndClickStart(), R.id.banner_AdView));
        serve(Map.of());
        assertNull(banner(startAndClickStart(), R.id.banner_AdView));
    }

    @Test
    public void quizScreenBannerFromTheSameId() throws Exception {
        serve(Map.of(BANNER, BANNER_ID));
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        Launcher.finishFetches();
        assertEquals(BANNER_ID, banner(quiz, R.id.banner_AdView2).getAdUnitId());
    }

    @Test
    public void interstitialShownAfterStartOnlyWithAnId() throws Exception {
        serve(Map.of(BANNER, BANNER_ID));
        assertNull(startAndClickStart().mInterstitialAd);
        assertNull(ShadowDialog.getLatestDialog());

        // Held in the background, the fetches hold up neither the start screen nor Start.
        serve(Map.of(BANNER, BANNER_ID, INTERSTITIAL, INTERSTITIAL_ID));
        // The task blocks the serial AsyncTask executor until release, so fetches queued behind it
        // can't finish while the test looks at the screen and clicks Start.
        Semaphore held = new Semaphore(0);
        AsyncTask.execute(held::acquireUninterruptibly);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdView early = banner(main, R.id.banner_AdView);
        main.findViewById(R.id.startButton).performClick();
        Object earlyAd = main.mInterstitialAd;
        held.release();
        assertNull(early);
        assertNull(earlyAd);
        Launcher.finishFetches();
        assertEquals(INTERSTITIAL_ID, main.mInterstitialAd.getAdUnitId());
        assertTrue(main.mInterstitialAd.isLoaded());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
