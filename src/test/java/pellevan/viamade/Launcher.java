/*
 * Runs whatever activity the manifest marks as the launcher, lets its background fetches finish
 * and prints the resulting view tree. The tree prints one view per line, indented two spaces per
 * level of depth. The other tests also use finishFetches to settle the app's asynchronous work
 * before they assert.
 */
package pellevan.viamade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app on Robolectric, its host here: launches the manifest's launcher activity and
 * prints the views on its screen. The README's start command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws here if the launcher class isn't an Activity, so the failure comes
        // before buildActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        finishFetches();
        print(activity.getWindow().getDecorView(), "");
    }

    /** Waits for the background fetches started so far, then runs what they posted to the screen. */
    static void finishFetches() throws Exception {
        // The serial executor runs tasks one at a time in submission order, so this no-op finishes
        // only after every task queued before it. Tasks queued after it are not waited for.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get();
        // Runs the main-looper messages that those tasks posted, which is where their results
        // reach the views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof AdView) {
            line += " ad unit " + ((AdView) view).getAdUnitId();
        }
        System.out.println(line);
        // The instanceof test in the loop condition keeps leaf views out of the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
