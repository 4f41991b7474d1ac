/*
 * Edits the note of the record whose id arrives in the "ID" extra. initControls loads the stored
 * note into the text field with the cursor at its end, and any exception there leaves the field
 * empty. Saving rejects blank text, stores the trimmed text with single quotes removed through
 * insertNote, and finishes with RESULT_OK.
 */
package com.drabenia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class NoteActivity extends Activity {

	ImageButton imageButtonSave;
	EditText editText1;

	long id = 0;
	Databasehelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		db = new Databasehelper(this);
		initControls();
	}

	private void initControls() {

		id = getIntent().getLongExtra("ID", 0);

		editText1 = (EditText) findViewById(R.id.editText1);
		
		try{
			db.openDataBase();
		    String NoteString = db.getNote(id);
		    db.close();
		    editText1.setText(NoteString);
		    // A null note throws at length(), and the empty catch skips both setText effects.
		    editText1.setSelection(NoteString.length());
			
		}catch(Exception ex)
		{
			
		}
		

		imageButtonSave = (ImageButton) findViewById(R.id.imageButtonSave);
		imageButtonSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editText1.getText().toString().trim().length() == 0) {
					Toast.makeText(NoteActivity.this, "Please enter photo deails.", Toast.LENGTH_LONG).show();
				} else {

					db.openDataBase();
					// Single quotes are stripped, e.g. "it's fine " is saved as "its fine".
					db.insertNote(editText1.getText().toString().trim().replace("'", ""), id);
					db.close();

					Toast.makeText(NoteActivity.this, "Note Saved successfully", Toast.LENGTH_LONG).show();
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
