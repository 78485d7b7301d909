/*
 * Reaches the chat as a user would, through Main2Activity's drawer, then drives its text field and
 * send button. It checks that messages appear in the order sent, that a blank one is dropped, and
 * that the field empties. It also checks that a message written straight to chat_messages shows
 * up, because the list follows the database node rather than the button.
 */
package com.evdalin.topazdc;

import static com.evdalin.topazdc.TestApp.next;
import static com.evdalin.topazdc.TestApp.start;
import static com.evdalin.topazdc.TestApp.type;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdTest {

    @Test
    public void chatListsSentMessagesInOrderKeepsUpAndSendsNoEmptyOne() throws Exception {
        // Sign-in must come first, since each sent row is prefixed with the current user's display
        // name.
        FirebaseAuth.getInstance().signIn("Ann", "ann@example.com");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chat, 0);
        // next() gives the intent the drawer's chat item started, and start builds the activity
        // that intent names.
        ActivityAd chat = (ActivityAd) start(next());
        ListAdapter listed = ((ListView) chat.findViewById(R.id.messages_list)).getAdapter();
        // Counting from here lets the test pass whatever chat_messages already held, such as
        // messages from earlier tests.
        int before = listed.getCount();

        // The middle entry is only spaces, so three clicks should add just two rows.
        for (String text : new String[] {"Hello", "   ", "When is the Excel test?"}) {
            type(chat, R.id.message_editText, text);
            chat.findViewById(R.id.submitMessageButton).performClick();
        }
        assertEquals(before + 2, listed.getCount());
        assertEquals("Ann: Hello", listed.getItem(before));
        assertEquals("Ann: When is the Excel test?", listed.getItem(before + 1));
        // The last send was non-empty, so the field ends cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_editText)).getText().toString());

        // Written without the screen, so the new row can only arrive through the database
        // listener.
        FirebaseDatabase.getInstance().getReference("chat_messages").push().setValue("Ben: Friday");
        assertEquals("Ben: Friday", listed.getItem(before + 2));
    }
}
