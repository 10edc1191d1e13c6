/*
 * Home screen that opens the quiz and places ads whose unit ids are read from a remote text page.
 * onCreate loads the layout, starts a background fetch for a banner id, and wires the start button
 * to launch QuizActivity and then fetch an interstitial id. Each fetch runs off the main thread
 * through AsyncTask.execute, and any view or ad work is handed back with runOnUiThread. The
 * interstitial passes from showInterstitialAd into createNewInterstitialAd, whose listener shows
 * it through the shared mInterstitialAd field once it loads.
 */
package pellevan.viamade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends AppCompatActivity {

    ImageButton imageButton;
    Button mStartButton;
    /**
     * Assigned on the UI thread by showInterstitialAd and read by the load listener; null until a
     * start click's fetch succeeds.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Permits everything on the main thread; the Jsoup fetches below run in the background.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs the network fetch on a background executor; the banner view itself is built later
        // on the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                show_banner_ad();
            }
        });


        mStartButton = findViewById(R.id.startButton);


        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // startActivity returns at once, so the fetch below begins while the quiz screen
                // is opening.
                Intent startQuizIntent = new Intent(MainActivity.this,QuizActivity.class);
                startActivity(startQuizIntent);
                // Runs after the quiz is launched, in the background so the fetch holds up no click.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitialAd();
                    }
                });
            }
        });

    }


    /**
     * Fetches the banner id, then builds an AdView and attaches it inside banner_AdView; any other
     * text length leaves the layout without a banner.
     */
    private void show_banner_ad() {
        try {
            // The ad unit id is fetched from the server; only a 38-character id is used
            final Document doc = Jsoup.connect("http://ads.example/" + getApplicationContext().getPackageName() + ".b").get();
            if (doc.text().length() == 38) {
                // View changes must happen on the main thread, so the layout work is posted there;
                // doc is final so the Runnable can read it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout bannerLayout = findViewById(R.id.banner_AdView);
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
            // A failed fetch is only logged, and the screen shows no banner.
            e.printStackTrace();
        }
    }


    /**
     * Same fetch as the banner but with the ".i" suffix; it runs on each start click, so each
     * click creates and loads a fresh interstitial.
     */
    private void showInterstitialAd() {
        try {
            final Document doc = Jsoup.connect("http://ads.example/" + getApplicationContext().getPackageName() + ".i").get();
            if (doc.text().length() == 38) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is assigned before loadAd so that onAdLoaded, which calls show
                        // on mInterstitialAd, finds this instance.
                        mInterstitialAd = createNewInterstitialAd(doc.text());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);

                        if (mInterstitialAd != null) {
                            mInterstitialAd.isLoaded();
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an interstitial for the given unit id whose listener shows it as soon as loading
     * completes; load failures and closing take no action.
     */
    private InterstitialAd createNewInterstitialAd(String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the field rather than the local variable, so if a later click has replaced
                // the field, the newest ad is the one shown.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {


            }
        });
        return interstitialAd;
    }

}
