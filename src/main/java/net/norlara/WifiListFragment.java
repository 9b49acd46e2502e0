/*
 * Keeps a WifiItemStore of rows fed by the shared WifiStateManager. Every callback takes the same
 * path: update the store, then notify the adapter and rebuild the sticky headers. Listeners are
 * added in onStart and removed in onStop, so events while stopped are missed, and onStart catches
 * up from the manager's current state.
 */
package net.norlara;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;
import com.network.doctor.wifiinfo.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * Tab 1 of MainActivity: the nearby networks, one row per SSID under sticky section headers.
 * While started it listens for scan results and connection changes.
 */
public class WifiListFragment extends Fragment implements AccessPointListener, ConnectStateListener {

    private WifiStateManager wifiStateManager;
    /**
     * 热点列表添加更新
     */
    final WifiItemStore store = new WifiItemStore();
    private WifiListAdapter adapter;
    private RecyclerView recyclerView;
    private StickyRecyclerHeadersDecoration headersDecoration;

    public WifiListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched with the application context, so the shared manager does not hold the activity.
        wifiStateManager = WifiStateManager.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_list, container, false);
        recyclerView = view.findViewById(R.id.rv_wifi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the store's list and the activity, which opens the sheets.
        adapter = new WifiListAdapter(getActivity(), store.getApItems());
        recyclerView.setAdapter(adapter);
        // The decoration caches header views built from the adapter, so refresh must invalidate
        // it.
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        return view;
    }

    /**
     * Shows the last scan at once; later scans and connection changes arrive through the
     * listeners.
     */
    @Override
    public void onStart() {
        super.onStart();
        wifiStateManager.addScanListener(this);
        wifiStateManager.addWifiListener(this);
        // Reads the current access points and connection after registering, so a change between
        // the two is still heard.
        onAccessPointsUpdated(wifiStateManager.apStore.getAccessPoints(), wifiStateManager.getConnectAccessPoint());
    }

    @Override
    public void onStop() {
        // Removed first, so no callback reaches the list after the fragment stops.
        wifiStateManager.removeScanListener(this);
        wifiStateManager.removeWifiListener(this);
        super.onStop();
    }

    private void refresh() {
        // Hands the adapter no new list; it redraws whatever the store's list holds now.
        adapter.notifyDataSetChanged();
        // Without this, the headers keep showing the sections from before the update.
        headersDecoration.invalidateHeaders();
    }

    @Override
    public void onAccessPointsUpdated(List<AccessPoint> accessPoints, ConnectAccessPoint connectAp) {
        // Hands the whole scan and the current connection to the store.
        store.updateList(accessPoints, connectAp);
        refresh();
    }

    @Override
    public void onConnecting(ConnectAccessPoint ap) {
        // All four connection callbacks share this update; only the state in ap differs.
        store.updateConnectedState(ap);
        refresh();
    }

    @Override
    public void onConnected(ConnectAccessPoint ap) {
        store.updateConnectedState(ap);
        refresh();
    }

    /**
     * Authentication failed (StateNotifier).
     */
    @Override
    public void onDisconnecting(ConnectAccessPoint ap) {
        store.updateConnectedState(ap);
        refresh();
    }

    @Override
    public void onDisconnected(ConnectAccessPoint ap) {
        store.updateConnectedState(ap);
        refresh();
    }
}
