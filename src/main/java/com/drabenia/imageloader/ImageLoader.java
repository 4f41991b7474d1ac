/*
 * Holds no state and does no work; the constructor ignores its context.
 */
package com.drabenia.imageloader;

import android.content.Context;

public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
