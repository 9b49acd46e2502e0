/*
 * Turns raw Wi-Fi scan results into a deduplicated, sorted list of AccessPoint objects and keeps
 * the matching database entities for later persistence. updateScanResults filters out invalid or
 * ad-hoc results and builds an APEntity per remaining result, reusing a stored row keyed by BSSID
 * when the DAO is available. Each entity is loaded into a pooled AccessPoint, saved configurations
 * are merged in, and only the strongest access point per SSID is kept. The new lists replace the
 * old ones as a whole and previously held AccessPoint objects are recycled, so callers must not
 * keep references from getAccessPoints across updates. syncEntities writes the last batch of
 * entities to the database.
 */
package net.norlara;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.cyveto.network.speedtest.utils.Constants;
import com.cyveto.network.speedtest.wifimanager.bean.APEntity;
import com.cyveto.network.speedtest.wifimanager.bean.APEntityDao;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.BaseAccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.DaoSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccessPointManager {

    /**
     * Entities built by the latest successful update, replaced as a whole so syncEntities reads
     * one complete batch.
     */
    private volatile List<APEntity> entities = new ArrayList<>();

    /**
     * Current deduplicated, sorted access points; volatile so readers on other threads see the
     * list swapped in by updateAccessPoints.
     */
    private volatile List<AccessPoint> accessPoints = new ArrayList<>();

    /**
     * SSIDs marked as ignored; this class only queries and removes entries.
     */
    private Set<String> ignoredSsids = new HashSet<>();

    /**
     * Stays null when the database session could not be opened; each use checks for null so the
     * manager still works without persistence.
     */
    private APEntityDao apEntityDao;

    public AccessPointManager(Context context) {
        DaoSession session = DatabaseManager.getInstance(context).getSession();
        if (session != null) {
            apEntityDao = session.getAPEntityDao();
        }
    }

    /**
     * Reuses the stored entity for this BSSID when one exists so persisted fields survive,
     * otherwise creates one, then overwrites SSID, signal, security and PSK type with the fresh
     * scan values. The PSK type is stored as its enum ordinal, so reordering that enum changes
     * what saved rows mean.
     */
    private APEntity toEntity(ScanResult scanResult) {
        String bssid = scanResult.BSSID;

        APEntity entity = null;
        if (apEntityDao != null) {
            entity = apEntityDao.load(bssid);
        }

        if (entity == null) {
            entity = new APEntity(bssid);
        }
        entity.setSsid(scanResult.SSID);
        entity.setRssi(scanResult.level);
        entity.setSecurity(WifiUtils.getSecurityType(scanResult));
        entity.setPskType(WifiUtils.getPskType(scanResult).ordinal());
        return entity;
    }

    /**
     * Mutates and returns the caller's list rather than a copy.
     */
    private List<ScanResult> filterScanResults(List<ScanResult> scanResults) {
        List<ScanResult> removeList = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            // Drops results with an invalid SSID or BSSID and ad-hoc networks whose capabilities
            // contain [IBSS]; removal waits until after the loop because removing while iterating
            // would throw ConcurrentModificationException.
            if (!(WifiUtils.isValidSsid(scanResult.SSID) && WifiUtils.isValidBssid(scanResult.BSSID)) ||
                    scanResult.capabilities.contains("[IBSS]")) {
                removeList.add(scanResult);
            }
        }
        scanResults.removeAll(removeList);
        return scanResults;
    }

    /**
     * Merges every saved configuration whose unquoted SSID equals the access point's SSID, since
     * configurations store SSIDs in quotes, e.g. "Home" matches Home.
     */
    private void mergeConfigurations(List<WifiConfiguration> configs, BaseAccessPoint ap) {
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (ap.getSsid().equals(WifiUtils.stripQuotes(config.SSID))) {
                    ap.merge(config);
                }
            }
        }
    }

    /**
     * Groups access points by SSID and keeps the one with the best signal per group. Output order
     * follows HashMap key order, so the caller sorts afterwards.
     */
    private List<AccessPoint> pickStrongestPerSsid(List<AccessPoint> accessPoints) {
        MultiValueMap<String, AccessPoint> ssidMap = new MultiValueMap<>();
        for (AccessPoint ap : accessPoints) {
            ssidMap.put(ap.getSsid(), ap);
        }

        Set<String> ssidSet = ssidMap.keys();
        List<AccessPoint> result = new ArrayList<>(ssidSet.size());
        for (String ssid : ssidSet) {
            List<AccessPoint> apsForSsid = ssidMap.get(ssid);
            AccessPoint strongest = apsForSsid.get(0);
            for (AccessPoint ap : apsForSsid) {
                // compareSignalLevel is negative when the first RSSI is weaker, so between -70 and
                // -55 the -55 entry wins; on a tie the earlier entry stays.
                if (WifiManager.compareSignalLevel(strongest.getRssi(), ap.getRssi()) < 0) {
                    strongest = ap;
                }
            }
            result.add(strongest);
        }
        return result;
    }

    private void updateAccessPoints(List<ScanResult> scanResults, List<WifiConfiguration> configs) {
        List<ScanResult> newScanResults = filterScanResults(scanResults);
        try {
            List<APEntity> newEntities = new ArrayList<>();
            List<AccessPoint> newAccessPoints = new ArrayList<>();
            for (ScanResult result : newScanResults) {

                APEntity entity = toEntity(result);
                newEntities.add(entity);
                // AccessPoint instances come from a pool, so init resets any state left from an
                // earlier use before the entity is loaded.
                AccessPoint ap = AccessPoint.obtain();
                ap.init();
                ap.loadEntity(entity);
                mergeConfigurations(configs, ap);
                updateWifiType(ap);
                newAccessPoints.add(ap);

            }

            newAccessPoints = pickStrongestPerSsid(newAccessPoints);
            // Sorting relies on AccessPoint's natural ordering.
            Collections.sort(newAccessPoints);
            // Entities are kept for every filtered scan result, including those whose access point
            // lost to a stronger one with the same SSID.
            entities = newEntities;

            //Recycle old
            for (AccessPoint accessPoint : accessPoints) {
                // Each object of the previous list goes back to the pool, so anyone still holding
                // that list will see reused objects.
                accessPoint.recycle();
            }

            accessPoints = newAccessPoints;
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first match in the sorted list, or null when there is none or an empty scan
     * cleared the list.
     */
    public AccessPoint findBySsid(String ssid) {
        for (AccessPoint ap : accessPoints) {
            if (ap.getSsid().equals(ssid)) {
                return ap;
            }
        }
        return null;
    }

    /**
     * Security uses the codes from WifiUtils.getSecurityType: 0 open, 1 WEP, 2 PSK, 3 EAP.
     */
    public AccessPoint findBySsidAndSecurity(String ssid, int security) {
        for (AccessPoint ap : accessPoints) {
            if (ap.getSsid().equals(ssid) && ap.getSecurity() == security) {
                return ap;
            }
        }
        return null;
    }

    public List<AccessPoint> getAccessPoints() {
        return accessPoints;
    }

    /**
     * Security 0 means no WEP, PSK or EAP was found, so the network is open; any other value
     * counts as password-protected.
     */
    public void updateWifiType(AccessPoint ap) {
        if (null != ap) {
            if (ap.getSecurity() == 0) {
                ap.setWifiType(Constants.WifiType.OPEN_WIFI);
            } else {
                ap.setWifiType(Constants.WifiType.PASSWORD_WIFI);
            }
        }
    }

    /**
     * A null or empty scan empties the current list in place and leaves the entities untouched, so
     * syncEntities still writes the previous batch.
     */
    public void updateScanResults(List<ScanResult> scanResults, List<WifiConfiguration> configs) {
        if (scanResults == null || scanResults.size() == 0) {
            accessPoints.clear();
        } else {
            updateAccessPoints(scanResults, configs);
        }
    }

    public void removeIgnored(String ssid) {
        if (isIgnored(ssid)) {
            ignoredSsids.remove(ssid);
        }
    }

    /**
     * Reads the volatile field once so a concurrent update cannot swap the list mid-call;
     * insertOrReplaceInTx overwrites rows with the same key in one transaction.
     */
    public void syncEntities() {

        List<APEntity> allEntities = entities;
        if (apEntityDao != null && !allEntities.isEmpty()) {
            apEntityDao.insertOrReplaceInTx(allEntities);
        }
    }

    public boolean isIgnored(String ssid) {
        return ignoredSsids.contains(ssid);
    }

}
