/*
 * Follows the app from the manifest's launch intent to MainActivity, then through its Start button
 * to a QuizActivity that opens on the first question with zero points.
 */
package pellevan.viamade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWhoseStartOpensTheQuiz() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher is any other activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        main.findViewById(R.id.startButton).performClick();

        // Robolectric records the started intent instead of launching it, so the test builds the
        // quiz from that same intent to keep any extras it carries.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, started).setup().get();
        assertEquals(QuizBook.questions[0], ((TextView) quiz.findViewById(R.id.question)).getText().toString());
        assertEquals("0", ((TextView) quiz.findViewById(R.id.points)).getText().toString());
    }
}
