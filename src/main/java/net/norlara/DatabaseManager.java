/*
 * Lazily creates one process-wide database session for the access point tables, built on the
 * application context so no Activity is retained. If opening fails the session stays null, and
 * callers must check getSession for null before using it.
 */
package net.norlara;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import com.cyveto.network.speedtest.wifimanager.bean.DaoMaster;
import com.cyveto.network.speedtest.wifimanager.bean.DaoSession;

public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private DaoSession session;

    @SuppressLint("NewApi")
    private DatabaseManager(Context applicationContext) {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(applicationContext);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();

            // Write-ahead logging needs API 11; a failure enabling it is ignored and the database
            // keeps its default journal mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    database.enableWriteAheadLogging();
                } catch (Exception ignored) {
                }
            }

            session = new DaoMaster(database).newSession();
        } catch (SQLiteException e) {
        }
    }

    /**
     * Synchronized so only one instance is ever created; a null context before the first creation
     * returns null instead of an instance.
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                instance = new DatabaseManager(applicationContext);
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
