/*
 * Checks the signing screen end to end: each test opens WoarkingActivity from a home button,
 * answers its camera or gallery request with a solid-colour image, signs, saves and reads the one
 * resulting row back through the list screen. Pixels of the saved files show whether the stroke,
 * the photo or white landed where expected.
 */
package com.drabenia;

import static com.drabenia.SavedTest.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkingTest {

	/**
	 * Clicks the given home button and builds WoarkingActivity from the intent that click started.
	 */
	private WoarkingActivity working(int button) {
		SelectionActivity home = HomeTest.home();
		home.findViewById(button).performClick();
		return Robolectric.buildActivity(WoarkingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static Bitmap filled(int color) {
		// 40x30, so the centre pixel (20, 15) reads the colour back after JPEG saving.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	// Signs a line along y = 20, saves, and checks the row's files: the stroke over the photo's colour.
	private void signAndSave(WoarkingActivity working, int photo) {
		// At stroke width 6 the line covers about y 17 to 23, so (100,20) is on the stroke and
		// (100,60) lies off it.
		working.signView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		working.signView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 20, 0));
		working.imageButtonSave.performClick();
		assertTrue(working.isFinishing());

		ListGraphActivity list = SavedTest.list();
		assertEquals(1, list.dataArray.size());
		Cursor row = list.db.getReadableDatabase().rawQuery("SELECT * FROM drabenia", null);
		row.moveToFirst();
		// WHITE is passed when no photo was given, so the photo column must then be null.
		if (photo == Color.WHITE) {
			assertNull(row.getString(row.getColumnIndex("photo")));
		} else {
			assertColor(photo, BitmapFactory.decodeFile(row.getString(row.getColumnIndex("photo"))).getPixel(20, 15));
		}
		for (String column : new String[] { "autograph", "drabenia" }) {
			Bitmap image = BitmapFactory.decodeFile(row.getString(row.getColumnIndex(column)));
			assertColor(Color.BLACK, image.getPixel(100, 20));
			// Off the stroke, the autograph is white and the drabenia shows the photo stretched
			// over the pad, or white when there is none.
			assertColor(column.equals("autograph") ? Color.WHITE : photo, image.getPixel(100, 60));
		}
	}

	@Test
	public void photoFromCameraMakesRowAndCancelCloses() {
		WoarkingActivity working = working(R.id.imageButton1);
		IntentForResult camera = shadowOf(working).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// 1888 is the camera request code; the answer carries the bitmap in the "data" extra.
		assertEquals(1888, camera.requestCode);
		shadowOf(working).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", filled(Color.RED)));
		signAndSave(working, Color.RED);

		working = working(R.id.imageButton1);
		// A cancelled camera must close the screen.
		shadowOf(working).receiveResult(shadowOf(working).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(working.isFinishing());
	}

	@Test
	public void galleryImageMakesRow() throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			filled(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WoarkingActivity working = working(R.id.imageButton3);
		Intent gallery = shadowOf(working).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery answer is a file Uri, which the activity opens through the content resolver.
		shadowOf(working).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		signAndSave(working, Color.GREEN);
	}

	@Test
	public void autographAloneMakesRowOnWhite() {
		WoarkingActivity working = working(R.id.imageButton2);
		// imageButton2 starts no picker, so the row is saved with a null photo.
		assertNull(shadowOf(working).getNextStartedActivity());
		signAndSave(working, Color.WHITE);
	}
}
