/*
 * Shows the final score from the launching intent's finalScore int extra, set against the number
 * of QuizBook questions.
 */
package pellevan.viamade;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the score that QuizActivity sends as "finalScore".
 */
public class ResultsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        TextView mFinalScore = findViewById(R.id.finalScore);
        // A missing extra counts as 0, so with 19 questions the text reads "Your score: 0 / 19"
        // instead of failing.
        mFinalScore.setText("Your score: " + getIntent().getIntExtra("finalScore", 0) + " / " + QuizBook.questions.length);
    }
}
