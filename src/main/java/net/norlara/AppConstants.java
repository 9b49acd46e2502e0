/*
 * Gathers the string constants that other classes read directly: preference keys, analytics event
 * names, ad placements, lookup URLs, ARP-table parsing values, device-kind keywords and SQL for
 * the device table. Nothing here holds state. Changing a key's text leaves values stored under the
 * old text unreachable, and changing a table or column name must match the SQL strings, which
 * spell the names out themselves.
 */
package net.norlara;

/**
 * Keys, events, placements and fixed values shared across the app. The KEY_ values marked "per
 * network" are suffixes: the caller puts the network's BSSID in front.
 */
public class AppConstants {

    // Preferences, per network (BSSID + key)
    public static final String KEY_SECURITY_STATE = "_security_state";
    /**
     * Example: for a network with BSSID b, the boosted flag is stored under b + "_signal_boosted".
     */
    public static final String KEY_SIGNAL_BOOSTED = "_signal_boosted";
    public static final String KEY_SPEED_RESULT = "_speed_result";
    public static final String KEY_DEVICE_COUNT = "_device_count";
    public static final String KEY_DEVICE_SCAN_TIME = "_device_scan_time";

    // Preferences
    public static final String KEY_SPEED_TEST_RESULT = "speed_test_result";
    public static final String KEY_HIDE_TIME = "hide_time";
    public static final String PREF_LAST_AD_TIME = "last_ad_time";
    public static final String SPY_PROTECT_SWITCH = "spy_protect_switch";
    public static final String SPY_NEW_RECORD = "spy_new_record";
    public static final String PREF_PERMISSION_TOGGLED = "permission_toggled";
    /**
     * AppSampler reads this as epoch milliseconds, defaulting to 0 when absent. It counts only
     * apps used after this time and within the last day.
     */
    public static final String LAST_BOOST_TIME = "last_boost_time";
    public static final String POWER_CLEAN_STARTED = "power_clean_started";
    public static final String POWER_CLEAN_RUNNING = "power_clean_running";
    public static final String LAST_POWER_CLEAN_TIME = "last_power_clean_time";

    // Analytics events
    public static final String EVENT_TAB_HOME = "tab_home";
    /**
     * Event names are the first argument of DoctorApplication.logEvent, as BoostPanelClickListener
     * does with EVENT_BOOST and CallTracker does with the call events.
     */
    public static final String EVENT_TAB_WIFI = "tab_wifi";
    public static final String EVENT_TAB_SETTINGS = "tab_settings";
    public static final String EVENT_SPLASH_STATUS = "splash_status";
    public static final String EVENT_AD_STATUS = "ad_status";
    public static final String EVENT_MOBILE_SPEED_TEST = "mobile_speed_test";
    public static final String EVENT_SECURITY_CHECK = "security_check";
    public static final String EVENT_SIGNAL_BOOST = "signal_boost";
    public static final String EVENT_SPEED_TEST = "speed_test";
    public static final String EVENT_DEVICE_LIST = "device_list";
    public static final String EVENT_NET_INFO = "net_info";
    public static final String EVENT_BOOST = "boost";
    public static final String EVENT_HOTSPOT = "hotspot";
    public static final String EVENT_SECURITY_PASS = "security_pass";
    public static final String EVENT_SIGNAL_PASS = "signal_pass";
    public static final String EVENT_SPEED_RESULT = "speed_result";
    public static final String EVENT_ALL_PASS = "all_pass";
    public static final String EVENT_BOOST_RESULT = "boost_result";
    public static final String EVENT_BOOST_CLICK = "boost_click";
    public static final String EVENT_PERMISSION_ON = "permission_on";
    public static final String EVENT_PERMISSION_OFF = "permission_off";

    // Ad placements
    public static final String MAIN_AD_PLACEMENT = "main_page";
    public static final String AD_PLACEMENT = "result_page";

    // Public IP lookup; its reply is JSON with the address under "query"
    public static final String IP_QUERY_URL = "http://ip-api.example/json";

    // Speed test: a file the speed page downloads for a few seconds
    public static final String SPEED_TEST_URL = "http://speedtest.example/download";

    // A BSSID that means "none"
    public static final String INVALID_BSSID = "00:00:00:00:00:00";

    // Device scan: the kernel ARP table and the entries to skip in it
    public static final String ARP_FILE_ADDRESS = "/proc/net/arp";
    /**
     * The first token of the ARP table's header line is "IP", so a line whose address field equals
     * this is the header. The next two are the unspecified and broadcast addresses.
     */
    public static final String AM_IP_ADDRESS = "IP";
    public static final String AM_IP_ADDRESS_1 = "0.0.0.0";
    public static final String AM_IP_ADDRESS_2 = "255.255.255.255";
    /**
     * ConnectedDeviceMonitor.countClients skips ARP lines whose hardware-address column equals
     * this, ignoring case.
     */
    public static final String AM_MAC_ADDRESS = "00:00:00:00:00:00";
    public static final String AM_UNKNOWN = "unknown";

    // Device kinds: lower-case words looked for in vendor and host names
    public static final String IEEE = "ieee";
    public static final String LINUX = "linux";
    public static final String REALTEK = "realtek";
    public static final String CISCO = "cisco";
    public static final String OTHER_SYSTEMS = "systems";
    public static final String APPLE_GLOBAL_BUSINESS = "apple";
    public static final String SAMSUNG_ELECTRONICS = "samsung";
    public static final String GARMIN_INTERNATIONAL = "garmin";
    public static final String AM_NET_MASTER = "android";

    // Device database
    public static final String DATABASE_NAME = "devices.db";
    /**
     * The SQL strings below name this table literally rather than using the constant, so a rename
     * must touch all of them.
     */
    public static final String AM_TABLE_NAME = "DeviceInfo";
    /**
     * Selection with one placeholder; the ip string is passed as its single selection argument.
     */
    public static final String AM_WHERE_IP = "ip=?";
    /**
     * Column names that match the category and status columns in AM_INSERT_SQL.
     */
    public static final String AM_CATEGORY = "category";
    public static final String AM_STATUS = "status";
    /**
     * The eight placeholders bind in column order (ip, hostName, vendor, category, status, mac,
     * sign, bssid), so a caller must supply all eight in that order.
     */
    public static final String AM_INSERT_SQL =
            "INSERT INTO DeviceInfo(ip,hostName,vendor,category,status,mac,sign,bssid) VALUES(?,?,?,?,?,?,?,?)";
    // Rows stay: only the "seen in the last scan" mark is cleared.
    public static final String AM_CLEAR_DEVICE_SQL = "UPDATE DeviceInfo SET sign=0";
    /**
     * Takes one ip binding and returns the status column of the matching row.
     */
    public static final String AM_GET_SING_STATUS_SQL = "SELECT status FROM DeviceInfo WHERE ip=?";
}
