/*
 * Sends feedback: a click on Send reads the three text fields at that moment and starts a chooser
 * for an ACTION_SEND intent carrying them as recipient, subject and body.
 */
package jalsaza.pack.duraksplash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * Feedback form: Send hands To, Subject and Message to an e-mail app through a chooser.
 */
public class Email extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);
		final EditText editTextTo = findViewById(R.id.editTextTo);
		final EditText editTextSubject = findViewById(R.id.editTextSubject);
		final EditText editTextMessage = findViewById(R.id.editTextMessage);

		findViewById(R.id.buttonSend).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent email = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL expects an array, so the whole To text, empty or not, becomes its
				// single element.
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { editTextTo.getText().toString() });
				email.putExtra(Intent.EXTRA_SUBJECT, editTextSubject.getText().toString());
				email.putExtra(Intent.EXTRA_TEXT, editTextMessage.getText().toString());
				// The message/rfc822 type tells the chooser that the content is an e-mail message.
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email, "Choose an e-mail app:"));
			}
		});
	}
}
