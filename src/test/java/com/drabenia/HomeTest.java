/*
 * Checks the home screen, SelectionActivity: its buttons, the ad bar, and buying the pro version
 * through AppMainTest, which sets the "Paid" flag in the "pref" preferences only while IabHelper
 * pays.
 */
package com.drabenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.vending.billing.util.AppMainTest;
import com.android.vending.billing.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);

	/**
	 * Builds the activity through its full setup, so it is created, started and resumed with
	 * whatever "Paid" flag is stored at that moment.
	 */
	static SelectionActivity home() {
		return Robolectric.buildActivity(SelectionActivity.class).setup().get();
	}

	/**
	 * The paying switch is static, so it is reset after each test to keep a purchase from leaking
	 * into the next one.
	 */
	@After
	public void unpaid() {
		IabHelper.setPaying(false);
	}

	@Test
	public void startShowsButtonsAndAdUnlessPaid() {
		SelectionActivity home = home();
		for (int id : new int[] { R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButtonList, R.id.imageButtonPro }) {
			assertTrue(home.findViewById(id).isShown());
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());

		pref.edit().putBoolean("Paid", true).commit();
		// Checked on a freshly built home, which starts with the flag already set.
		assertEquals(View.INVISIBLE, home().findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void buyPro() {
		SelectionActivity home = home();
		home.findViewById(R.id.imageButtonPro).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(AppMainTest.class.getName(), intent.getComponent().getClassName());
		assertEquals("fingerpro1", intent.getStringExtra("id"));

		// button2 only closes the purchase screen.
		assertTrue(pressed(intent, R.id.button2).isFinishing());

		AppMainTest pro = pressed(intent, R.id.button1);
		assertTrue(pro.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pro).getResultCode());
		assertFalse(pref.getBoolean("Paid", false));

		// With paying on, button1 returns RESULT_OK and sets the flag; handing that result back to
		// the same home hides its ad without a rebuild.
		IabHelper.setPaying(true);
		pro = pressed(intent, R.id.button1);
		assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());
		assertTrue(pref.getBoolean("Paid", false));
		shadowOf(home).receiveResult(intent, Activity.RESULT_OK, shadowOf(pro).getResultIntent());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.adView).getVisibility());
	}

	/**
	 * Each press builds a new purchase screen from the same intent, since the previous one has
	 * already finished.
	 */
	private AppMainTest pressed(Intent intent, int button) {
		AppMainTest pro = Robolectric.buildActivity(AppMainTest.class, intent).setup().get();
		pro.findViewById(button).performClick();
		return pro;
	}
}
