/*
 * Creates the app's SQLite schema at version 1: a VENDOR table mapping MAC prefixes to vendor
 * names, filled from the vendor.dat asset, plus the DeviceInfo and spy_protect_record tables. The
 * vendor import runs first and its failures are caught, so the other two tables are still created.
 * onUpgrade adds DeviceInfo columns according to the old version.
 */
package net.norlara;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VendorDatabaseHelper extends SQLiteOpenHelper {
    public VendorDatabaseHelper(final Context context) {
        super(context, AppConstants.DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS \"VENDOR\" ( \"MAC\" INTEGER PRIMARY KEY NOT NULL , \"NAME\" TEXT NOT NULL );");
            InputStream input = null;
            try {
                // Opened through the context held by AppContextHolder, not the context passed to
                // the constructor, which is not kept.
                input = AppContextHolder.getAppContext().getAssets().open("vendor.dat");
                final Properties properties = new Properties();
                properties.load(input);
                for (final Object key : properties.keySet()) {
                    final String hexKey = key.toString();
                    // The key is a hex MAC prefix; its three bytes are stored in reverse order.
                    sqLiteDatabase.execSQL("INSERT INTO VENDOR(MAC,NAME) VALUES(?,?);", new Object[]{Integer.parseInt(hexKey.substring(4, 6) + hexKey.substring(2, 4) + hexKey.substring(0, 2), 16), properties.get(key)});
                }
            } catch (Exception ex) {
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
        sqLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS \"DeviceInfo\" ( \"_id\" INTEGER PRIMARY KEY , \"ip\" TEXT , \"vendor\" TEXT , \"hostName\" TEXT  , \"mac\" TEXT , \"status\" INTEGER DEFAULT 0, \"sign\" INTEGER DEFAULT 0, \"bssid\" TEXT , \"category\" INTEGER DEFAULT 0);");
        sqLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS \"spy_protect_record\" ( \"_id\" INTEGER PRIMARY KEY , \"record_day\" TEXT , \"bssid\" TEXT , \"mac\" TEXT, \"connect_rate\" INTEGER DEFAULT 0,  \"is_read\" INTEGER DEFAULT 0,  \"last_connect_time\" INTEGER DEFAULT 0);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // Old version 1 gets mac, sign and bssid; old version 2 gets only bssid. An error from any
        // statement is ignored, and in the first branch it also skips the statements after it.
        if (oldVersion == 1) {
            try {
                sqLiteDatabase.execSQL("alter table DeviceInfo add mac TEXT");
                sqLiteDatabase.execSQL("alter table DeviceInfo add sign INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("alter table DeviceInfo add bssid TEXT");
            } catch (Exception ex) {
            }
        } else if (oldVersion == 2) {
            try {
                sqLiteDatabase.execSQL("alter table DeviceInfo add bssid TEXT");
            } catch (Exception ex2) {
            }
        }
    }
}
