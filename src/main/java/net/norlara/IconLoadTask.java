/*
 * Runs on the AppUtils pool. A bitmap icon is scaled to 40 dp square, posted to the view and
 * cached under the package name. Other drawables are posted unscaled and not cached. Any failure
 * posts the launcher icon instead. Posting to the view hands each image change to the UI thread.
 */
package net.norlara;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class IconLoadTask implements Runnable {
	final PackageManager packageManager;
	final String packageName;
	final ImageView imageView;
	
	IconLoadTask(PackageManager packageManager,String packageName,ImageView imageView) {
		this.packageManager = packageManager;
		this.packageName = packageName;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		try {
			Drawable icon = packageManager.getApplicationInfo(this.packageName,1).loadIcon(this.packageManager);
			if (icon instanceof BitmapDrawable) {
				Bitmap sizedBitmap = Bitmap.createScaledBitmap(((BitmapDrawable)icon).getBitmap(),AppUtils.dpToPx(40),AppUtils.dpToPx(40), false);
				imageView.post(new ShowBitmapTask(this,sizedBitmap));
				AppUtils.bitmapCache.put(this.packageName,sizedBitmap);
			} else {
				imageView.post(new ShowDrawableTask(this,icon));
			}
		} catch (Exception e) {
			imageView.post(new ShowDefaultIconTask(this));
			e.printStackTrace();
		}
	}
}
