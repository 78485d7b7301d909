/*
 * Main screen: a navigation drawer, an options menu and two dialogs all point one WebView at
 * different course pages. Interstitial and rewarded ads, a push topic subscription and a login
 * record run alongside. onCreate wires everything: the ads and their listeners, the WebView with
 * its client and download listener, the floating button that opens the chooser dialog, and the
 * drawer. The interstitial's first load writes the signed-in user's name and email to the
 * database, and closing that ad reloads the page. The lifecycle methods pass pause, resume and
 * destroy on to the WebView and the rewarded ad, and onRewarded reveals a hidden layout.
 */
package com.evdalin.topazdc;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import pl.droidsonroids.gif.GifImageView;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        RewardedVideoAdListener {

    private static final int PERMISSIONS_REQUEST=100;
    GifImageView loader_anim;
    Button submitMessageButton;
    Vibrator vibrator;

    WebView superWebView;

    private StorageReference mStorageRef;
    private DatabaseReference mDatabase;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * This is set on the first interstitial load so the login is written once per activity
     * instance. It is an ordinary field, so a recreated activity starts with it false again.
     */
    private boolean mLoginRecorded;
    /**
     * This limits the back-press interstitial to one showing per activity instance. After that,
     * back at the root page goes straight to the default exit.
     */
    private boolean mInterstitialShown;


    /**
     * mRewardedVideoAd and superWebView are created in onCreate, which always runs first, so they
     * are set whenever this is reached.
     */
    @Override
    protected void onPostResume() {
        superWebView.onResume();
        mRewardedVideoAd.resume(this);
        super.onPostResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        FirebaseMessaging.getInstance().subscribeToTopic("pushNotifications");


        mStorageRef = FirebaseStorage.getInstance().getReference("use_login_info");
        mDatabase = FirebaseDatabase.getInstance().getReference("user_login_info");

        //ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // A new ad is requested after every close, leave-application or click, so onAdLoaded can
        // run many times. The mLoginRecorded check keeps those later loads from writing again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Only the first load records the login; later loads follow a close, leave or click.
                if (mLoginRecorded) {
                    return;
                }
                mLoginRecorded = true;

                // Record the signed-in user's name and email.
                final String name = FirebaseAuth.getInstance().getCurrentUser().getDisplayName()+ " has Logged In.";
                final String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();

                User_login_info user_login_info = new User_login_info(name, email);
                // push() creates a child with a newly generated key, so each login adds a record
                // rather than replacing an earlier one.
                mDatabase.push().setValue(user_login_info);
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

                // The page is reloaded after the ad, then the next ad is requested.
                superWebView.reload();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClicked() {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Initialization comes before the rewarded instance is fetched below, and that instance
        // starts loading right away through loadRewardedVideoAd.
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity is the listener, so the onRewarded callbacks further down receive its
        // events. It is set before the first load so that the loaded callback is not missed.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();

        loader_anim = findViewById(R.id.gif_loading_animation_main);

        mStorageRef = FirebaseStorage.getInstance().getReference("Topaz_All_Users");






        superWebView =  findViewById(R.id.webViewContent);
        superWebView.loadUrl("https://topaz-packages.example/packages/");
        superWebView.getSettings().setJavaScriptEnabled(true);
        superWebView.getSettings().setAppCacheEnabled(true);
        superWebView.getSettings().setLoadWithOverviewMode(true);
        superWebView.getSettings().setBuiltInZoomControls(true);
        superWebView.getSettings().setDomStorageEnabled(true);
        superWebView.getSettings().setUseWideViewPort(true);
        superWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        superWebView.getSettings().setSaveFormData(true);
        superWebView.getSettings().setSavePassword(true);
        superWebView.getProgress();
        superWebView.getSettings().setAllowFileAccess(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they have expired, so updated
        // pages show only once the cache entry is gone. The drawer's clear-cache item removes
        // those entries before it reloads.
        superWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        superWebView.getSettings().setSupportZoom(true);
        superWebView.setClickable(true);
        superWebView.getSettings().setDisplayZoomControls(false);

        // The client runs the same start and finish steps for every navigation, whether it comes
        // from the drawer, a dialog, a reload or a link inside the page.
        superWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                Toast.makeText(Main2Activity.this, "Ready", Toast.LENGTH_SHORT).show();

                // loader_anim is made visible in onPageStarted and hidden here, so it covers the
                // time each page is loading.
                loader_anim.setVisibility(View.GONE);


                // The device vibrates for 300 ms after every finished load, including reloads and
                // in-page navigation.
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(300);
                } else{
                    vibrator.vibrate(300);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);


                loader_anim.setVisibility(View.VISIBLE);

                Toast.makeText(Main2Activity.this, "Loading Packages...", Toast.LENGTH_SHORT).show();
            }
        });




        FloatingActionButton fab = findViewById(R.id.fab);
        // The floating button only opens the chooser dialog; the actions themselves are in the
        // dialog's buttons.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayChooser();
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        //download function
        superWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                //creating a download manager request
                DownloadManager.Request myRequest = new DownloadManager.Request(Uri.parse(url));

                // Now we set the mime type //
                myRequest.setMimeType(mimetype);

                // now we have to set the links cookies //
                String myCookies = CookieManager.getInstance().getCookie(url);
                // Sending the WebView's cookies for this URL lets DownloadManager fetch files that
                // need the same signed-in session as the page.
                myRequest.addRequestHeader("cookie", myCookies);


                // guessFileName builds the name from Content-Disposition, the URL and the MIME
                // type. The same name is used for the notification title and for the file in the
                // public Downloads folder.
                myRequest.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                myRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                myRequest.allowScanningByMediaScanner();
                // now we set notification visibility //
                myRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                DownloadManager myManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                // The id returned by enqueue is not kept, so this activity does not follow
                // progress. The system notification shows the download while it runs and after it
                // completes.
                myManager.enqueue(myRequest);

                Toast.makeText(Main2Activity.this, "Now Downloading Latest Version...", Toast.LENGTH_LONG).show();

            }
        });




    }

    /**
     * A new dialog is built on every tap of the floating button. Each choice starts its action and
     * then dismisses the dialog, so only one action runs per opening.
     */
    private void displayChooser() {

        final Dialog d = new Dialog(this);
        d.setTitle("Make a Choice");
        d.setContentView(R.layout.content_chooser);

        Button chatBut = d.findViewById(R.id.rev_chat_button);
        chatBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chat choice opens ActivityAd on top of this activity, and pressing back
                // there returns here.
                Intent intent = new Intent(Main2Activity.this, ActivityAd.class);
                startActivity(intent);
                d.dismiss();
            }
        });

        Button revButton = d.findViewById(R.id.rev_revision_button);
        revButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // revDisplay is called before dismiss, so the second dialog is built while this
                // one is still showing. The two are separate Dialog objects.
                revDisplay();
                d.dismiss();
            }
        });



        d.show();

    }

    /**
     * Each button loads a fixed revision or results page into the main WebView and closes the
     * dialog, and the exit button only closes it. Loading a page goes through the client's
     * onPageStarted, so the loader and toast appear as usual.
     */
    private void revDisplay() {

        final Dialog rev = new Dialog(this);
        rev.setTitle("Welcome");
        rev.setContentView(R.layout.revision);

        Button basics = rev.findViewById(R.id.rev_basics);
        basics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/revision/basics/");

                rev.dismiss();
            }
        });

        Button revWord = rev.findViewById(R.id.rev_word);
        revWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/revision/word/");
                rev.dismiss();
            }
        });

        Button revExcel = rev.findViewById(R.id.rev_excel);
        revExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/revision/excel/");
                rev.dismiss();

            }
        });

        Button revPowerpoint = rev.findViewById(R.id.rev_ppt);
        revPowerpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/revision/powerpoint/");
                rev.dismiss();

            }
        });

        Button revPublisher = rev.findViewById(R.id.rev_publisher);
        revPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/revision/publisher/");
                rev.dismiss();

            }
        });

        Button revInternet = rev.findViewById(R.id.rev_internet);
        revInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/revision/internet/");
                rev.dismiss();

            }
        });

        Button revAccess = rev.findViewById(R.id.rev_access);
        revAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/revision/access/");
                rev.dismiss();

            }
        });

        Button resultTopaz = rev.findViewById(R.id.result_topaz);
        resultTopaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                superWebView.loadUrl("https://topaz-packages.example/packages/results/topaz/");
                rev.dismiss();

            }
        });

        Button exitDialog = rev.findViewById(R.id.exit_rev);
        exitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rev.dismiss();
            }
        });


        rev.show();



    }


    /**
     * This is called once from onCreate and again from onRewardedVideoAdClosed, so a fresh
     * rewarded ad is requested after every viewing.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        // Returning true makes the inflated menu, including the refresh item, appear in the
        // toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.refresh) {
            // A reload runs through the WebViewClient again, so the loader, toast and vibration
            // repeat.
            superWebView.reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item maps to one URL in this chain. An id matched by no branch loads
        // nothing, but the drawer is still closed below.
        if (id == R.id.nav_introduction_computers) {
            superWebView.loadUrl("https://topaz-packages.example/packages/packages/");
        } else if (id == R.id.keyboarding_skills) {
            superWebView.loadUrl("https://topaz-packages.example/packages/keyboarding_skills.html");
        } else if (id == R.id.nav_ref) {
            superWebView.loadUrl("https://topaz-packages.example/packages/refrences.html");

        }else if(id == R.id.nav_about){

            superWebView.loadUrl("https://topaz-packages.example/");
        }
        else if(id == R.id.nav_word_shortcuts){

            superWebView.loadUrl("https://topaz-packages.example/packages/shortcuts.html");
        }
        else if(id == R.id.nav_msword_intro){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_word/");
        }
        else if(id == R.id.nav_word_insert){
            superWebView.loadUrl("https://topaz-packages.example/packages/insert.html");
        }
        else if(id == R.id.nav_word_tabs){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_word/tabs.html");
        }
        else if(id == R.id.word_tables){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_word/word_tables.html");
        }
        else if(id == R.id.nav_powerpoint_intro){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_powerpoint/");
        }
        else if(id == R.id.nav_powerpoint_terminologies){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_powerpoint/powerpoint_charts.html");
        }
        else if(id == R.id.nav_powerpoint_slides){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_powerpoint/powerpoint_sounds.html");
        }
        else if(id == R.id.nav_internet_and_emailing){
            superWebView.loadUrl("https://topaz-packages.example/packages/internet_and_emailing/");
        }
        else if(id == R.id.nav_excel_intro){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_excel/");
        }
        else if(id == R.id.excel_calculations){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_excel/excel_calculations.html");
        }
        else if(id == R.id.nav_worksheets){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_excel/worksheets.html");
        }
        else if(id == R.id.nav_chart_excel){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_excel/access_charts.html");
        }
        else if(id == R.id.nav_ms_access_main){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_access/");
        }
        else if(id == R.id.nav_access_tables){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_access/access_tables.html");
        }
        else if(id == R.id.nav_access_forms){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_access/access_forms.html");
        }
        else if(id == R.id.nav_access_queries){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_access/access_queries.html");
        }
        else if(id == R.id.nav_access_reports){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_access/access_reports.html");
        }
        else if(id == R.id.nav_access_relationships){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_access/access_relationships.html");
        }
        else if(id == R.id.nav_publisher_intro){
            superWebView.loadUrl("https://topaz-packages.example/packages/ms_publisher/");
        }
        else if(id == R.id.nav_clear_clear_cache){
            // clearCache(true) removes disk files as well as memory, so the reload that follows
            // has to fetch from the network despite LOAD_CACHE_ELSE_NETWORK.
            superWebView.clearCache(true);
            Toast.makeText(this, "Now Clearing cache, and reloading.", Toast.LENGTH_LONG).show();

            superWebView.reload();
        }
        else if(id == R.id.nav_chat){

            Intent intent = new Intent(this, ActivityAd.class);
            startActivity(intent);
        }
        else if(id == R.id.exit){

            // finish ends this activity directly and skips the interstitial that onBackPressed
            // would show.
            finish();
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

    @Override
    protected void onPause() {
        // This is the counterpart of onPostResume: the WebView and the rewarded ad are paused
        // whenever the activity leaves the foreground.
        superWebView.onPause();
        mRewardedVideoAd.pause(this);

        super.onPause();
    }

    /**
     * Back goes in order: close the drawer, then web history, then the interstitial once, and only
     * then the default exit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (superWebView.canGoBack()){

            superWebView.goBack();
        }

        else {

            // The flag is set before show(), so once the ad has been shown, later back presses at
            // the root reach super.onBackPressed even when a newer ad has loaded.
            if (mInterstitialAd.isLoaded() && !mInterstitialShown) {
                mInterstitialShown = true;
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                // The default back handling finishes this activity, which leads on to onDestroy.
                super.onBackPressed();


            }
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        // This only logs; the loaded ad is kept by mRewardedVideoAd until something shows it.
        Log.d("TAG", "Reward ad is ready.");
    }

    @Override
    public void onRewardedVideoAdOpened() {


    }

    @Override
    public void onRewardedVideoStarted() {
        // This toast appears each time a rewarded video starts playing.
        Toast.makeText(this, "Please Wait...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {

        // A new ad is requested on every close, whether or not onRewarded ran first.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {



        // holder_layout is looked up in the activity's layout on each reward and made visible.
        // Nothing in this class hides it again, so it stays shown for the life of this instance.
        LinearLayout layout = findViewById(R.id.holder_layout);
        layout.setVisibility(View.VISIBLE);


        // The reward's type and amount in rewardItem are not read; any reward unlocks the same
        // content.
        Toast.makeText(this, "Revision Content Unlocked, Congratulations", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    protected void onDestroy() {

        // The rewarded ad is released with this activity as its context, then the WebView is
        // destroyed. superWebView must not be used after this call.
        mRewardedVideoAd.destroy(this);
        superWebView.destroy();
        super.onDestroy();
    }

}
