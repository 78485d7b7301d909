/*
 * Gathers a name and an email and refuses to go on until both are filled. It then signs in with
 * them through FirebaseAuth, starts Main2Activity and finishes itself. The next screen gets the
 * user through FirebaseAuth, not through the intent, so the sign-in has to happen before the
 * start.
 */
package com.evdalin.topazdc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs the user in with the name and email typed, then opens Main2Activity, which reads them
 * back from FirebaseAuth.
 */
public class UserAuthentication extends AppCompatActivity {
    EditText name;
    EditText email;
    Button signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_authentication);
        name = findViewById(R.id.name_editText);
        email = findViewById(R.id.email_editText);
        signIn = findViewById(R.id.sign_in_button);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that fields holding only spaces fail the empty check below.
                String typedName = name.getText().toString().trim();
                String typedEmail = email.getText().toString().trim();
                // If either field is empty, a toast is shown and the screen stays open with its
                // input, starting nothing.
                if (typedName.isEmpty() || typedEmail.isEmpty()) {
                    Toast.makeText(UserAuthentication.this, "Please enter your name and email", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Signing in before startActivity means the current user is already set when the
                // next screen asks for it.
                FirebaseAuth.getInstance().signIn(typedName, typedEmail);
                startActivity(new Intent(UserAuthentication.this, Main2Activity.class));
                // finish() takes this screen off the back stack, so back from Main2Activity does
                // not return here.
                finish();
            }
        });
    }
}
