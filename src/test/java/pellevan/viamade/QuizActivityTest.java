/*
 * Drives one QuizActivity per test through its True, False and Exit controls and Back. It checks
 * the points and question shown after each answer, the results intent and screen after the last
 * answer, and the quit confirmation dialog.
 */
package pellevan.viamade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so every test starts from a freshly
     * set-up quiz on question 0 with no points.
     */
    private final QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();

    private void press(boolean trueButton) {
        quiz.findViewById(trueButton ? R.id.trueButton : R.id.falseButton).performClick();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void rightAnswerScoresWrongDoesNotAndBothMoveOn() {
        press(QuizBook.answers[0]);
        assertEquals("1", text(R.id.points));
        assertEquals(QuizBook.questions[1], text(R.id.question));

        // Pressing the opposite of the stored answer gives the wrong answer.
        press(!QuizBook.answers[1]);
        assertEquals("1", text(R.id.points));
        assertEquals(QuizBook.questions[2], text(R.id.question));
    }

    @Test
    public void lastAnswerFinishesTheQuizAndResultsShowTheScore() {
        // Every third answer right, with both buttons right and wrong along the way, the last wrong.
        int right = 0;
        for (int i = 0; i < QuizBook.questions.length; i++) {
            // Answers are right on indices 1, 4, 7, 10, 13 and 16, six of the 19 questions, and
            // the last, index 18, is wrong, which matches the expected 6 / 19.
            boolean answerRight = i % 3 == 1;
            // When the answer should be right this presses the stored answer's button, otherwise
            // the other one.
            press(answerRight == QuizBook.answers[i]);
            right += answerRight ? 1 : 0;
        }

        assertTrue(quiz.isFinishing());
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(right, results.getIntExtra("finalScore", -1));
        ResultsActivity shown = Robolectric.buildActivity(ResultsActivity.class, results).setup().get();
        assertEquals("Your score: 6 / 19", ((TextView) shown.findViewById(R.id.finalScore)).getText().toString());
    }

    private AlertDialog confirmation() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to quit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private void assertQuizGoesOn() {
        // Lets the dialog's dismissal messages run before checking that it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(quiz.isFinishing());
        // The point from the first answer and question 1 are unchanged, so declining to quit left
        // the quiz as it was.
        assertEquals("1", text(R.id.points));
        assertEquals(QuizBook.questions[1], text(R.id.question));
    }

    @Test
    public void exitControlAndBackAskBeforeQuitting() {
        press(QuizBook.answers[0]);
        ArrayList<View> exit = new ArrayList<>();
        // Finds the exit control as any view whose text contains Exit, ignoring case, so its id
        // and type don't matter.
        quiz.getWindow().getDecorView().findViewsWithText(exit, "Exit", View.FIND_VIEWS_WITH_TEXT);

        exit.get(0).performClick();
        confirmation().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertQuizGoesOn();

        quiz.onBackPressed();
        confirmation().onBackPressed();
        assertQuizGoesOn();

        quiz.onBackPressed();
        confirmation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }
}
