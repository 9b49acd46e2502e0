/*
 * Receives package stats from the system and adds up the code, data and cache sizes, plus the
 * external sizes from API 14. It stores the total in the bean and then passes it to the callback.
 * The bean must not be null, because it is written before the callback is checked.
 */
package net.norlara;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.cyveto.network.speedtest.bean.ProcessInfoBean;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
	ProcessInfoBean bean = null;
	ByteCountListener callback;


	public PackageSizeObserver(ProcessInfoBean bean, ByteCountListener callback) {
		this.bean = bean;
		this.callback = callback;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onGetStatsCompleted(PackageStats stats, boolean z) {
		long size = stats.cacheSize + stats.dataSize + stats.codeSize;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			size += stats.externalCodeSize + stats.externalCacheSize + stats.externalDataSize + stats.externalMediaSize + stats.externalObbSize;
		}
		bean.size = size;
		if (callback != null)
			callback.onByteCount(size);
	}
}
