/*
 * Runs a single in-app billing purchase for the item id passed in the launching intent and reports
 * the outcome to the caller. onCreate builds an IabHelper, and once its setup succeeds it queries
 * the inventory; for any "type" other than "manage", an owned purchase of the item is consumed.
 * The purchase button starts the purchase flow. Its answer arrives in onActivityResult, which must
 * pass it to the helper so mIabPurchaseFinishedListener fires. A successful purchase is consumed
 * in the same way, then showItem stores the Paid flag in the "pref" preferences and finishes with
 * RESULT_OK; a failed one just finishes.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.R;

public class AppMainTest extends Activity implements View.OnClickListener {

	private static final String TAG = "BillingService";
	private Context mContext;
	IabHelper mIabHelper;
	Button purchaseButton, cancel;
	TextView txtTitle, txtMsg;
	int All = 0;
	/**
	 * SKU of the item, read from the "id" extra in onCreate; every listener looks up or compares
	 * purchases by it.
	 */
	String ITEM_ID = "";

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (!result.isFailure()) {

				// Callers must supply the "type" extra, because equals is called on it directly;
				// only non-"manage" items are consumed.
				if (!getIntent().getStringExtra("type").equals("manage")) {
					// an unconsumed purchase of this item exists, so consume it
					Purchase coinPurchase = inv.getPurchase(ITEM_ID);
					if (coinPurchase != null) {
						Log.i(getClass().getName(), "we have coins so we arew going to update current coin lavel");
						// Consuming releases ownership so the same SKU can be bought again; the
						// result goes to mConsumeFinishedListener, which only reacts to failure.
						mIabHelper.consumeAsync(coinPurchase, mConsumeFinishedListener);
					}
				}

			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isFailure()) {
				// Success is silent; only a failed consumption is shown to the user.
				alert("can not consume");
			}
		}
	};

	// Callback for when a purchase is finished

	IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase info) {

			if (result.isFailure()) {
				// No setResult is called here, so the caller receives RESULT_CANCELED.
				finish();
			} else {
				if (!getIntent().getStringExtra("type").equals("manage")) {
					if (info.getSku().equals(ITEM_ID)) {
						mIabHelper.consumeAsync(info, mConsumeFinishedListener);
					}
				}

				// Called right after consumeAsync is started, without waiting for the consume
				// callback.
				showItem();

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "Starting");
		setContentView(R.layout.inapp);
		mContext = this;

		purchaseButton = (Button) findViewById(R.id.button1);
		cancel = (Button) findViewById(R.id.button2);
		txtTitle = (TextView) findViewById(R.id.textView2);
		txtMsg = (TextView) findViewById(R.id.textView1);

		// getExtras() must not be null here, so the intent has to carry extras.
		ITEM_ID = getIntent().getExtras().getString("id");

		String base64PublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnIpTxmlVrYSpzyFuddYjWt9Ro5pK+cwWqyfWM5ZruUX3X5hVjbL3r5fDJR6tbVTdfrCvrNzi8LYlhrAfqGuW25hsVpL15w3LZcnrrt/fA/+o+sufKQEQ5Y5fy5d7Hhvm9pYv5WLxGJO1pyn4HzUmsbN5sxY9XWQ7sEDg1n7GNxW9bT7BKJuZLNNZ4m/ci/ZSvcwrLC/ARrw1wu2XprnfGTP6G/5E/bHGD09XsrCUbj1hhux57mTf+W/vIDqAitNSzgz12Jkm4Uaw7dn6IAnDJQ2JbvjcLT+NLa4MGJ0SPZ5T6PaKtxPErN5NK3UYgLCc/jibx8qoxuARb68uGcCDvwIDAQAB";

		mIabHelper = new IabHelper(this, base64PublicKey);
		// Setup is asynchronous; the inventory query is issued only from this callback, after
		// setup has succeeded.
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isFailure()) {
					alert("There is Some Problem With Purchase Please Try Again..");
				} else if (result.isSuccess()) {
					mIabHelper.queryInventoryAsync(mInventoryFinishedListener);
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Purchase clicks go to this activity's own onClick, which starts makePurchase for
		// button1.
		purchaseButton.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			makePurchase();
			break;
		default:
			Log.i(TAG, "default. ID: " + v.getId());
			break;
		}
	}

	// makes a purchase of an item
	private void makePurchase() {
		String mPayload = "";

		// 10001 is the request code for the purchase flow, and the developer payload is empty;
		// onActivityResult hands every result to the helper first.
		mIabHelper.launchPurchaseFlow(this, ITEM_ID, 10001, mIabPurchaseFinishedListener, mPayload);

	}

	/**
	 * Shows a modal dialog whose single OK button only dismisses it.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	// lets show our new purchased item
	private void showItem() {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// commit writes Paid=true synchronously, before finish; SelectionActivity and
		// DetailsActivity read this flag to hide ads and to allow sharing.
		pref.edit().putBoolean("Paid", true).commit();
		Intent returnIntent = new Intent();
		// The caller gets the purchased SKU under the "result" key.
		returnIntent.putExtra("result", ITEM_ID);
		setResult(RESULT_OK, returnIntent);

		finish();
	}

	protected void onPause() {
		Log.i(TAG, "onPause())");
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mIabHelper != null) {
			// The helper is nulled after dispose so the null check keeps a second dispose from
			// running.
			mIabHelper.dispose();
			mIabHelper = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// pass on the activity result to the helper for handling
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

}
