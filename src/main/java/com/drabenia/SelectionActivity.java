/*
 * Home screen with five buttons. Photo, autograph and gallery start WoarkingActivity with "which"
 * set to 1, 2 or 3. The list button opens ListGraphActivity, and the pro button launches
 * AppMainTest to buy "fingerpro1". The ad view is hidden when the Paid preference is set, both
 * when the screen is built and when the purchase returns RESULT_OK.
 */
package com.drabenia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.android.vending.billing.util.AppMainTest;
import com.google.ads.AdView;

public class SelectionActivity extends Activity {

	ImageButton btnPhoto, btnAuthgraph, imageButtonList, imageButtonGallery, imageButtonPro;
	private static final int CAMERA_REQUEST = 1888;
	AdView addmob;// Ad Mob..
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection);

		initControls();
	}

	private void initControls() {

		btnPhoto = (ImageButton) findViewById(R.id.imageButton1);
		btnAuthgraph = (ImageButton) findViewById(R.id.imageButton2);
		imageButtonGallery = (ImageButton) findViewById(R.id.imageButton3);
		imageButtonList = (ImageButton) findViewById(R.id.imageButtonList);
		imageButtonPro = (ImageButton) findViewById(R.id.imageButtonPro);
		addmob= (AdView) findViewById(R.id.adView);
		
		
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
if(pref.getBoolean("Paid", false))
		{
	
	// INVISIBLE hides the ad but keeps its layout space, unlike GONE.
	addmob.setVisibility(View.INVISIBLE);
	
}else
{
	
	addmob.setVisibility(View.VISIBLE);
}
	
		
		

		btnPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callWorkingActivity(1);

			}
		});

		btnAuthgraph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				callWorkingActivity(2);
			}
		});

		imageButtonList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectionActivity.this, ListGraphActivity.class);
				startActivity(intent);

			}
		});

		imageButtonPro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SelectionActivity.this, AppMainTest.class);
				i.putExtra("id", "fingerpro1");
				i.putExtra("type", "unmanage");
				// 2987 is the request code that onActivityResult checks.
				startActivityForResult(i, 2987);

			}
		});

		imageButtonGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callWorkingActivity(3);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Preferences are read again because AppMainTest commits Paid before returning RESULT_OK;
		// a cancelled purchase skips this, so the ad state stays.
		if (requestCode == 2987 && resultCode == RESULT_OK) {

			SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
			if(pref.getBoolean("Paid", false))
					{
				
				addmob.setVisibility(View.INVISIBLE);
				
			}
			else
			{
				
				addmob.setVisibility(View.VISIBLE);
			}
			
		}
	}

	public void callWorkingActivity(int which) {
		Intent intent = new Intent(SelectionActivity.this, WoarkingActivity.class);
		// The key here is lowercase "which", which is different from the "Which" key
		// DetailsActivity reads.
		intent.putExtra("which", which);
		startActivity(intent);
	}
}
