/*
 * IconLoadTask posts this to show a non-bitmap icon as it is, unscaled and not cached, on the UI
 * thread.
 */
package net.norlara;

import android.graphics.drawable.Drawable;

class ShowDrawableTask implements Runnable {
	final IconLoadTask loader;
	final Drawable drawable;
	
	ShowDrawableTask(IconLoadTask loader,Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		loader.imageView.setImageDrawable(this.drawable);
	}
}
