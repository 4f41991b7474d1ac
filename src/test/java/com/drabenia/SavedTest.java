/*
 * Checks the list, details and note screens against rows written straight into the database. Rows
 * point at small solid-colour JPEGs, so each shown image can be told apart by colour, with a
 * tolerance because JPEG shifts colours slightly.
 */
package com.drabenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.android.vending.billing.util.AppMainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedTest {

	Context context = RuntimeEnvironment.getApplication();
	Databasehelper db = new Databasehelper(context);

	/**
	 * Writes an 8x8 JPEG of one colour into the app's files directory and returns its path;
	 * reusing a name overwrites the earlier file.
	 */
	private String jpeg(String name, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(context.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * Inserts a row with the given photo path, a blue autograph and a green drabenia, and returns
	 * the new id.
	 */
	private long row(String photo) throws IOException {
		db.openDataBase();
		long id = db.insertDrabeNia(photo, jpeg("autograph.jpg", Color.BLUE), jpeg("drabenia.jpg", Color.GREEN));
		db.close();
		return id;
	}

	static ListGraphActivity list() {
		SelectionActivity home = HomeTest.home();
		home.findViewById(R.id.imageButtonList).performClick();
		return Robolectric.buildActivity(ListGraphActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	static int pixel(ImageView view) {
		// Reads the centre pixel of the image the view shows, which must be a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(4, 4);
	}

	/**
	 * Compares the blue, green and red bytes (shift 0, 8 and 16) within 24 each and ignores alpha;
	 * e.g. Color.RED, 0xFFFF0000, matches a decoded 0xFFF80305.
	 */
	static void assertColor(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 24);
		}
	}

	private View item(ListGraphActivity list, int position) {
		// Asks the adapter for a row view, passing no view to reuse.
		return list.adapter.getView(position, null, list.listView1);
	}

	private DetailsActivity details(View image) {
		image.performClick();
		Intent intent = shadowOf((Activity) image.getContext()).getNextStartedActivity();
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	@Test
	public void listShowsNewestFirstAndRecycledRowLosesOldTaps() throws IOException {
		// The row with a red photo is inserted first and the row of nulls second, so the list must
		// put the later id first.
		long older = row(jpeg("photo.jpg", Color.RED));
		db.openDataBase();
		long newer = db.insertDrabeNia(null, null, null);
		db.close();
		ListGraphActivity list = list();
		assertEquals(newer, list.dataArray.get(0).getId());
		assertEquals(older, list.dataArray.get(1).getId());

		View item = item(list, 1);
		assertColor(Color.RED, pixel((ImageView) item.findViewById(R.id.imageView1)));
		assertColor(Color.BLUE, pixel((ImageView) item.findViewById(R.id.imageView2)));
		// Reuses position 1's view for the all-null row at 0: the photo falls back to no_image,
		// and tapping the autograph must start nothing, so no tap handler from the red row
		// survives.
		item = list.adapter.getView(0, item, list.listView1);
		assertEquals(R.drawable.no_image, shadowOf(((ImageView) item.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		item.findViewById(R.id.imageView2).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void viewShowsDrabeniaFromPhotoAndAutographFromAutograph() throws IOException {
		row(jpeg("photo.jpg", Color.RED));
		View item = item(list(), 0);
		// The photo tap opens the drabenia file (green) and the autograph tap opens the autograph
		// file (blue), never the photo.
		assertColor(Color.GREEN, pixel(details(item.findViewById(R.id.imageView1)).imageViewDrabeNia));
		assertColor(Color.BLUE, pixel(details(item.findViewById(R.id.imageView2)).imageViewDrabeNia));
	}

	@Test
	public void deleteAsksThenRemovesOnlyOnYes() throws IOException {
		long id = row(null);
		ListGraphActivity list = list();
		answer(list, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, list.dataArray.size());
		answer(list, DialogInterface.BUTTON_POSITIVE);
		assertTrue(list.dataArray.isEmpty());
		db.openDataBase();
		assertEquals(0, db.getItemData(id).getCount());
		db.close();
	}

	/**
	 * Long-presses the first row, presses one dialog button and runs the main looper so the
	 * click's queued work finishes before the test checks.
	 */
	private void answer(ListGraphActivity list, int button) {
		list.listView1.getOnItemLongClickListener().onItemLongClick(list.listView1, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noteShowsSavesAndRefusesEmptyText() throws IOException {
		long id = row(null);
		db.openDataBase();
		db.insertNote("At the show", id);
		db.close();
		DetailsActivity details = details(item(list(), 0).findViewById(R.id.imageView1));
		details.findViewById(R.id.imageButtonInfo).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
		assertEquals("At the show", note.editText1.getText().toString());

		// Text of only spaces counts as empty: a toast appears and the screen stays open.
		note.editText1.setText("  ");
		note.imageButtonSave.performClick();
		assertEquals("Please enter photo deails.", ShadowToast.getTextOfLatestToast());
		assertFalse(note.isFinishing());

		note.editText1.setText("Signed at the gate");
		note.imageButtonSave.performClick();
		assertTrue(note.isFinishing());
		db.openDataBase();
		assertEquals("Signed at the gate", db.getNote(id));
		db.close();
	}

	@Test
	public void shareNeedsProOnceUnlessPaid() throws IOException {
		row(null);
		DetailsActivity details = details(item(list(), 0).findViewById(R.id.imageView1));
		// The first share tap opens the pro purchase screen; the second shares without asking
		// again.
		details.imageButtonShare.performClick();
		Intent pro = shadowOf(details).getNextStartedActivity();
		assertEquals(AppMainTest.class.getName(), pro.getComponent().getClassName());
		assertEquals("fingerpro1", pro.getStringExtra("id"));
		details.imageButtonShare.performClick();
		assertShared(details);

		details.pref.edit().putBoolean("Paid", true).commit();
		// With the flag set, a freshly opened details screen shares on its first tap.
		details = details(item(list(), 0).findViewById(R.id.imageView1));
		details.imageButtonShare.performClick();
		assertShared(details);
	}

	private void assertShared(DetailsActivity details) {
		// The share is a chooser wrapping an ACTION_SEND of a JPEG whose stream is the details
		// screen's path, which must be the drabenia file.
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(new File(details.path), new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
		assertTrue(details.path.endsWith("drabenia.jpg"));
	}
}
