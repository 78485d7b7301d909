/*
 * Tests Main2Activity through its views and two private ad fields. On opening it should subscribe
 * to pushNotifications, load the home page and load both ads. Drawer items, toolbar refresh and
 * the floating button's dialogs change the WebView's page, and page callbacks toggle a loader.
 * Downloads go to DownloadManager, back is handled in steps, and only the first interstitial load
 * writes a login record. Lifecycle calls must reach the WebView and the rewarded ad. @Before signs
 * Ann in, builds a fresh activity and drains the main looper so posted ad loads finish before any
 * check.
 */
package com.evdalin.topazdc;

import static com.evdalin.topazdc.TestApp.next;
import static com.evdalin.topazdc.TestApp.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * The page loaded at start; the revision buttons must each load something other than this.
     */
    private static final String HOME = "https://topaz-packages.example/packages/";

    private ActivityController<Main2Activity> controller;
    private Main2Activity main;
    private WebView page;
    private DrawerLayout drawer;

    @Before
    public void signInAndOpen() {
        FirebaseAuth.getInstance().signIn("Ann", "ann@example.com");
        // setup() runs create, start and resume, so work done at resume has already happened.
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        main = controller.get();
        page = main.findViewById(R.id.webViewContent);
        drawer = main.findViewById(R.id.drawer_layout);
        // Ad loads report back through posts to the main looper, and idling runs them, so the ads
        // count as loaded by the time each test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the drawer, fires one item as the navigation menu would, and checks the drawer has
     * shut. It returns the WebView's last loaded URL, which stays unchanged for items that load no
     * page.
     */
    private String select(int item) {
        // Opened without animation so the item handler has an open drawer to close.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        assertDrawerClosed();
        return shadowOf(page).getLastLoadedUrl();
    }

    /** Lets the drawer's slide run to its end, as the frames drawn after a second would. */
    private void assertDrawerClosed() {
        // Closing is an animated slide. Advancing the clock one second and calling computeScroll
        // completes it, and the final idle runs whatever the slide posted, so isDrawerOpen reports
        // the end state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private InterstitialAd interstitial() {
        // Read by field name, so renaming mInterstitialAd in the activity breaks this helper and
        // the tests that use it.
        return ReflectionHelpers.getField(main, "mInterstitialAd");
    }

    private RewardedVideoAd rewarded() {
        return ReflectionHelpers.getField(main, "mRewardedVideoAd");
    }

    @Test
    public void openingSubscribesLoadsTheHomePageAndStartsBothAds() {
        // Reads the topics set that FirebaseMessaging keeps; opening the activity must have added
        // pushNotifications.
        Set<String> topics = ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics");
        assertTrue(topics.contains("pushNotifications"));
        assertEquals(HOME, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(interstitial().isLoaded());
        assertTrue(rewarded().isLoaded());
    }

    @Test
    public void drawerItemsLoadTheirPagesClearCacheChatAndExit() {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        Set<String> pages = new HashSet<>();
        // The loop stops three items short of the end, treating the last three as clear cache,
        // chat and exit, which the lines below check separately.
        for (int i = 0; i < menu.size() - 3; i++) {
            pages.add(select(menu.getItem(i).getItemId()));
        }
        // 24 distinct URLs means no two page items share a page; a repeated URL would shrink the
        // set.
        assertEquals(24, pages.size());
        assertEquals("https://topaz-packages.example/packages/ms_access/access_forms.html", select(R.id.nav_access_forms));

        // This item clears the cache, disk files included, then reloads the current page, so the
        // reload count is exactly 1.
        select(R.id.nav_clear_clear_cache);
        assertTrue(shadowOf(page).didClearCacheIncludeDiskFiles());
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals("Now Clearing cache, and reloading.", ShadowToast.getTextOfLatestToast());

        // Chat starts ActivityAd and leaves Main2Activity running; only exit finishes it.
        select(R.id.nav_chat);
        assertEquals(ActivityAd.class.getName(), next().getComponent().getClassName());
        assertFalse(main.isFinishing());
        select(R.id.exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarIsTheActionBarAndRefreshReloads() {
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh));
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.refresh));
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void fabChooserOpensChatOrRevisionWhoseButtonsLoadPages() {
        // The first tap opens a chooser titled "Make a Choice"; picking chat both starts
        // ActivityAd and dismisses the dialog.
        main.findViewById(R.id.fab).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("Make a Choice", shadowOf(chooser).getTitle().toString());
        chooser.findViewById(R.id.rev_chat_button).performClick();
        assertEquals(ActivityAd.class.getName(), next().getComponent().getClassName());
        assertFalse(chooser.isShowing());

        // The second pass picks revision, which opens another dialog that becomes the latest one.
        main.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rev_revision_button).performClick();
        Dialog revision = ShadowDialog.getLatestDialog();
        Set<String> pages = new HashSet<>();
        for (int button : new int[] {R.id.rev_basics, R.id.rev_word, R.id.rev_excel, R.id.rev_ppt,
                R.id.rev_publisher, R.id.rev_internet, R.id.rev_access, R.id.result_topaz}) {
            // Each button dismisses the dialog, so it is shown again before every click.
            revision.show();
            revision.findViewById(button).performClick();
            assertFalse(revision.isShowing());
            pages.add(shadowOf(page).getLastLoadedUrl());
        }
        // Eight buttons yield eight different URLs, none of them the home page.
        assertEquals(8, pages.size());
        assertFalse(pages.contains(HOME));

        revision.show();
        // exit_rev only closes the dialog; the page stays at the one that result_topaz, the last
        // button clicked, loaded.
        revision.findViewById(R.id.exit_rev).performClick();
        assertFalse(revision.isShowing());
        assertEquals("https://topaz-packages.example/packages/results/topaz/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pageStartShowsTheLoaderAndFinishHidesItAndVibrates() {
        // The client's callbacks are called directly, so no real page load is needed.
        WebViewClient client = shadowOf(page).getWebViewClient();
        View loader = main.findViewById(R.id.gif_loading_animation_main);
        client.onPageFinished(page, HOME);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals("Ready", ShadowToast.getTextOfLatestToast());
        // Finishing a page hides the loader, toasts "Ready" and also vibrates for 300 ms.
        assertEquals(300, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        client.onPageStarted(page, HOME, null);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals("Loading Packages...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadEnqueuesARequestWithCookiesIntoDownloads() {
        String url = "https://topaz-packages.example/files/app.apk";
        // The cookie set for the file's URL must travel in the request's cookie header, so the
        // download uses the same session.
        CookieManager.getInstance().setCookie(url, "session=42");
        // The arguments are url, user agent, content disposition, MIME type and length; with no
        // disposition, the expected title is app.apk, the last segment of the path.
        shadowOf(page).getDownloadListener().onDownloadStart(url, "agent", null, "application/vnd.android.package-archive", 10);

        ShadowDownloadManager manager = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals("app.apk", request.getTitle().toString());
        // The file goes under the public Download folder with that same name.
        assertTrue(request.getDestination().getPath().endsWith("/Download/app.apk"));
        assertTrue(request.getRequestHeaders().contains(Pair.create("cookie", "session=42")));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertEquals("Now Downloading Latest Version...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackThenShowsTheInterstitialThenLeaves() {
        // Four presses walk the steps. The first only closes the open drawer, and the second goes
        // back in the page history. The third, with no history, reloads and keeps the activity
        // open. The fourth, with the interstitial loaded again, finishes the activity.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertDrawerClosed();

        shadowOf(page).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        shadowOf(page).setCanGoBack(false);
        main.onBackPressed();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertFalse(main.isFinishing());

        // Idling runs any posted ad load, so the interstitial is loaded before the last press.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial().isLoaded());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theFirstInterstitialLoadRecordsTheLoginAndLaterLoadsDoNot() {
        // read keeps a live list fed by a listener on user_login_info, so it grows as records are
        // pushed; counting from here ignores records from @Before and from earlier tests.
        List<Object> records = read("user_login_info");
        int before = records.size();
        FirebaseAuth.getInstance().signIn("Bob", "bob@example.com");
        // A second activity with Bob signed in; once the looper is idle, its first interstitial
        // load should add exactly one record.
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, records.size());
        User_login_info last = (User_login_info) records.get(before);
        // The stored name is the display name with " has Logged In." appended, while the email is
        // stored as given.
        assertEquals("Bob has Logged In.", last.name);
        assertEquals("bob@example.com", last.email);

        // Showing the ad uses it up, and the reload that follows must not write another record, so
        // the count stays at before + 1.
        interstitial().show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial().isLoaded());
        assertEquals(before + 1, records.size());
    }

    @Test
    public void rewardShowsTheHolderLayout() {
        View holder = main.findViewById(R.id.holder_layout);
        assertEquals(View.GONE, holder.getVisibility());
        // A null reward item is enough here, as the test looks only at the holder's visibility and
        // the toast.
        main.onRewarded(null);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals("Revision Content Unlocked, Congratulations", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseResumeAndDestroyReachTheWebViewAndTheRewardedAd() {
        RewardedVideoAd ad = rewarded();
        // While paused, the rewarded ad reports not loaded; resume makes it ready again without a
        // new load.
        controller.pause();
        assertTrue(shadowOf(page).wasOnPauseCalled());
        assertFalse(ad.isLoaded());
        controller.resume();
        assertTrue(shadowOf(page).wasOnResumeCalled());
        assertTrue(ad.isLoaded());

        // After destroy, resume alone no longer makes the ad loaded, which shows the activity's
        // destroy reached the rewarded ad.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
        ad.resume(main);
        assertFalse(ad.isLoaded());
    }
}
