/*
 * A sign-in screen that compares the typed username and password against a fixed set of pairs and
 * opens the authentication screen on a match, or lets a guest into a trial screen after watching a
 * rewarded video ad. Failed sign-ins share the counter field, which closes the screen after three
 * misses. The ad object is created, given this activity as its listener and loaded in onCreate.
 * The listener callbacks then drive the guest path: a load hides the spinner, a reward opens the
 * trial screen, and a close loads the next ad. onDestroy releases the ad object.
 */
package com.evdalin.topazdc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implementing RewardedVideoAdListener lets this activity receive every ad lifecycle callback
 * itself, which is how the guest path hands control back from the ad to the screen.
 */
public class Password extends AppCompatActivity implements RewardedVideoAdListener{
    Button confirmButton;
    CircleImageView myImage;
    ProgressBar guestLoad;
    EditText username;
    EditText password;
    Button guestii;
    TextView info;
    /**
     * Remaining sign-in attempts for this activity instance; it goes 3, 2, 1, 0 across failures,
     * and a new instance of the screen starts again at 3.
     */
    private int counter = 3;
    private RewardedVideoAd mRewardedVideoAd;

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // The SDK is initialized with the app ID before the rewarded ad instance is requested from
        // it.
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load so that the loaded or failed callback for
        // that request reaches this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Loading starts at creation, so by the time the user taps the guest button an ad may
        // already be ready.
        loadRewardedVideoAd();
        //firebase
        mAuth = FirebaseAuth.getInstance();
// These lookups need the layout inflated by setContentView above; before that call they would find
// no views.
username = findViewById(R.id.username_editText);
        password = findViewById(R.id.password_editText);
        confirmButton = findViewById(R.id.confirm_button);
        guestii  = (Button) findViewById(R.id.trialGuest);
        info = findViewById(R.id.tvInfo);
        guestLoad=findViewById(R.id.progressBar_guest);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // any matching username/password pair opens the authentication screen
                if (username.getText().toString().trim().equals("students") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_00")) {
                    // Every branch starts the same screen with no extras, so the next screen
                    // cannot tell which pair matched; finish() drops this screen so Back does not
                    // return to it.
                    Intent students = new Intent(Password.this, UserAuthentication.class);
                    startActivity(students);
                    finish();
                }else  if (username.getText().toString().trim().equals("patriot") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_ADMIN")){
                    Intent fundadmin = new Intent(Password.this,UserAuthentication.class);
                    startActivity(fundadmin);
                    finish();
                }else  if (username.getText().toString().trim().equals("responder01") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_01")){
                    Intent queryResponder1 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder1);
                    finish();
                }else  if (username.getText().toString().trim().equals("responder02") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_02")){
                    Intent queryResponder2 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder2);
                    finish();
                }else  if (username.getText().toString().trim().equals("responder03") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_03")){
                    Intent queryResponder3 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder3);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder04") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_04")){
                    Intent queryResponder4 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder4);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder05") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_05")){
                    Intent queryResponder5 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder5);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder06") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_06")){
                    Intent queryResponder6 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder6);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder07") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_07")){
                    Intent queryResponder7 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder7);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder08") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_08")){
                    Intent queryResponder8 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder8);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder09") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_09")){
                    Intent queryResponder9 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder9);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder10") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_10")){
                    Intent queryResponder10 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder10);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder11") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_11")){
                    Intent queryResponder11 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder11);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder12") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_12")){
                    Intent queryResponder12 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder12);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder13") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_13")){
                    Intent queryResponder13 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder13);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder14") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_14")){
                    Intent queryResponder14 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder14);
                    finish();
                }
                else  if (username.getText().toString().trim().equals("responder15") && password.getText().toString().equals("PASSWORD_PLACEHOLDER_15")){
                    Intent queryResponder15 = new Intent(Password.this,UserAuthentication.class);
                    startActivity(queryResponder15);
                    finish();
                }

                else {
                    Toast.makeText(Password.this, "Wrong Username or Password, Please confirm with Admin", Toast.LENGTH_LONG).show();
                    username.setText("");
                    password.setText("");
                    username.requestFocus();
                    counter--;
                    // After the first failure the label reads "Number of attempts remaining : 2".
                    info.setText("Number of attempts remaining : " + String.valueOf(counter));
                    // Counter reaches 0 on the third failure, so the button is disabled and the
                    // screen closes; the counter never goes lower because no further click can
                    // reach this branch.
                    if (counter == 0) {
                        confirmButton.setEnabled(false);
                        Toast.makeText(Password.this, "Try later, Bye", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
        guestii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no ad has loaded yet the tap does nothing and gives no message; the progress
                // bar remains the only sign that loading is still under way.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }
    /**
     * The result of this request arrives later through onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad, not as a return value.
     */
    private void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The spinner is hidden only here, so it stays on screen until an ad has actually loaded.
        guestLoad.setVisibility(View.INVISIBLE);
        Toast.makeText(this, "Ad Ready", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // Shown when video playback begins, before any reward has been granted.
        Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // to load the next advert
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Intent trial = new Intent(Password.this,FromRewarded.class);
        startActivity(trial);
        Toast.makeText(this, "Welcome.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    protected void onDestroy() {
        // The ad object is released with this activity as its context before the superclass
        // teardown, so it stops holding a reference to the finished screen.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}
