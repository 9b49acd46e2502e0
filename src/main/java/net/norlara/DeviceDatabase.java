/*
 * Wraps one writable SQLite database, opened through VendorDatabaseHelper with the application
 * context, behind a lazily created singleton. Devices from the ARP scan are upserted by IP into
 * the DeviceInfo table through saveDevice. A new IP is inserted, and when the spy-protect switch
 * is on it is also logged as a per-day connection for the current access point; a known IP is
 * rewritten by updateDevice. Readers return signed or unsigned devices, one host name, a sign
 * status, paged spy records, or a vendor name looked up from the first three MAC bytes. Most
 * methods are synchronized and catch their own exceptions, answering with null, 0 or a partial
 * result instead of throwing.
 */
package net.norlara;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.cyveto.network.speedtest.bean.DeviceBean;
import com.cyveto.network.speedtest.bean.SpyProtectBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceDatabase {

    /**
     * The helper and the writable database it opened in the constructor; every query in the class
     * goes through database.
     */
    private VendorDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Opens the database eagerly on the calling thread, using the application context from
     * AppContextHolder.
     */
    public DeviceDatabase() {
        dbHelper = new VendorDatabaseHelper(AppContextHolder.getAppContext());
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Marked volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile DeviceDatabase instance;

    public static DeviceDatabase getInstance() {
        if (instance == null) {
            synchronized (DeviceDatabase.class) {
                if (instance == null) {
                    instance = new DeviceDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * 记录设备当天的连接情况
     *
     * @param deviceBean 设备
     */
    private void recordSpyConnect(DeviceBean deviceBean, String bssid) {
        // Writes at most one row per day, access point and device, as decided by the query on
        // record_day, bssid and mac. When that row already exists nothing changes, so connect_rate
        // stays 1 and last_connect_time keeps the first connection of that day.
        try {
            Date date = new Date(System.currentTimeMillis());
            // The day key comes from SpyProtectBean.DAY_FORMAT and is the same string that
            // getSpyRecords compares against.
            String recordDay = SpyProtectBean.DAY_FORMAT.format(date);

            String querySql = "record_day=? and bssid=? and mac=?";
            String[] queryArgs = new String[]{recordDay, String.valueOf(bssid), String.valueOf(deviceBean.getMac())};
            String[] columns = new String[]{"connect_rate"};
            Cursor cursor = null;
            try {
                cursor = database.query("spy_protect_record", columns, querySql, queryArgs, null, null, null);
                if (!cursor.moveToFirst()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("record_day", recordDay);
                    contentValues.put("bssid", bssid);
                    contentValues.put("mac", deviceBean.getMac());
                    contentValues.put("connect_rate", 1);
                    contentValues.put("is_read", 0);
                    contentValues.put("last_connect_time", System.currentTimeMillis());
                    database.insert("spy_protect_record", null, contentValues);
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception s) {
            s.printStackTrace();
        }
    }


    /**
     * 根据mac 地址获取供应厂商名称
     *
     * @param mac MAC address
     */
    public String getVendorName(String mac) {
        String vendor = null;
        // A null or empty MAC returns null without touching the database.
        if (!TextUtils.isEmpty(mac)) {
            Cursor cursor = null;
            try {
                // The vendor table is keyed by the first three MAC bytes, read in reverse order as
                // one hex number. For example, "a1:b2:c3:..." gives "c3b2a1", which is 12825249. A
                // MAC with fewer than three colon-separated parts throws, and the exception is
                // caught, so the method returns null.
                String[] unHexs = mac.split(":");
                String valueHex = unHexs[2] + unHexs[1] + unHexs[0];
                int macDecimal = Integer.parseInt(valueHex, 16);
                String vendorSql = "SELECT NAME FROM VENDOR WHERE MAC = " + macDecimal;
                cursor = database.rawQuery(vendorSql, new String[]{});
                if (cursor != null && cursor.moveToNext()) {
                    vendor = cursor.getString(0);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return vendor;
    }

    /**
     * Pages backward by day. Page n selects the n-th most recent distinct record_day before
     * dateBefore for this bssid, and the result holds every record from that day up to dateBefore,
     * so each page includes all earlier pages. For example, with days D3 > D2 > D1, page 2 yields
     * D3 and D2. Invalid arguments give null, and so does having no earlier day at all.
     */
    public synchronized List<SpyProtectBean> getSpyRecords(String dateBefore, int page, String bssid) {
        List<SpyProtectBean> spyProtectBeans = null;
        if (!TextUtils.isEmpty(dateBefore) && !TextUtils.isEmpty(bssid) && page > 0) {
            spyProtectBeans = new ArrayList<>();
            Cursor cursor = null;
            try {
                // LIMIT page-1, 1 skips page-1 days, so page 1 uses offset 0, which is the newest
                // day.
                cursor = database.rawQuery("select DISTINCT record_day FROM spy_protect_record WHERE bssid=? and record_day<" + dateBefore + " ORDER BY record_day DESC LIMIT " + (page - 1) + ", " + "1", new String[]{bssid});
                String dayString = null;
                if (cursor.moveToFirst()) {
                    dayString = cursor.getString(0);
                } else {
                    cursor.close();
                    // When page runs past the last day, this falls back to the oldest day. With
                    // only D3, D2 and D1 stored, any page above 3 returns all three days.
                    cursor = database.rawQuery("select DISTINCT record_day FROM spy_protect_record WHERE bssid=? and record_day<" + dateBefore + " ORDER BY record_day DESC", new String[]{bssid});
                    int count = cursor.getCount();
                    if (count > 0) {
                        cursor.moveToPosition(count - 1);
                        dayString = cursor.getString(0);
                    }
                }
                cursor.close();
                if (!TextUtils.isEmpty(dayString)) {
                    // The left join keeps records whose MAC has no DeviceInfo row; for those, ip,
                    // vendor, category and hostName read as null or 0.
                    Cursor recordCursor = database.rawQuery("select * from spy_protect_record left outer join DeviceInfo on spy_protect_record.mac=DeviceInfo.mac where spy_protect_record.bssid=?" + " and spy_protect_record.record_day<" + dateBefore + " and spy_protect_record.record_day>=" + dayString + " order by spy_protect_record.record_day DESC, spy_protect_record.last_connect_time DESC", new String[]{bssid});
                    while (recordCursor.moveToNext()) {
                        SpyProtectBean spyProtectBean = new SpyProtectBean();
                        spyProtectBean.setRecordDay(recordCursor.getString(recordCursor.getColumnIndex("record_day")));
                        spyProtectBean.setMac(recordCursor.getString(recordCursor.getColumnIndex("mac")));
                        spyProtectBean.setConnectRate(recordCursor.getInt(recordCursor.getColumnIndex("connect_rate")));
                        spyProtectBean.setLastConnectTime(recordCursor.getLong(recordCursor.getColumnIndex("last_connect_time")));
                        spyProtectBean.setIp(recordCursor.getString(recordCursor.getColumnIndex("ip")));
                        spyProtectBean.setRead((recordCursor.getInt(recordCursor.getColumnIndex("is_read"))) == 1 ? true : false);
                        spyProtectBean.setVendor(recordCursor.getString(recordCursor.getColumnIndex("vendor")));
                        spyProtectBean.setCategory(recordCursor.getInt(recordCursor.getColumnIndex("category")));
                        spyProtectBean.setHostName(recordCursor.getString(recordCursor.getColumnIndex("hostName")));
                        // 去掉重复的
                        if (!spyProtectBeans.contains(spyProtectBean)) {
                            spyProtectBeans.add(spyProtectBean);
                        }
                    }
                    recordCursor.close();
                } else {
                    // 没有更早的记录日期
                    return null;
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // If a query fails, the list built so far, possibly empty, is returned instead of null.
        return spyProtectBeans;
    }

    /**
     * 保存设备信息
     *
     * @param deviceBean 设备
     */
    public synchronized void saveDevice(DeviceBean deviceBean) {
        // Upserts by IP. A device whose IP has no row yet is inserted, and only then is it counted
        // as a new connection for spy protection; an IP that already has a row goes through
        // updateDevice instead. A null device is ignored.
        Cursor cursor = null;
        try {
            if (deviceBean == null) {
                return;
            }
            try {
                cursor = database.query(AppConstants.AM_TABLE_NAME, new String[]{"*"}, AppConstants.AM_WHERE_IP, new String[]{deviceBean.getIp()}, null, null, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    // 开关打开时记录新连接的设备
                    if (PrefsHelper.getBoolean(AppConstants.SPY_PROTECT_SWITCH, false)) {
                        // The spy record is keyed by the BSSID of the currently connected access
                        // point, not by the device's own bssid field. SPY_NEW_RECORD is raised for
                        // every new IP while the switch is on.
                        recordSpyConnect(deviceBean, WifiStateManager.getInstance(AppContextHolder.getAppContext()).getConnectAccessPoint().getBssid());
                        PrefsHelper.putBoolean(AppConstants.SPY_NEW_RECORD, true);
                    }
                    // A null ip, hostName or vendor is stored as NULL. The literal 1 is the sign value.
                    database.execSQL(AppConstants.AM_INSERT_SQL, new Object[]{deviceBean.getIp(), deviceBean.getHostName(), deviceBean.getVendor(), deviceBean.getCategory(), deviceBean.getStatus(), deviceBean.getMac(), 1, deviceBean.getBssid()});
                } else {
                    updateDevice(deviceBean);
                }
            } catch (Exception e) {
                Log.d("csc", "data exception" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets one integer column on every row of the device table that has this IP. The column name
     * is used as given, and errors, including an unknown column, are ignored.
     */
    public synchronized void updateColumn(String ip, String columnName, int columnValue) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(columnName, columnValue);
            database.update(AppConstants.AM_TABLE_NAME, contentValues, AppConstants.AM_WHERE_IP, new String[]{ip});
        } catch (Exception e) {

        }
    }

    /**
     * 清空设备
     */
    public synchronized void clearDevices() {
        // DeviceScanner.readArpTable calls this before every ARP parse; failures are ignored.
        try {
            database.execSQL(AppConstants.AM_CLEAR_DEVICE_SQL);
        } catch (Exception e) {

        }
    }

    /**
     * 获取设备sign状态
     */
    public synchronized int getSignStatus(String ip) {
        // Returns the AM_STATUS column of the first matching row, or 0 when the IP has no row or
        // the query fails. String.valueOf turns a null ip into the text "null".
        int status = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(AppConstants.AM_GET_SING_STATUS_SQL, new String[]{String.valueOf(ip)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                status = cursor.getInt(cursor.getColumnIndex(AppConstants.AM_STATUS));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * 获取未签名的设备列表
     */
    public synchronized ArrayList<DeviceBean> getUnsignedDevices() {
        // Returns null when no row has sign 0 or on any error, but an empty list when unsigned
        // rows exist and none of them belong to the current access point.
        ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM DeviceInfo where sign = 0", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            while (cursor.moveToNext()) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                deviceBean.setVendor(cursor.getString(cursor.getColumnIndex("vendor")));
                deviceBean.setHostName(cursor.getString(cursor.getColumnIndex("hostName")));
                deviceBean.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                deviceBean.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                deviceBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                deviceBean.setBssid(cursor.getString(cursor.getColumnIndex("bssid")));
                // 仅仅显示当前连接的wifi设备
                if (deviceBean.getBssid().equals(WifiStateManager.getInstance(AppContextHolder.getAppContext()).getConnectAccessPoint().getBssid())) {
                    deviceBeans.add(deviceBean);
                }
            }
            return deviceBeans;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * 根据ip地址查询设备
     *
     * @param ip IP地址
     */
    public synchronized DeviceBean findDeviceByIp(String ip) {
        // Only hostName is filled. readArpTable uses a non-null result to reuse the stored name
        // instead of doing a reverse lookup.
        DeviceBean deviceBean = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM DeviceInfo WHERE ip=?", new String[]{String.valueOf(ip)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // 目前只需要主机名
                deviceBean = new DeviceBean();
                deviceBean.setHostName(cursor.getString(cursor.getColumnIndex("hostName")));
            }
        } catch (Exception ignore) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceBean;
    }

    /**
     * 获取签名的设备列表
     */
    public synchronized ArrayList<DeviceBean> getSignedDevices() {
        // Returns null, not just the local entry, when no signed row exists; scanDevices turns
        // that null into an empty list.
        ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM DeviceInfo where sign = 1", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            while (cursor.moveToNext()) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                deviceBean.setVendor(cursor.getString(cursor.getColumnIndex("vendor")));
                deviceBean.setHostName(cursor.getString(cursor.getColumnIndex("hostName")));
                deviceBean.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                deviceBean.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                deviceBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                deviceBean.setBssid(cursor.getString(cursor.getColumnIndex("bssid")));
                deviceBeans.add(deviceBean);
            }
            // 增加本机
            DeviceBean localMachineBean = new DeviceBean();
            // The local entry carries only an IP and sits at index 0, ahead of the database rows.
            localMachineBean.setIp(DeviceScanner.getLocalIp(AppContextHolder.getAppContext()));
            deviceBeans.add(0, localMachineBean);
            return deviceBeans;
        } catch (Exception ignore) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 更新设备
     */
    public synchronized void updateDevice(DeviceBean deviceBean) {
        // Rewrites every descriptive field of the row matched by IP and sets sign to 1, which is
        // what getSignedDevices selects. Fields that are null on the bean overwrite the stored
        // values with NULL.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("mac", deviceBean.getMac());
            contentValues.put("hostName", deviceBean.getHostName());
            contentValues.put("vendor", deviceBean.getVendor());
            contentValues.put("status", deviceBean.getStatus());
            contentValues.put("category", deviceBean.getCategory());
            contentValues.put("sign", 1);
            contentValues.put("bssid", deviceBean.getBssid());
            database.update("DeviceInfo", contentValues, "ip=?", new String[]{deviceBean.getIp()});
        } catch (Exception e) {

        }
    }
}
