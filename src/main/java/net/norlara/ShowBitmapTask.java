/*
 * IconLoadTask posts this to set the scaled icon bitmap on its view from the UI thread.
 */
package net.norlara;

import android.graphics.Bitmap;

class ShowBitmapTask implements Runnable {
	final IconLoadTask loader;
	final Bitmap bitmap;
	
	ShowBitmapTask(IconLoadTask loader,Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		loader.imageView.setImageBitmap(this.bitmap);
	}
}
