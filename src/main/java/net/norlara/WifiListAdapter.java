/*
 * Feeds a RecyclerView of access point items with sticky section headers, using the caller's list
 * by reference. There is one row type: onCreateViewHolder inflates a WifiItemViewHolder and
 * onBindViewHolder hands it to bindWifiItem. bindWifiItem sets the SSID, shows the spinner or
 * action button for the item's state, and picks a signal icon by security group and strength.
 * getHeaderId groups rows into sections, onBindHeaderViewHolder titles each section, and getItemId
 * gives stable ids from SSID and BSSID.
 */
package net.norlara;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPointItem;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class WifiListAdapter extends BaseRecyclerAdapter<BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * Not copied, so changes the owner makes to this list appear on the next notify or rebind.
     */
    private List<AccessPointItem> accessPoints;
    Context context;

    public WifiListAdapter (Context context, List<AccessPointItem> accessPointItems) {
        this.context = context;
        this.accessPoints = accessPointItems;
        // With stable ids, RecyclerView matches rows across data changes by getItemId rather than
        // by position.
        this.setHasStableIds(true);
        this.initialize();
    }

    private void initialize () {

    }

    public AccessPointItem getAccessPointItem (int position) {
        return this.accessPoints.get(position);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder (ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_list_header, parent, false);
        return new WifiHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder (BaseViewHolder viewHolder, int position) {
        WifiHeaderViewHolder holder = (WifiHeaderViewHolder) viewHolder;
        String title = "";
        // An out-of-range position leaves the header's previous text in place.
        if (position < accessPoints.size()) {
            AccessPointItem data = this.getAccessPointItem(position);
            // Open and saved items share the free_wifi title; a type with no case here gets an
            // empty title.
            switch (data.itemType) {
                case OPEN:
                case SAVEPASSWORD:
                    title = context.getResources().getString(R.string.free_wifi);
                    break;
                case PASSWORD:
                    title = context.getResources().getString(R.string.password_wifi);
                    break;

            }
            holder.titleView.setText(title);
        }

    }

    public void bindWifiItem (final WifiItemViewHolder holder, int position) {
        final AccessPointItem data = this.getAccessPointItem(position);
        String ssid = data.ssid;
        int rssi = data.rssi;
        holder.nameText.setText(ssid);
        int level = WifiUtils.getSignalLevel(rssi);
        // The RSSI is turned into a level and then into iconStrength, which picks the icon variant
        // below.
        int iconStrength = WifiUtils.increment(level);
        // Connecting is checked before connected and saved, so an item in progress shows only the
        // spinner whatever its type.
        if (data.isConnectting()) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
        } else if (data.isConnected()) {
            holder.loadingBar.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setImageResource(R.drawable.tick_icon_wifi_default);
            // A connected open network gets the tick icon but no click listener, and a recycled
            // row's listener is dropped.
            if (!data.isOpenWifi()) {
                // A new listener on each bind replaces the one from the item this row showed
                // before.
                holder.actionButton.setOnClickListener(new WifiItemClickListener(this, data));
            } else {
                holder.actionButton.setOnClickListener(null);
                holder.actionButton.setClickable(false);
            }
        } else if (data.isSavedPasswordWifi()) {
            holder.loadingBar.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setImageResource(R.drawable.more_img_wifi_default);
            // A saved network that is neither connecting nor connected gets the more icon, which
            // opens the saved-network dialog.
            holder.actionButton.setOnClickListener(new SavedWifiClickListener(this, data));
        } else {
            // A recycled row may still show another item's spinner or button.
            holder.loadingBar.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);
        }

        // Saved is tested before open, so a saved open network gets the unlocked icons. The last
        // group also hides the action button.
        if (data.isSavedPasswordWifi()) {
            // In all three groups strengths 0 and 1 give the 33 icon, 2 and 3 the 66 icon, and 4
            // or any other value the default icon.
            switch (iconStrength) {
                case 0:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocked_33);
                    break;
                case 1:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocked_33);
                    break;
                case 2:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocked_66);
                    break;
                case 3:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocked_66);
                    break;
                case 4:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocked_default);
                    break;
                default:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocked_default);
                    break;
            }
        } else if (data.isOpenWifi()) {
            switch (iconStrength) {
                case 0:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_open_33);
                    break;
                case 1:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_open_33);
                    break;
                case 2:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_open_66);
                    break;
                case 3:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_open_66);
                    break;
                case 4:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_open_default);
                    break;
                default:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_open_default);
                    break;
            }
        } else {
            switch (iconStrength) {
                case 0:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocke_33);
                    break;
                case 1:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocke_33);
                    break;
                case 2:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocke_66);
                    break;
                case 3:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_unlocke_66);
                    break;
                case 4:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_locked_default);
                    break;
                default:
                    holder.signalIcon.setImageResource(R.drawable.wifi_icon_locked_default);
                    break;

            }
            holder.actionButton.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount () {
        return this.accessPoints.size();
    }

    @Override
    public long getItemId (int position) {
        long id = -1;
        // Position -1, RecyclerView's no-position value, maps to id 0.
        if (position == -1) {
            id = 0l;
        } else {
            AccessPointItem data = this.getAccessPointItem(position);
            // Example: SSID "Cafe" and BSSID "00:11" give "Cafe00:11".hashCode(); items whose
            // pairs join to the same text share an id, and a null field is joined as "null".
            id = (data.ssid + data.bssid).hashCode();
        }
        return id;
    }

    @Override
    public int getItemViewType (int position) {
        // Always 0, so every holder comes from onCreateViewHolder as a WifiItemViewHolder and the
        // cast in onBindViewHolder holds.
        return 0;
    }

    @Override
    public void onBindViewHolder (BaseViewHolder holder, int position) {
        bindWifiItem((WifiItemViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wifi_list, parent, false);
        return new WifiItemViewHolder(view, this);
    }

    @Override
    public long getHeaderId (int position) {
        // Adjacent rows with the same id share one header; an out-of-range position gives -1.
        long headerId = -1;
        if (position < accessPoints.size()) {
            AccessPointItem data = this.getAccessPointItem(position);
            switch (data.itemType) {
                case OPEN:
                case SAVEPASSWORD:
                    headerId = 1;
                    break;
                // A password item whose isLocalConfig() is true joins section 1 with open and
                // saved items; other password items get section 2.
                case PASSWORD:
                    headerId = 1;
                    if (!data.isLocalConfig()) {
                        headerId = 2;
                    }
                    break;

            }
        }
        return headerId;
    }
}
