/*
 * Lists every saved record with its photo and autograph thumbnails. intiControls loads all rows
 * from getAllListItems into DataBean objects, reverses their order and binds them through
 * ItemAdapter, which reads dataArray by position. Tapping a photo opens DetailsActivity with Which
 * 0. Tapping an autograph that decoded opens it with Which 2. A long press asks for confirmation,
 * deletes the row from the database, removes the same index from dataArray and refreshes the
 * adapter, so the list and the stored rows stay in step.
 */
package com.drabenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.drabenia.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListGraphActivity extends Activity {

	/**
	 * The adapter's only data source; list positions index straight into it.
	 */
	List<DataBean> dataArray = new ArrayList<DataBean>();
	ListView listView1;
	ItemAdapter adapter;
	public ImageLoader imageLoader;
	/**
	 * Reassigned in the delete handler, which opens its own connection.
	 */
	Databasehelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		intiControls();
	}

	private void intiControls() {
		// Cleared first so a repeated call does not duplicate rows.
		dataArray.clear();

		db = new Databasehelper(this);
		db.openDataBase();
		Cursor c = db.getAllListItems();
		// An empty cursor leaves dataArray empty and the list blank.
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					DataBean mBean = new DataBean();

					mBean.setId(c.getLong(c.getColumnIndex("id")));
					mBean.setPhoto(c.getString(c.getColumnIndex("photo")));
					mBean.setAutograph(c.getString(c.getColumnIndex("autograph")));
					mBean.setDrabenia(c.getString(c.getColumnIndex("drabenia")));
					mBean.setNote(c.getString(c.getColumnIndex("note")));

					dataArray.add(mBean);

				} while (c.moveToNext());
			}
		}

		c.close();
		db.close();

		// Reverse the array
		Collections.reverse(dataArray);

		listView1 = (ListView) findViewById(R.id.listView1);
		// A transparent cache hint keeps the list background from turning solid while it scrolls.
		listView1.setCacheColorHint(Color.TRANSPARENT);

		adapter = new ItemAdapter();
		listView1.setAdapter(adapter);

		listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ListGraphActivity.this);

				alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
				alertDialogBuilder.setMessage("Whould you like to reomve this DrabeNia?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						db = new Databasehelper(ListGraphActivity.this);
						db.openDataBase();
						// The database id is taken from the bean at the long-pressed position
						// before that bean is removed; the long-click id argument would be 0,
						// because getItemId always returns 0.
						db.removeDrabeNia(dataArray.get(position).getId());
						db.close();

						// Removing the index shifts later beans down, e.g. deleting position 1 of
						// 3 moves the old position 2 to 1; notifyDataSetChanged rebinds them.
						dataArray.remove(position);
						adapter.notifyDataSetChanged();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}

	public class ItemAdapter extends BaseAdapter {

		public ItemAdapter() {

			imageLoader = new ImageLoader(getApplicationContext());

		}

		@Override
		public int getCount() {
			return dataArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Callers must use position with dataArray, since this returns null.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Views are recycled: a new row inflates the layout and stores its holder in the tag,
			// and a reused row takes the holder back from it.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.list_stub, null);
				holder.imagePhoto = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.imageAuto = (ImageView) convertView.findViewById(R.id.imageView2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				// Each bind decodes the full image files from disk, with the same options for both
				// images.
				Bitmap bitmap = BitmapFactory.decodeFile(dataArray.get(position).getPhoto(), options);
				if (bitmap != null) {
					holder.imagePhoto.setImageBitmap(bitmap);
				} else {
					holder.imagePhoto.setImageResource(R.drawable.no_image);
				}

				bitmap = BitmapFactory.decodeFile(dataArray.get(position).getAutograph(), options);
				if (bitmap != null) {
					holder.imageAuto.setImageBitmap(bitmap);
					// Gives a decoded autograph a white background.
					holder.imageAuto.setBackgroundColor(Color.parseColor("#FFFFFF"));
					holder.imageAuto.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ListGraphActivity.this, DetailsActivity.class);
							intent.putExtra("ID", dataArray.get(position).getId());
							intent.putExtra("Which", 2);
							startActivity(intent);

						}
					});
				} else {
					holder.imageAuto.setImageResource(R.drawable.no_image);
					// Clears the listener so a recycled row does not keep a previous row's
					// handler.
					holder.imageAuto.setOnClickListener(null);
				}

			} catch (Exception ex) {
				// A decode error is only printed; the photo listener below is still attached.
				ex.printStackTrace();
			}
			// Set on every bind, even when the photo did not decode and shows the placeholder.
			holder.imagePhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ListGraphActivity.this, DetailsActivity.class);
					intent.putExtra("ID", dataArray.get(position).getId());
					intent.putExtra("Which", 0);
					startActivity(intent);

				}
			});

			return convertView;
		}

		public class ViewHolder {
			ImageView imagePhoto, imageAuto;
		}
	}

}
