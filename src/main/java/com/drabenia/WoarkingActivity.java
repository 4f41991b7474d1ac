/*
 * Gets a photo from the camera or the gallery, lets the user sign over it and saves the result.
 * initControls starts the camera (which 1), the gallery (3) or nothing. onActivityResult stores
 * the returned bitmap in photo and shows it, or closes the screen on any result but RESULT_OK. The
 * save click writes the photo, the bare autograph and the autograph over the photo as JPEGs,
 * records their paths through Databasehelper and finishes.
 */
package com.drabenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WoarkingActivity extends Activity {

	private static final int CAMERA_REQUEST = 1888;
	private static final int GALLERY_REQUEST = 1889;

	ImageButton imageButtonSave;
	ImageView imageViewPhoto;
	SignView signView;
	Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_working);

		initControls();
	}

	private void initControls() {

		// A missing extra gives 0; any value but 1 or 3 starts no picker, so photo stays null and
		// only the pad is used.
		int which = getIntent().getIntExtra("which", 0);

		imageViewPhoto = (ImageView) findViewById(R.id.imageViewPhoto);
		signView = (SignView) findViewById(R.id.signView);
		imageButtonSave = (ImageButton) findViewById(R.id.imageButtonSave);

		if (which == 1) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
		} else if (which == 3) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
		}

		imageButtonSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					File dir = getExternalFilesDir(null);
					// One timestamp names all three files, e.g. photo_1234.jpg, autograph_1234.jpg
					// and drabenia_1234.jpg, so a row's files share a suffix.
					long time = System.currentTimeMillis();
					// Without a photo, the row's photo column gets a null path.
					String photoPath = photo == null ? null : write(photo, new File(dir, "photo_" + time + ".jpg"));
					String autographPath = write(signView.toBitmap(null), new File(dir, "autograph_" + time + ".jpg"));
					String drabeniaPath = write(signView.toBitmap(photo), new File(dir, "drabenia_" + time + ".jpg"));

					// The row is written only after all three files are; an IOException skips the
					// insert and the finish, leaving the screen open.
					Databasehelper db = new Databasehelper(WoarkingActivity.this);
					db.openDataBase();
					db.insertDrabeNia(photoPath, autographPath, drabeniaPath);
					db.close();
					finish();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private String write(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// Checked before the request code, so a cancelled camera or gallery closes the screen
			// instead of leaving an empty pad.
			if (resultCode != RESULT_OK) {
				finish();
			} else if (requestCode == CAMERA_REQUEST) {
				photo = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == GALLERY_REQUEST) {
				photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		imageViewPhoto.setImageBitmap(photo);
	}

	// The pad on which the autograph is signed with a finger.
	public static class SignView extends View {

		Path path = new Path();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public SignView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Down starts a new sub-path at the finger and every later event draws a straight
			// segment to it, so down at (10,20) then move to (200,20) gives one horizontal line;
			// returning true keeps the gesture's later events coming here.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else {
				path.lineTo(event.getX(), event.getY());
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		// The strokes on white, over the photo when there is one.
		Bitmap toBitmap(Bitmap photo) {
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			if (photo != null) {
				// Stretches the photo to the pad's full size without keeping its aspect ratio, so
				// a 40x30 photo fills the whole pad.
				canvas.drawBitmap(photo, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}
			onDraw(canvas);
			return bitmap;
		}
	}
}
