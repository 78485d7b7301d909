/*
 * Builds the chat screen around one database reference to chat_messages. A value listener rebuilds
 * the list adapter from each full snapshot, and the send button pushes one new child. That new
 * child comes back through the same listener, which is how a sent message reaches the list. The
 * order shown is therefore the order of the children in the snapshot.
 */
package com.evdalin.topazdc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The chat: lists the messages stored under chat_messages, kept up to date as they change, and
 * sends a typed one under the signed-in user's name.
 */
public class ActivityAd extends AppCompatActivity {
    ListView messages;
    EditText messageText;
    Button submitMessageButton;

    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        messages = findViewById(R.id.messages_list);
        messageText = findViewById(R.id.message_editText);
        submitMessageButton = findViewById(R.id.submitMessageButton);

        // The adapter is final so the anonymous listener can capture it; it holds plain strings,
        // one row per message.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        messages.setAdapter(adapter);

        mDatabase = FirebaseDatabase.getInstance().getReference("chat_messages");
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries the whole node, not just the change, so clearing first
                // stops messages being listed twice: three stored messages and then a fourth give
                // four rows, not seven.
                adapter.clear();
                for (DataSnapshot message : dataSnapshot.getChildren()) {
                    // String.valueOf turns a null value into the text "null" rather than throwing.
                    adapter.add(String.valueOf(message.getValue()));
                }
            }
        });

        submitMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a message of only spaces count as empty, so "   " sends nothing
                // and leaves the field as it was.
                String text = messageText.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                // push() makes a new child key for every send, so identical texts stay separate
                // entries; the stored value is "name: text", e.g. "Ann: Hello".
                mDatabase.push().setValue(FirebaseAuth.getInstance().getCurrentUser().getDisplayName() + ": " + text);
                // Cleared only after a real send, ready for the next message.
                messageText.setText("");
            }
        });
    }
}
