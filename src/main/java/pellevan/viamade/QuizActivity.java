/*
 * Runs a true/false quiz over the parallel arrays in QuizBook and shows a banner ad.
 * updateQuestion displays the question at mQuestionNumber, stores its answer in mAnswer and then
 * advances the index, so after each call the index points one past the question on screen. Each
 * button handler compares its choice with mAnswer, adds a point on a match, and then either shows
 * the next question or, once the index equals the array length, finishes and opens ResultsActivity
 * with the score under "finalScore". Back and the exit view both go through askToClose.
 */
package pellevan.viamade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class QuizActivity extends AppCompatActivity {

    private TextView mQuestion;
    private Button mTrueButton;
    private Button mFalseButton;
    private ImageView mImageView;
    /**
     * Count of correct answers; only ever increased, never reset within one activity instance.
     */
    private int mScore = 0;
    /**
     * Index of the next question to show, not the current one; starts at 0 and ends at
     * questions.length.
     */
    private int mQuestionNumber = 0;
    private TextView mScoreView;
    /**
     * Expected answer for the question currently on screen, set by updateQuestion.
     */
    private boolean mAnswer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);


        // The fetch runs in the background; the banner is added on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                show_banner_ad();
            }
        });


        // The views must be looked up before updateQuestion, which writes into mQuestion.
        mScoreView = findViewById(R.id.points);
        mQuestion = findViewById(R.id.question);
        mTrueButton = findViewById(R.id.trueButton);
        mFalseButton = findViewById(R.id.falseButton);

        // Shows question 0 and moves mQuestionNumber to 1 before any click can be handled.
        updateQuestion();

        mTrueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True is correct when mAnswer is true; for example, with question 3 on screen
                // (answers[2] is true), a tap here raises mScore by one.
                if(mAnswer){
                    //Do something when user get the answer right

                    mScore = mScore + 1;
                    updateScore(mScore);

                    // Equality means the question just answered was the last one: with 19
                    // questions, the final updateQuestion left the index at 19.
                    if (mQuestionNumber==QuizBook.questions.length){

                        Intent intentResult = new Intent(QuizActivity.this,ResultsActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("finalScore",mScore);
                        intentResult.putExtras(b);
                        // finish removes the quiz from the back stack, so pressing back on the
                        // results screen does not return here.
                        finish();
                        startActivity(intentResult);

                    }

                    else {
                        updateQuestion();
                    }
                }

                else {
                    // A wrong answer still moves on, just without a point.
                    if (mQuestionNumber == QuizBook.questions.length) {

                        Intent intentResult = new Intent(QuizActivity.this, ResultsActivity.class);
                        Bundle b = new Bundle();
                        //We are sending only the score to the result activity
                        b.putInt("finalScore", mScore);
                        intentResult.putExtras(b);
                        finish();
                        startActivity(intentResult);
                    } else {
                        updateQuestion();
                    }
                }

            }
        });


        mFalseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the true button: when the expected answer is false, this button earns
                // the point.
                if(mAnswer==false){
                    //Do something when user get the answer right
                    mScore = mScore + 1;
                    updateScore(mScore);

                    if (mQuestionNumber==QuizBook.questions.length){

                        Intent intentResult = new Intent(QuizActivity.this,ResultsActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("finalScore",mScore);
                        intentResult.putExtras(b);
                        finish();
                        startActivity(intentResult);

                    }

                    else {
                        updateQuestion();
                    }
                }
                else {

                    if (mQuestionNumber == QuizBook.questions.length) {

                        Intent intentResult = new Intent(QuizActivity.this, ResultsActivity.class);
                        Bundle b = new Bundle();
                        //We are sending only the score to the result activity
                        b.putInt("finalScore", mScore);
                        intentResult.putExtras(b);
                        finish();
                        startActivity(intentResult);
                    } else {
                        updateQuestion();
                    }
                }


            }
        });

    }

    /**
     * Callers must ensure mQuestionNumber is below questions.length, as both handlers check first;
     * otherwise the array read throws ArrayIndexOutOfBoundsException.
     */
    private void updateQuestion(){
        mQuestion.setText(QuizBook.questions[mQuestionNumber]);
        mAnswer = QuizBook.answers[mQuestionNumber];
        mQuestionNumber++;
    }

    /**
     * Displays mScore by turning it into a string through concatenation with an empty string.
     */
    private void updateScore(int point){
        mScoreView.setText(""+mScore);
    }


    /**
     * Takes a View so it can act as a click handler; it does the same as pressing back.
     */
    public void clickExit(View view) {
        askToClose();
    }

    /**
     * Back asks for confirmation instead of leaving the quiz at once.
     */
    @Override
    public void onBackPressed(){
        askToClose();
    }


    /**
     * Ok finishes the activity and the score is lost; Cancel or, since the dialog is cancelable,
     * tapping outside just dismisses it and the quiz resumes.
     */
    private void askToClose(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to quit?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Same banner logic as the home screen, but attached to banner_AdView2 in the quiz layout.
     */
    private void show_banner_ad() {
        try {
            // The ad unit id is fetched from the server; only a 38-character id is used
            final Document doc = Jsoup.connect("http://ads.example/" + getApplicationContext().getPackageName() + ".b").get();
            if (doc.text().length() == 38) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout bannerLayout = findViewById(R.id.banner_AdView2);
                        final AdView mAdView = new AdView(getApplicationContext());
                        mAdView.setAdSize(AdSize.BANNER);
                        mAdView.setAdUnitId(doc.text());
                        bannerLayout.addView(mAdView);
                        AdRequest ad = new AdRequest.Builder().build();
                        mAdView.loadAd(ad);
                    }
                });
            }
        } catch (IOException e) {
            // A fetch failure is only logged; the quiz keeps working without the banner.
            e.printStackTrace();
        }
    }


}
