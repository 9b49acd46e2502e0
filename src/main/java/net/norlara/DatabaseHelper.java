package net.norlara;

import android.content.Context;

import com.cyveto.network.speedtest.wifimanager.bean.DaoMaster;

/**
 * Opens the greenDAO database of scanned access points (table APENTITY) in its own file, apart
 * from the devices database.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {
    public static final String NAME = "access_points.db";

    public DatabaseHelper(Context context) {
        super(context, NAME);
    }
}
