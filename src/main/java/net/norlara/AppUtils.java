/*
 * Static helpers used across the app: the local IPv4 address, screen size and dp conversion, date,
 * duration and byte-size formatting, app-icon loading, package size queries, network checks and
 * opening the store page. Most of the screen and network helpers read the application context from
 * AppContextHolder rather than taking a Context. Icon loading shares bitmapCache and the thread
 * pool with IconLoadTask, which loads icons off the main thread and fills the cache.
 * formatFlowSize goes through formatSizeOrDefault to formatBytes, which does the unit scaling.
 */
package net.norlara;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.ProcessInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUtils {
	/**
	 * IconLoadTask puts each scaled icon here. The budget is one sixteenth of the heap limit,
	 * counted in bytes because BitmapCache sizes entries by byte count; a 256 MB heap gives 16 MB
	 * of icons.
	 */
	static LruCache<String, Bitmap> bitmapCache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 16));
	/**
	 * A cached pool reuses idle threads and creates new ones when none are free, so icon loads do
	 * not wait behind one another in a single queue.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Walks every interface in enumeration order and returns the first IPv4 address that is not
	 * loopback. IPv6 addresses are skipped. Returns an empty string if nothing matches or the
	 * lookup throws.
	 */
	public static String getLocalIpAddress() {
		try{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
				 en.hasMoreElements(); )
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
					{
						return inetAddress.getHostAddress();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return "";
	}
	public static int getScreenWidth() {
		return AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 15 dp
		// at density 1.5 is 22.5, which gives 23.
		return (int) (AppContextHolder.getAppContext().getResources().getDisplayMetrics().density * dp + 0.5F);
	}

	public static int dpToPx(Context context, int dp)
	{
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (density * dp + 0.5F);
	}

	/**
	 * A new SimpleDateFormat is built on each call, so callers on different threads share no
	 * formatter state.
	 */
	public static String formatDate(long time, String pattern, Locale locale) {
		return new SimpleDateFormat(pattern,locale).format(time);
	}
	

	
	/**
	 * Picks the largest unit needed and uses integer division, so partial units are dropped. For
	 * example, 59999 ms gives 59 s, 60000 ms gives 1 m 0 s, and 3725000 ms gives 1 h 2 m 5 s. The
	 * three resource strings must take one, two and three numeric arguments.
	 */
	public static String formatDuration(Context c, long millSec) {
		if(millSec / 1000 < 60) {
			return String.format(c.getString(R.string.time_s), millSec / 1000);
		} else if(millSec / 1000 / 60 < 60) {
			return String.format(c.getString(R.string.time_m), millSec / 1000 / 60, millSec / 1000 % 60);
		} else {
			return String.format(c.getString(R.string.time_h), millSec / 1000 / 60 / 60, millSec / 1000 / 60 % 60, millSec / 1000 % 60);
		}
	}
	
	/**
	 * Returns an empty string when there is no context. Otherwise it formats with trimmed
	 * decimals. When formatBytes returns null (a size of zero or less), it returns defaultValue,
	 * or the no_flowsize string if defaultValue is null. With insertBetweenSpace false, only the
	 * number is returned, without the unit.
	 */
	private static String formatSizeOrDefault(Context c, long size, boolean insertBetweenSpace, String defaultValue) {
		if (c == null) {
			return "";
		}
		String[] formatBytes = formatBytes(c, size, true);
		if (formatBytes == null) {
			if (defaultValue == null) {
				return c.getResources().getString(R.string.no_flowsize);
			}
			return defaultValue;
		}
		if (!insertBetweenSpace) {
			return formatBytes[0];
		}
		return c.getResources().getString(R.string.fileSizeSuffix, new Object[] { formatBytes[0], formatBytes[1] });
	}
	
	/**
	 * Must be called on the UI thread, because a cache hit sets the bitmap directly. On a miss,
	 * IconLoadTask runs on the pool and later posts the result to the view. A blank package name
	 * or a null manager shows the launcher icon instead.
	 */
	public static void loadAppIcon(final String packageName, final PackageManager packageManager, final ImageView view) {
		if (view == null)
			return;
		if (TextUtils.isEmpty(packageName) || packageManager == null) {
			view.setImageResource(R.drawable.ic_launcher);
			return;
		}
		Bitmap bitmap = bitmapCache.get(packageName);
		if(bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			executor.execute(new IconLoadTask(packageManager, packageName, view));
		}
	}
	
	/**
	 * Below API 17 and up to API 23, the total comes later from PackageSizeObserver, which also
	 * stores it in appUIInfo. From API 24, the result is only the APK file length, reported at
	 * once, and appUIInfo is not touched. On a null name or any exception, the callback is never
	 * called.
	 */
	public static void getPackageSize(String pkgName, ProcessInfoBean appUIInfo, PackageManager packageManager,final ByteCountListener callback)
	{
		if (pkgName == null)
			return;
		try
		{
			// getPackageSizeInfo is hidden, so it is reached through reflection
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
				packageManager.getClass().getDeclaredMethod("getPackageSizeInfo", new Class[] { String.class, IPackageStatsObserver.class }).invoke(packageManager, new Object[] { pkgName, new PackageSizeObserver(appUIInfo, callback) });
			else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
			{
				// Dividing the uid by 100000 gives the Android user id of the calling process,
				// which this overload takes as its second argument.
				packageManager.getClass().getDeclaredMethod("getPackageSizeInfo", new Class[] { String.class, Integer.TYPE, IPackageStatsObserver.class }).invoke(packageManager, new Object[] { pkgName,  Integer.valueOf(android.os.Process.myUid() / 100000), new PackageSizeObserver(appUIInfo, callback) });
			}
			else
			{
				// Only the base APK at sourceDir is measured on this path; data and cache are not
				// counted.
				long size = new File(packageManager.getPackageInfo(pkgName, 0).applicationInfo.sourceDir).length();
				if (callback != null)
					callback.onByteCount(size);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false when there is no active network, when it is not connected, or when anything
	 * throws, such as a null context.
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return (info != null) && (info.isConnected());
		} catch (Exception e) {
		}
		return false;
	}
	
	public static boolean isMainThread(Thread thread) {
		// A null thread gives false; otherwise the thread is compared with the thread that owns
		// the main Looper.
		return (thread != null) && (thread == Looper.getMainLooper().getThread());
	}
	
	/**
	 * Reads the whole file into memory in 4 KB chunks until read returns -1. Throws IOException if
	 * the file cannot be opened or read.
	 */
	public static byte[] readFileBytes(String paramString) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
		FileInputStream in = new FileInputStream(paramString);
		byte[] arrayOfByte = new byte[4096];
		while(true) {
			int count = in.read(arrayOfByte);
			if(count == -1) break;
			out.write(arrayOfByte,0,count);
		}
		in.close();
		arrayOfByte = out.toByteArray();
		out.close();
		return arrayOfByte;
	}
	
	/**
	 * Divides by 1024 while the value is above 900, so the unit changes before reaching 1024. For
	 * example, 1000 bytes becomes about 0.977 KB, shown as 0.98. The scaling stops at petabytes.
	 * Returns {number, unit text}, or null for a null context or a size of zero or less.
	 */
	public static String[] formatBytes(Context paramContext, long paramLong, boolean omitZeroDecimals) {
		float f = 0.0F;
		int i = R.string.byteShort;
		String[] arrayOfString;
		String str2;
		if (paramContext != null && paramLong > 0) {
			f = paramLong;
			if (f > 900) {
				i = R.string.kilobyteShort;
				f /= 1024.0F;
			}
			if (f > 900) {
				i = R.string.megabyteShort;
				f /= 1024.0F;
			}
			if (f > 900) {
				i = R.string.gigabyteShort;
				f /= 1024.0F;
			}
			if (f > 900) {
				i = R.string.terabyteShort;
				f /= 1024.0F;
			}
			if (f > 900) {
				i = R.string.petabyteShort;
				f /= 1024.0F;
			}


			// Values below 1 keep two decimals. Below 10 they keep one decimal when
			// omitZeroDecimals is set, else two. Below 100 they keep two only when
			// omitZeroDecimals is false. Anything else has no decimals. Locale.ENGLISH always uses
			// a dot as the separator.
			if (f < 1.0F) {
				str2 = String.format(Locale.ENGLISH, "%.2f", f);
			} else if (f < 10.0F) {
				if(omitZeroDecimals) {
					str2 = String.format(Locale.ENGLISH, "%.1f", f);
				} else {
					str2 = String.format(Locale.ENGLISH, "%.2f", f);
				}
			} else if (f < 100.0F && !omitZeroDecimals) {
				str2 = String.format(Locale.ENGLISH, "%.2f", f);
			} else {
				str2 = String.format(Locale.ENGLISH, "%.0f", f);
			}

			arrayOfString = new String[] {str2, paramContext.getString(i)};

		} else {
			arrayOfString = null;
		}

		return arrayOfString;
	}


	/**
	 * Pixel width divided by density, then rounded: 1080 px at density 3 gives 360 dp.
	 */
	public static int getScreenWidthDp()
	{
		float density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;
		return (int)(0.5F + getScreenWidth() / density);
	}

	public static int getScreenHeightDp()
	{
		float density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;
		return (int)(0.5F + getScreenHeight() / density);
	}

	/**
	 * First opens the page in the named store app. If that throws, for example because no activity
	 * can handle it, it retries with no package so that any handler of the market link can open
	 * it.
	 */
	public static void openAppStore() {
		try
		{
			openMarket("com.android.vending");
		}
		catch (Exception e)
		{
			try {
				openMarket(null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Same check as isNetworkConnected, but it uses the application context and lets exceptions
	 * propagate.
	 */
	public static boolean isNetworkAvailable()
	{
		boolean bool = false;
		NetworkInfo info = ((ConnectivityManager)AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if ((info != null) && (info.isConnected()))
		{
			bool = true;
		}
		return bool;
	}


	public static int getScreenHeight()
	{
		return AppContextHolder.getAppContext().getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Returns this app's own PackageInfo, or null after printing the error.
	 */
	public static PackageInfo getPackageInfo(Context context){
		PackageInfo info = null;
		try{
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 1500 bytes scales to 1.46 KB, which formats as 1.5 and is joined with the KB text through
	 * fileSizeSuffix. Sizes of zero or less give the no_flowsize string.
	 */
	public static String formatFlowSize(Context context, long paramLong) {
		return formatSizeOrDefault(context, paramLong, true, null);
	}

	/**
	 * Opens this app's own store page, and a blank storePackage leaves the intent unrestricted.
	 * NEW_TASK is needed because the start comes from the application context, not an activity.
	 */
	private static void openMarket(String storePackage ){
		String packageName = AppContextHolder.getAppContext().getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		if (!TextUtils.isEmpty(storePackage ))
		{
			intent.setPackage(storePackage);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContextHolder.getAppContext().startActivity(intent);
	}

	/**
	 * True when the enabled-services setting contains this package name as a substring. A missing
	 * setting makes contains throw on null; that is caught and gives false.
	 */
	public static boolean isAccessibilityServiceEnabled() {
		boolean enabled = false;
		try {
			String enabledServices = Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			String packageName = AppContextHolder.getAppContext().getPackageName();
			if (enabledServices.contains(packageName) )
				enabled = true;
		} catch (Exception e) {}

		return enabled;
	}
}
