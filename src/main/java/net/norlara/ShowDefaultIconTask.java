/*
 * After a failed load, IconLoadTask posts this to show the launcher icon on the UI thread.
 */
package net.norlara;

import com.network.doctor.wifiinfo.R;

class ShowDefaultIconTask implements Runnable {
	final IconLoadTask loader;
	
	ShowDefaultIconTask(IconLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.imageView.setImageResource(R.drawable.ic_launcher);
	}
	
}
