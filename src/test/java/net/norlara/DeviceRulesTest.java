/*
 * Checks three rules of the device code without a screen. They are vendor lookup by MAC prefix in
 * either letter case, the numeric kind that classifyDevice derives from vendor and host name, and
 * day-by-day paging of spy records. setUp goes through DevicesTest.loopbackWifi, so each test
 * starts with a new DeviceDatabase and the phone on DevicesTest.BSSID.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyveto.network.speedtest.bean.DeviceBean;
import com.cyveto.network.speedtest.bean.SpyProtectBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the device jobs: vendor lookup, device kinds, paging of the spy records. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    @Before
    public void setUp() throws Exception {
        DevicesTest.loopbackWifi();
    }

    @Test
    public void vendorIsFoundByTheMacPrefixInEitherCase() {
        DeviceDatabase db = DeviceDatabase.getInstance();
        assertEquals("Apple, Inc.", db.getVendorName("00:03:93:12:34:56"));
        assertEquals("Raspberry Pi Foundation", db.getVendorName("b8:27:eb:00:00:01"));
        // The same bytes in the other order are another maker's prefix (none listed).
        assertNull(db.getVendorName("93:03:00:12:34:56"));
    }

    /**
     * Only the vendor and host name vary; the IP is fixed, so the kind depends on those two alone.
     */
    private static int kind(String vendor, String hostName) {
        DeviceBean device = new DeviceBean();
        device.setIp("127.0.0.9");
        device.setVendor(vendor);
        device.setHostName(hostName);
        return DeviceScanner.classifyDevice(device);
    }

    @Test
    public void kindFollowsTheVendorThenTheHostName() {
        // No vendor and no host name give kind 0, while any vendor string the rules don't place,
        // as in the next two lines, gives 1.
        assertEquals(0, kind(null, null));
        assertEquals(1, kind("Acme Corp", null));
        assertEquals(1, kind("IEEE Registration Authority", null));
        assertEquals(2, kind("The Linux Foundation", null));
        assertEquals(3, kind("Hon Hai Precision", null));
        assertEquals(2, kind("Realtek", null));
        assertEquals(3, kind("Cisco", null));
        assertEquals(0, kind("Garmin", null));
        assertEquals(1, kind("Xiaomi", null));
        // A host-name match overrides the vendor. The first of these gives 1 where its vendor
        // alone gives 3, and the last gives 3 where its vendor alone gives 1.
        assertEquals(1, kind("Cisco", "android-5f2c"));
        assertEquals(2, kind(null, "linux-box"));
        assertEquals(3, kind("Xiaomi", "apple-tv"));
    }

    /**
     * Flattens records to "day mac" strings so a whole page compares in one assertion.
     */
    private static List<String> days(List<SpyProtectBean> records) {
        List<String> days = new ArrayList<>();
        for (SpyProtectBean record : records) {
            days.add(record.getRecordDay() + " " + record.getMac());
        }
        return days;
    }

    @Test
    public void recordsArePagedByDayBeforeTheGivenDay() {
        DeviceDatabase db = DeviceDatabase.getInstance();
        // One MAC seen under two IPs: the join gives its records twice, the list once.
        db.saveDevice(DevicesTest.device("127.0.0.21", "02:00:00:00:00:01", DevicesTest.BSSID));
        // addRecord also saves a device row for its MAC, so with the row above, MAC ...:01 now has
        // two device rows.
        DevicesTest.addRecord("20240103", "02:00:00:00:00:01", 2);
        DevicesTest.addRecord("20240103", "02:00:00:00:00:02", 1);
        DevicesTest.addRecord("20240102", "02:00:00:00:00:01", 1);
        DevicesTest.addRecord("20231231", "02:00:00:00:00:03", 1);

        // Page 1 before the following day holds only the newest day's two records, in this order,
        // with ...:01 listed once.
        assertEquals(List.of("20240103 02:00:00:00:00:01", "20240103 02:00:00:00:00:02"),
                days(db.getSpyRecords("20240104", 1, DevicesTest.BSSID)));
        // The given day itself is left out; page 2 adds the day before, across a year's end.
        assertEquals(List.of("20240102 02:00:00:00:00:01", "20231231 02:00:00:00:00:03"),
                days(db.getSpyRecords("20240103", 2, DevicesTest.BSSID)));
        // Past the oldest day, the page holds every day.
        assertEquals(4, db.getSpyRecords("20240104", 9, DevicesTest.BSSID).size());
        // null rather than an empty list when no day lies before the given one, when the BSSID has
        // no records, or when the page is 0.
        assertNull(db.getSpyRecords("20231231", 1, DevicesTest.BSSID));
        assertNull(db.getSpyRecords("20240104", 1, "0e:0e:0e:0e:0e:0e"));
        assertNull(db.getSpyRecords("20240104", 0, DevicesTest.BSSID));
    }
}
