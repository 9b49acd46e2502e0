/*
 * A greenDAO data access object that turns APEntity objects into rows of one SQLite table and
 * back. Writes go through bindValues, which fills statement parameters 1 to 8 in column order.
 * Reads go through readEntity and readKey, which take columns from a cursor starting at an offset
 * the caller gives. The key is the BSSID string, not a row id. createTable and dropTable are
 * static, so they can run before any DAO instance exists.
 */
package com.cyveto.network.speedtest.wifimanager.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps APEntity to APENTITY, keyed by the BSSID string. The column order in createTable, the bind
 * indexes, the readEntity offsets and Properties must stay in step.
 */
public class APEntityDao extends AbstractDao<APEntity, String> {

    public static final String TABLENAME = "APENTITY";

    /**
     * Property ordinals 0 to 7 equal the cursor offsets in readEntity and are one less than the
     * 1-based bind indexes; only Bssid is flagged as the primary key.
     */
    public static class Properties {

        public final static Property Bssid =
                new Property(0, String.class, "bssid", true, "BSSID");

        public final static Property Ssid =
                new Property(1, String.class, "ssid", false, "SSID");

        public final static Property Security =
                new Property(2, int.class, "security", false, "SECURITY");

        public final static Property PskType =
                new Property(3, int.class, "pskType", false, "PSK_TYPE");

        public final static Property LinkSpeed =
                new Property(4, int.class, "linkSpeed", false, "LINK_SPEED");

        public final static Property WifiSafeStatus =
                new Property(5, int.class, "wifiSafeStatus", false, "WIFI_SAFE_STATUS");

        public final static Property WifiSignalStatus =
                new Property(6, int.class, "wifiSignalStatus", false, "WIFI_SIGNAL_STATUS");

        public final static Property Rssi =
                new Property(7, int.class, "rssi", false, "RSSI");
    }

    public APEntityDao(DaoConfig config) {
        super(config);
    }

    public APEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only SSID may be NULL, while the int columns are NOT NULL to match Java ints, which
        // always hold a value. With ifNotExists true, calling this again on an existing table does
        // nothing; with false, a second call fails with an SQL error.
        db.execSQL("CREATE TABLE " + constraint + "\"APENTITY\" (" +
                "\"BSSID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"SSID\" TEXT," +
                "\"SECURITY\" INTEGER NOT NULL ," +
                "\"PSK_TYPE\" INTEGER NOT NULL ," +
                "\"LINK_SPEED\" INTEGER NOT NULL ," +
                "\"WIFI_SAFE_STATUS\" INTEGER NOT NULL ," +
                "\"WIFI_SIGNAL_STATUS\" INTEGER NOT NULL ," +
                "\"RSSI\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, APEntity entity) {
        // Bindings are cleared first so a reused statement does not keep the previous entity's
        // SSID when this one's is null; an unbound parameter is NULL.
        stmt.clearBindings();
        String bssid = entity.getBssid();
        if (bssid != null) {
            // A null bssid leaves parameter 1 NULL, and the NOT NULL primary key then rejects the
            // insert.
            stmt.bindString(1, bssid);
        }
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        // The ints are widened to long for bindLong; readEntity's getInt restores them because
        // every stored value started as an int.
        stmt.bindLong(3, entity.getSecurity());
        stmt.bindLong(4, entity.getPskType());
        stmt.bindLong(5, entity.getLinkSpeed());
        stmt.bindLong(6, entity.getWifiSafeStatus());
        stmt.bindLong(7, entity.getWifiSignalStatus());
        stmt.bindLong(8, entity.getRssi());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, APEntity entity) {
        stmt.clearBindings();
        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(1, bssid);
        }
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        stmt.bindLong(3, entity.getSecurity());
        stmt.bindLong(4, entity.getPskType());
        stmt.bindLong(5, entity.getLinkSpeed());
        stmt.bindLong(6, entity.getWifiSafeStatus());
        stmt.bindLong(7, entity.getWifiSignalStatus());
        stmt.bindLong(8, entity.getRssi());
    }

    @Override
    public String getKey(APEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getBssid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(APEntity entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getBssid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public APEntity readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull so SQL NULL becomes Java null, while NOT
        // NULL int columns are read directly. With offset 0, column 0 is BSSID and column 7 is
        // RSSI; with offset 3, as in a query with other columns first, BSSID comes from column 3.
        APEntity entity = new APEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bssid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
                cursor.getInt(offset + 2), // security
                cursor.getInt(offset + 3), // pskType
                cursor.getInt(offset + 4), // linkSpeed
                cursor.getInt(offset + 5), // wifiSafeStatus
                cursor.getInt(offset + 6), // wifiSignalStatus
                cursor.getInt(offset + 7) // rssi
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, APEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // overload.
        entity.setBssid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSecurity(cursor.getInt(offset + 2));
        entity.setPskType(cursor.getInt(offset + 3));
        entity.setLinkSpeed(cursor.getInt(offset + 4));
        entity.setWifiSafeStatus(cursor.getInt(offset + 5));
        entity.setWifiSignalStatus(cursor.getInt(offset + 6));
        entity.setRssi(cursor.getInt(offset + 7));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the first position of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected final String updateKeyAfterInsert(APEntity entity, long rowId) {
        // The key already lives in the entity, so the SQLite row id is ignored and the inserted
        // BSSID is returned.
        return entity.getBssid();
    }

}
