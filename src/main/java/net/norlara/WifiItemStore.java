/*
 * Holds the Wi-Fi list as one list object that is cleared and refilled but never replaced, so
 * whoever got it from getApItems sees each update. updateList sorts scan results into saved
 * (connected first), open and locked groups. Under a lock shared by all instances it then swaps
 * the contents and calls updateConnectedState to mark the connected network.
 */
package net.norlara;

import com.cyveto.network.speedtest.utils.Constants.ApItemType;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPointItem;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

import java.util.ArrayList;
import java.util.List;

public class WifiItemStore {
    private volatile List<AccessPointItem> apItems;

    public WifiItemStore () {
        apItems = new ArrayList<>();
    }

    public List<AccessPointItem> getApItems () {
        synchronized (WifiItemStore.class) {
            return this.apItems;
        }
    }

    public void updateConnectedState (ConnectAccessPoint connect) {
        synchronized (WifiItemStore.class) {
            // A null connection leaves every item untouched; otherwise each item with a matching
            // SSID takes the connection data, and all others lose their detailedState.
            if (connect != null) {
                for (AccessPointItem item : apItems) {
                    boolean equal = WifiUtils.isSameSsid(item.ssid, connect.getSsid());
                    if (equal) {
                        item.loadConnectAccessPoint(connect);
                        item.itemType = ApItemType.SAVEPASSWORD;
                    }else{
                        item.detailedState = null;
                    }
                }
            }
        }
    }

    /**
     * 热点列表添加更新
     */
    public void updateList (List<AccessPoint> aps, ConnectAccessPoint connect) {
        List<AccessPointItem> res = new ArrayList<>();
        // Unlike updateConnectedState, this needs a non-null connect.
        boolean connected = connect.isVaild();
        String connectSsid = connect.getSsid();

        List<AccessPointItem> saveds = new ArrayList<>();
        List<AccessPointItem> opens = new ArrayList<>();
        List<AccessPointItem> passwords = new ArrayList<>();

        if (aps != null && !aps.isEmpty()) {
            for (AccessPoint ap : aps) {
                AccessPointItem item = AccessPointItem.obtain();
                item.init();
                item.loadAccessPoint(ap);

                if (WifiUtils.isSameSsid(ap.getSsid(), connectSsid)) {
                    //已连接
                    item.loadConnectAccessPoint(connect);
                    item.itemType = ApItemType.SAVEPASSWORD;
                    saveds.add(0, item);
                } else if (item.isOpenWifi()) {
                    opens.add(item);
                } else if (item.isPasswordWifi()) {
                    if (item.isLocalConfig()) {
                        //保存过密码且未连接
                        item.itemType = ApItemType.SAVEPASSWORD;
                        saveds.add(item);
                    } else {
                        passwords.add(item);
                    }
                }
            }
        }

        // Example: scan results locked P, open O, saved S and connected C give [C, S, O, P].
        res.addAll(saveds);
        res.addAll(opens);
        res.addAll(passwords);

        // The list is built unlocked; only the clear and refill run under the lock, and
        // updateConnectedState takes the same monitor again, which Java allows.
        synchronized (WifiItemStore.class) {
            this.apItems.clear();
            this.apItems.addAll(res);
            //将已连接的wifi需要更新显示状态
            this.updateConnectedState(connect);
        }
    }
}
