/*
 * Runs sign-in end to end. The launcher screen takes an accepted pair and opens
 * UserAuthentication. There a click with the email empty is refused, and once the email is filled
 * in the screen finishes and starts Main2Activity. That activity's first interstitial load writes
 * the login record that is read back at the end.
 */
package com.evdalin.topazdc;

import static com.evdalin.topazdc.TestApp.launch;
import static com.evdalin.topazdc.TestApp.next;
import static com.evdalin.topazdc.TestApp.read;
import static com.evdalin.topazdc.TestApp.start;
import static com.evdalin.topazdc.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserAuthenticationTest {

    @Test
    public void typedNameAndEmailSignInAndReachMain2Activity() throws Exception {
        Activity password = launch();
        type(password, R.id.username_editText, "students");
        type(password, R.id.password_editText, "PASSWORD_PLACEHOLDER_00");
        password.findViewById(R.id.confirm_button).performClick();
        // The intent Password started names UserAuthentication, and start builds the screen with
        // that intent.
        UserAuthentication auth = (UserAuthentication) start(next());

        type(auth, R.id.name_editText, "Ann Wanjiru");
        // Only the name is filled, so the click is refused with a toast and starts nothing.
        auth.findViewById(R.id.sign_in_button).performClick();
        assertEquals("Please enter your name and email", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertEquals(null, next());

        type(auth, R.id.email_editText, "ann@example.com");
        auth.findViewById(R.id.sign_in_button).performClick();
        assertTrue(auth.isFinishing());
        assertTrue(start(next()) instanceof Main2Activity);
        // Idling runs Main2Activity's posted interstitial load, which is what writes the login
        // record.
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> records = read("user_login_info");
        // The last child is taken because records from other tests may come before it; the name
        // has " has Logged In." appended.
        User_login_info last = (User_login_info) records.get(records.size() - 1);
        assertEquals("Ann Wanjiru has Logged In.", last.name);
        assertEquals("ann@example.com", last.email);
    }
}
