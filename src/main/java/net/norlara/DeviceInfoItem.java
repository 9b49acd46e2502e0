/*
 * Title and value pair shown as one row of the device info list; the no-argument constructor
 * leaves both null.
 */
package net.norlara;

public class DeviceInfoItem {
    private String title;
    private String value;

    public DeviceInfoItem() {
    }

    public DeviceInfoItem(final String title, final String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }
}
