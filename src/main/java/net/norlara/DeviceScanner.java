/*
 * Discovers devices on the current Wi-Fi subnet and stores them through DeviceDatabase.
 * scanDevices sends UDP datagrams across the local address prefix, waits 300 ms, and then runs
 * readArpTable. readArpTable clears the device table and rebuilds it line by line from the ARP
 * file, attaching vendor, host name, category, sign status and BSSID before each saveDevice. The
 * scan returns the signed-device list from the database, with the local IP first, or an empty
 * list. classifyDevice turns vendor and host-name text into an integer category and writes that
 * category to the database itself.
 */
package net.norlara;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyveto.network.speedtest.bean.DeviceBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class DeviceScanner {

    /**
     * 分类设备，并将分类存入数据库
     */
    public static int classifyDevice(DeviceBean deviceBean) {
        // Category starts at 0, meaning unclassified. Vendor text sets a first guess, and a
        // recognised host name then overrides it. Matching lowercases the text first, so the
        // AppConstants keys can only match if they are lowercase themselves.
        int category = 0;
        if (deviceBean != null) {
            String vendor = deviceBean.getVendor();
            if (!TextUtils.isEmpty(vendor)) {
                vendor = vendor.toLowerCase();
                if (!TextUtils.isEmpty(vendor)) {
                    // Vendors containing spaces are judged by word count. "Foo Bar" has two words
                    // and becomes 1; "Foo Bar Baz" becomes 1 only if it contains IEEE, otherwise 2
                    // if it contains LINUX, otherwise 3. Consecutive spaces add empty words to the
                    // count.
                    if (vendor.contains(" ")) {
                        // 计算空格
                        if (vendor.split(" ").length == 2) {
                            category = 1;
                        } else if (vendor.split(" ").length > 2 && vendor.contains(AppConstants.IEEE)) {
                            category = 1;
                        } else if (vendor.contains(AppConstants.LINUX)) {
                            category = 2;
                        } else {
                            category = 3;
                        }
                    } else {
                        if (vendor.contains(AppConstants.LINUX) || vendor.contains(AppConstants.REALTEK)) {
                            category = 2;
                        } else if (vendor.contains(AppConstants.CISCO)
                                || vendor.contains(AppConstants.OTHER_SYSTEMS)
                                || vendor.contains(AppConstants.APPLE_GLOBAL_BUSINESS)
                                || vendor.contains(AppConstants.SAMSUNG_ELECTRONICS)) {
                            category = 3;
                        } else if (vendor.contains(AppConstants.GARMIN_INTERNATIONAL)) {
                            // 保持未分类
                        } else {
                            // 至少是设备，手机之类的
                            category = 1;
                        }
                    }
                }
            }

            // The host-name rules run after the vendor rules and replace their result only when
            // one of them matches; if none matches, the vendor category stays.
            try {
                String hostName = deviceBean.getHostName();
                if (!TextUtils.isEmpty(hostName)) {
                    hostName = hostName.toLowerCase();
                    if (!TextUtils.isEmpty(hostName)) {
                        if (hostName.contains(AppConstants.AM_NET_MASTER)) {
                            category = 1;
                        } else if (hostName.contains(AppConstants.LINUX) || hostName.contains(AppConstants.REALTEK)) {
                            category = 2;
                        } else if (hostName.contains(AppConstants.CISCO)
                                || hostName.contains(AppConstants.OTHER_SYSTEMS)
                                || hostName.contains(AppConstants.APPLE_GLOBAL_BUSINESS)
                                || hostName.contains(AppConstants.SAMSUNG_ELECTRONICS)) {
                            category = 3;
                        }
                    }
                }
            } catch (Exception e) {
                // 出错时沿用厂商的分类
            } finally {
                // 将设备分类存入数据库
                DeviceDatabase.getInstance().updateColumn(deviceBean.getIp(), AppConstants.AM_CATEGORY, category);
            }
        }
        return category;
    }

    private static String intToIp(int i) {
        String ip = ((i >> 0) & 0xFF) + "."
                + ((i >> 8) & 0xFF) + "."
                + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
        return TextUtils.isEmpty(ip) ? "" : ip;
    }

    /**
     * 获取本机IP
     */
    public static String getLocalIp(Context context) {
        // Returns null only when getConnectionInfo returns null; otherwise it returns a dotted
        // address.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        String ip = null;
        if (wifiinfo != null) {
            ip = intToIp(wifiinfo.getIpAddress());
        }
        return ip;
    }

    /**
     * 反查设备主机名
     */
    public static String reverseLookupHostName(String ipAddress) {
        // Does a blocking network lookup. Returns an empty string when the lookup fails or when it
        // only echoes the IP back.
        String hostName = "";
        try {
            InetAddress addr = InetAddress.getByName(ipAddress);
            String strHost = addr.getCanonicalHostName();
            if (!TextUtils.isEmpty(strHost)) {
                if (!strHost.equals(ipAddress)) {
                    hostName = strHost;
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return hostName;
    }

    /**
     * 扫描设备
     * 发送探测包，读取ARP缓存表，返回已签名的设备列表
     */
    public static ArrayList<DeviceBean> scanDevices() {
        // Never returns null. If the thread is interrupted during the wait, the ARP table is not
        // read and the previous database contents are returned.
        ArrayList<DeviceBean> deviceBeans;
        //发送探测包
        sendProbePackets();
        try {
            Thread.sleep(300);
            readArpTable();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        deviceBeans = DeviceDatabase.getInstance().getSignedDevices();
        return deviceBeans == null ? new ArrayList<>() : deviceBeans;
    }

    /**
     * ARP缓存中是否应该忽略此设备
     */
    private static boolean isIgnoredEntry(String localIp, String targetIp) {
        // Skips empty addresses, the device's own IP and three configured addresses; an empty
        // local IP disables only the self check.
        return TextUtils.isEmpty(targetIp) || targetIp.equalsIgnoreCase(AppConstants.AM_IP_ADDRESS) || (!TextUtils.isEmpty(localIp) && targetIp.equalsIgnoreCase(localIp)) || targetIp.equalsIgnoreCase(AppConstants.AM_IP_ADDRESS_1) || targetIp.equalsIgnoreCase(AppConstants.AM_IP_ADDRESS_2);
    }

    /**
     * 发送探测包
     * 向本网段每个地址的138端口发送UDP包
     */
    public static void sendProbePackets() {
        // Sends 255 zero-filled 32-byte datagrams to prefix.0 through prefix.254 on port 138, 5 ms
        // apart, so a sweep takes at least about 1.3 s. The first failed send ends the sweep
        // silently, and a null local IP ends it before any send.
        try (DatagramSocket datagramSocket = new DatagramSocket()) {
            String localIp = getLocalIp(AppContextHolder.getAppContext());
            String subnetPrefix = localIp.substring(0, localIp.lastIndexOf(".") + 1);
            byte[] nmBuf = new byte[32];
            try {
                Log.d("deviceTag", "ip:" + subnetPrefix);
                for (int i = 0; i < 255; i++) {
                    String target = subnetPrefix + i;
                    // 每次发包间隔5毫秒
                    Thread.sleep(5);
                    datagramSocket.send(new DatagramPacket(nmBuf, nmBuf.length, InetAddress.getByName(target), 138));
                }
            } catch (Exception ignored) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 读ARP缓存表，并把其中的设备存入数据库
     */
    public static void readArpTable() {
        BufferedReader bufferedReader = null;
        //IP地址
        String localIp = getLocalIp(AppContextHolder.getAppContext());
        // clearDevices runs before parsing starts, so it happens even when the ARP file cannot be
        // opened.
        DeviceDatabase.getInstance().clearDevices();
        String arpLine;
        String[] entries;
        String ip;//IP地址
        String mac;//MAC地址
        String vendor;//供应商
        try {
            bufferedReader = new BufferedReader(new FileReader(AppConstants.ARP_FILE_ADDRESS));
            while ((arpLine = bufferedReader.readLine()) != null) {
                // 把一行根据1个或者多个空格拆分
                entries = arpLine.split("\\s+");
                if (entries != null && entries.length >= 4) {
                    ip = entries[0];
                    if (isIgnoredEntry(localIp, ip)) {
                        continue;
                    }
                    mac = entries[3];
                    if (mac.equalsIgnoreCase(AppConstants.AM_MAC_ADDRESS)) {
                        continue;
                    }
                    // A vendor name that is empty or equals AM_UNKNOWN becomes "" and is then left
                    // unset on the bean.
                    vendor = DeviceDatabase.getInstance().getVendorName(entries[3]);
                    if (TextUtils.isEmpty(vendor) || vendor.equalsIgnoreCase(AppConstants.AM_UNKNOWN)) {
                        vendor = "";
                    }
                    // 创建设备对象
                    DeviceBean deviceBean = new DeviceBean();
                    if (entries != null) {
                        if (entries.length > 3) {
                            deviceBean.setMac(entries[3]);
                        }
                    }
                    if (!TextUtils.isEmpty(ip)) {
                        deviceBean.setIp(ip);// 设置ip地址
                    }
                    if (!TextUtils.isEmpty(vendor)) {
                        deviceBean.setVendor(vendor);// 设置供应商
                    }
                    String hostName;
                    // A stored host name is reused. The blocking reverse lookup runs only when no
                    // row exists for this IP.
                    DeviceBean deviceBeanDb = DeviceDatabase.getInstance().findDeviceByIp(ip);
                    if (deviceBeanDb != null) {
                        // 数据库中已有记录时沿用其主机名
                        if (!TextUtils.isEmpty(deviceBeanDb.getHostName())) {
                            deviceBean.setHostName(deviceBeanDb.getHostName());
                        }
                    } else {
                        // 否则反查主机名
                        hostName = DeviceScanner.reverseLookupHostName(ip);
                        if (!TextUtils.isEmpty(hostName)) {
                            deviceBean.setHostName(hostName);
                        }
                    }
                    // A category of 0 is not set on the bean, but classifyDevice has already
                    // written it to the database.
                    int category = DeviceScanner.classifyDevice(deviceBean);
                    if (category > 0) {
                        deviceBean.setCategory(category);
                    }
                    // The stored sign status is read before saving so that it is carried into the
                    // saved record.
                    int signStatus = DeviceDatabase.getInstance().getSignStatus(ip);
                    deviceBean.setStatus(signStatus);
                    deviceBean.setBssid(WifiStateManager.getInstance(AppContextHolder.getAppContext()).getConnectAccessPoint().getBssid());
                    DeviceDatabase.getInstance().saveDevice(deviceBean);

                }
            }

        } catch (Exception exception) {

        } finally {
            // Any exception while reading ends the pass over the remaining lines silently; the
            // reader is still closed here.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
