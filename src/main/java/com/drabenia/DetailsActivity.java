/*
 * Shows one saved image of a record and offers note editing and sharing. onCreate opens the "pref"
 * preferences, then initControls reads the record id and the "Which" selector, wires both buttons,
 * looks up the image path in the database and decodes it into the view. The info button opens
 * NoteActivity for the same id. Share sends the image when Paid is set. Otherwise the first tap
 * opens AppMainTest to buy "fingerpro1" and sets tapflag, and later taps in this activity share
 * directly.
 */
package com.drabenia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.vending.billing.util.AppMainTest;

public class DetailsActivity extends Activity {

	ImageButton imageButtonInfo, imageButtonShare;
	ImageView imageViewDrabeNia;
	SharedPreferences pref;

	String path;
	long id = 0;
	/**
	 * Chooses the column: 0 gives drabenia, 1 photo, 2 autograph; any other value leaves path
	 * null.
	 */
	int Which = 0;
	/**
	 * Held only in memory, so it starts false again whenever the activity is recreated.
	 */
	boolean tapflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);

		pref = getSharedPreferences("pref", MODE_PRIVATE);

		initControls();
	}

	private void initControls() {

		id = getIntent().getLongExtra("ID", 0);
		Which = getIntent().getIntExtra("Which", 0);

		imageButtonInfo = (ImageButton) findViewById(R.id.imageButtonInfo);
		imageButtonShare = (ImageButton) findViewById(R.id.imageButtonShare);
		imageViewDrabeNia = (ImageView) findViewById(R.id.imageViewDrabeNia);

		imageButtonInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailsActivity.this, NoteActivity.class);
				intent.putExtra("ID", id);
				startActivity(intent);
			}
		});

		imageButtonShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(pref.getBoolean("Paid", false))
					
				{
					
					
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out more about Drabenia app from https://play.google.com/store/apps/details?id=com.drabenia");

					// path is read when the user taps, so it holds whatever the database lookup
					// below assigned.
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));
					shareIntent.setType("image/jpeg");

					startActivity(Intent.createChooser(shareIntent, "Share DrabeNia"));
					
					
				} else
					
					
					
					if (!tapflag)
					{
						
						
						
						tapflag  = true;
						
						Intent i = new Intent(DetailsActivity.this, AppMainTest.class);
						i.putExtra("id", "fingerpro1");
						i.putExtra("type", "unmanage");
						// This activity does not override onActivityResult; the purchase takes
						// effect only through the Paid preference that AppMainTest writes.
						startActivityForResult(i, 2987);
						
						
					} else
					
					
					
					if (tapflag)
						
					{
				
						// Reached on every unpaid tap after the first, since tapflag stays true;
						// Paid is not checked again here.
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent
								.putExtra(Intent.EXTRA_TEXT, "Check out more about Drabenia app from https://play.google.com/store/apps/details?id=com.drabenia");

						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));
						shareIntent.setType("image/jpeg");

						startActivity(Intent.createChooser(shareIntent, "Share DrabeNia"));
					
					
						
					}
				
			}
		});

		Databasehelper db = new Databasehelper(this);
		db.openDataBase();
		// With no "ID" extra the id is 0; if no row matches, path stays null.
		Cursor cursor = db.getItemData(id);
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {

				if (Which == 0) {

					path = cursor.getString(cursor.getColumnIndex("drabenia"));

				} else if (Which == 1) {

					path = cursor.getString(cursor.getColumnIndex("photo"));

				} else if (Which == 2) {

					path = cursor.getString(cursor.getColumnIndex("autograph"));
				}

			}
		}

		cursor.close();
		db.close();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Requests full 32-bit colour decoding.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// decodeFile returns null when the file can't be decoded, and the view then keeps its
		// layout image.
		final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			imageViewDrabeNia.setImageBitmap(bitmap);
		}

	}
}
