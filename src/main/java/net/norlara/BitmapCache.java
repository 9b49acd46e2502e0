/*
 * LRU cache keyed by package name that counts each bitmap by its byte count, so the maximum size
 * is a byte budget.
 */
package net.norlara;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapCache extends LruCache {
	BitmapCache(int maxSize) {
		super(maxSize);
	}

	protected final int getBitmapSize(String str, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	@Override
	protected int sizeOf(Object o, Object o1) {
		return getBitmapSize((String)o,(Bitmap)o1);
	}
}
