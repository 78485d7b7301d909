/*
 * Tests the launcher screen, Password, and the guest path from it. Each accepted username with its
 * password opens UserAuthentication and finishes the screen. Three wrong attempts count down,
 * disable the confirm button and finish. The guest button waits on a rewarded ad whose reward
 * opens FromRewarded. confirm launches a fresh screen on every call, so failed attempts never
 * carry over between pairs; the last test builds FromRewarded directly.
 */
package com.evdalin.topazdc;

import static com.evdalin.topazdc.TestApp.launch;
import static com.evdalin.topazdc.TestApp.next;
import static com.evdalin.topazdc.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Launching through the manifest's launcher intent means the cast also checks that Password is
     * the screen the app opens on.
     */
    private static Password confirm(String username, String password) throws Exception {
        Password screen = (Password) launch();
        type(screen, R.id.username_editText, username);
        type(screen, R.id.password_editText, password);
        screen.findViewById(R.id.confirm_button).performClick();
        return screen;
    }

    @Test
    public void eachListedUserWithItsPasswordOpensUserAuthentication() throws Exception {
        String[][] pairs = new String[17][];
        // The spaces around the username check that it is trimmed before it is compared.
        pairs[0] = new String[] {" students ", "PASSWORD_PLACEHOLDER_00"};
        pairs[1] = new String[] {"patriot", "PASSWORD_PLACEHOLDER_ADMIN"};
        // i runs from 1 to 15 and fills indexes 2 to 16; %02d pads the number, so i = 7 gives
        // responder07.
        for (int i = 1; i <= 15; i++) {
            pairs[i + 1] = new String[] {String.format("responder%02d", i), String.format("PASSWORD_PLACEHOLDER_%02d", i)};
        }
        for (String[] pair : pairs) {
            Password screen = confirm(pair[0], pair[1]);
            // The username is the failure message, naming the pair that was refused.
            assertEquals(pair[0], UserAuthentication.class.getName(), next().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void threeWrongPairsCountDownThenDisableAndFinish() throws Exception {
        // A listed user with the password from a different pair counts as a wrong attempt.
        Password screen = confirm("patriot", "PASSWORD_PLACEHOLDER_00");
        EditText username = screen.findViewById(R.id.username_editText);
        assertTrue(ShadowToast.showedToast("Wrong Username or Password, Please confirm with Admin"));
        // Both fields are cleared and focus returns to the username, so the next try starts empty.
        assertEquals("", username.getText().toString());
        assertEquals("", ((EditText) screen.findViewById(R.id.password_editText)).getText().toString());
        assertTrue(username.isFocused());
        assertEquals("Number of attempts remaining : 2", ((TextView) screen.findViewById(R.id.tvInfo)).getText().toString());
        assertFalse(screen.isFinishing());

        // The fields are empty now, so these two clicks are also wrong, taking the count from 2 to
        // 0.
        screen.findViewById(R.id.confirm_button).performClick();
        screen.findViewById(R.id.confirm_button).performClick();
        assertEquals("Number of attempts remaining : 0", ((TextView) screen.findViewById(R.id.tvInfo)).getText().toString());
        assertFalse(screen.findViewById(R.id.confirm_button).isEnabled());
        assertEquals("Try later, Bye", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Nothing was started, so running out of attempts ends the flow instead of moving on.
        assertEquals(null, next());
    }

    @Test
    public void guestTrialShowsTheLoadedAdAndItsRewardOpensFromRewarded() throws Exception {
        Password screen = (Password) launch();
        // Idling runs the posted rewarded load, after which the guest progress bar is hidden and
        // "Ad Ready" has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressBar_guest).getVisibility());
        assertTrue(ShadowToast.showedToast("Ad Ready"));

        // The click plays the loaded ad and toasts "Loading...", but starts no screen; only a
        // reward moves on.
        screen.findViewById(R.id.trialGuest).performClick();
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next());

        // Called directly, as a granted reward would be, it starts FromRewarded, toasts "Welcome."
        // and finishes the screen.
        screen.onRewarded(null);
        assertEquals(FromRewarded.class.getName(), next().getComponent().getClassName());
        assertEquals("Welcome.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromRewardedShowsTheGuideWithItsBarOnEachPageLoad() {
        // Built on its own rather than through Password, since these checks need no reward.
        FromRewarded trial = Robolectric.buildActivity(FromRewarded.class).setup().get();
        WebView page = trial.findViewById(R.id.limited_introduction);
        View bar = trial.findViewById(R.id.progressingggg);
        String guide = "https://drive-pages.example/guide/packages/";
        assertEquals(guide, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // A finished page hides the bar; a later start with a new URL shows it again along with a
        // "Loading..." toast.
        shadowOf(page).getWebViewClient().onPageFinished(page, guide);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(page).getWebViewClient().onPageStarted(page, guide + "word/", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
    }
}
