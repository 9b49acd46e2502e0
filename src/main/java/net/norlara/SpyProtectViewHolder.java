/*
 * Binds one spy protect record to a list row made of an optional day header and a device line. The
 * constructor finds every child view once, and bind then fills them from a SpyProtectBean and a
 * flags value that decides whether the header, divider and date show. The header's count comes
 * from SpyRecordAdapter.countRecords, given the helper adapter, the record's day and its record
 * type. A null bean hides the whole row instead.
 */
package net.norlara;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.SpyProtectBean;

class SpyProtectViewHolder {
    /**
     * Passed to countRecords when the header title is built.
     */
    final SpyRecordAdapter helper;
    final SpyRecordAdapter owner;
    SpyProtectBean bean;
    View divider;
    View dayHeader;
    TextView recordTitle;
    TextView dateText;
    View deviceItem;
    ImageView deviceImage;
    TextView ipText;
    TextView categoryText;
    TextView vendorText;
    TextView findTimeText;
    ImageView unreadIcon;
    TextView connectRateText;
    View itemView;

    public SpyProtectViewHolder(final SpyRecordAdapter owner, final SpyRecordAdapter helper, final View itemView) {
        this.owner = owner;
        this.helper = helper;
        this.itemView = itemView;
        this.divider = itemView.findViewById(R.id.v_divider);
        this.dayHeader = itemView.findViewById(R.id.ll_day_header);
        this.recordTitle = itemView.findViewById(R.id.tv_record_title);
        this.dateText = itemView.findViewById(R.id.tv_date);
        this.deviceItem = itemView.findViewById(R.id.rl_item_device);
        this.deviceImage = itemView.findViewById(R.id.deviceimg);
        this.ipText = itemView.findViewById(R.id.tv_ip);
        this.categoryText = itemView.findViewById(R.id.deviceCategory);
        this.vendorText = itemView.findViewById(R.id.vendor);
        this.findTimeText = itemView.findViewById(R.id.tv_find_time);
        this.unreadIcon = itemView.findViewById(R.id.iv_unread);
        this.connectRateText = itemView.findViewById(R.id.tv_connect_rate);
    }

    /**
     * flags 2 hides the header and divider; 1 shows the header with divider and date; -1 shows the
     * header without divider or date; any other value shows the header and date without the
     * divider.
     */
    public final void bind(final SpyProtectBean bean, final int flags) {
        this.bean = bean;
        if (this.bean != null) {
            this.itemView.setVisibility(View.VISIBLE);
            final int recordType = this.bean.getRecordType();
            if (flags == 2) {
                this.dayHeader.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                dayHeader.setVisibility(View.VISIBLE);
                divider.setVisibility((flags == 1) ? View.VISIBLE : View.GONE);
                // The count is formatted into a string that is then parsed as HTML, so any markup
                // in that string is rendered, not shown as text.
                final int countRecords = SpyRecordAdapter.countRecords(this.helper, this.bean.getRecordDay(), recordType);
                recordTitle.setText(Html.fromHtml(AppContextHolder.getAppContext().getString(R.string.device_protect_item_title_newdev, new Object[]{countRecords})));
                if (flags == -1) {
                    this.dateText.setVisibility(View.GONE);
                } else {
                    this.dateText.setVisibility(View.VISIBLE);
                    this.dateText.setText(this.bean.getFormatRecordDay(AppContextHolder.getAppContext()));
                }
            }
            // A last connect time of 0 clears the text instead of formatting a zero time.
            if (this.bean.getLastConnectTime() == 0L) {
                this.findTimeText.setText("");
            } else {
                this.findTimeText.setText(AppContextHolder.getAppContext().getString(R.string.device_protect_item_last_find_time, new Object[]{this.bean.getFormatLastConnectTime()}));
            }
            // The icon shows only for records not yet read.
            this.unreadIcon.setVisibility(this.bean.isRead() ? View.GONE : View.VISIBLE);
            // Categories outside 0–3 show as unknown, as 0 does.
            switch (this.bean.getCategory()) {
                case 0:
                default: {
                    this.categoryText.setText(AppContextHolder.getAppContext().getString(R.string.unknown));
                    this.deviceImage.setImageResource(R.drawable.unknown_ico_b_42);
                    break;
                }
                case 1: {
                    this.categoryText.setText(AppContextHolder.getAppContext().getResources().getString(R.string.androidDevice));
                    this.deviceImage.setImageResource(R.drawable.android_ico_g_42);
                    break;
                }
                case 2: {
                    this.categoryText.setText(AppContextHolder.getAppContext().getResources().getString(R.string.appleDevice));
                    this.deviceImage.setImageResource(R.drawable.apple_ico_b_42);
                    break;
                }
                case 3: {
                    this.categoryText.setText(AppContextHolder.getAppContext().getString(R.string.windowsDevice));
                    this.deviceImage.setImageResource(R.drawable.windows_ico_o_42);
                    break;
                }
            }
            this.ipText.setText(this.bean.getMac());
            if (TextUtils.isEmpty(this.bean.getVendor())) {
                this.vendorText.setText("");
            } else {
                // A vendor of exactly two space-separated parts keeps only the first, so "Foo Bar"
                // shows as " (Foo)", while "Foo" or "Foo Bar Baz" shows whole, as " (Foo)" or "
                // (Foo Bar Baz)".
                if (this.bean.getVendor().split(" ").length == 2) {
                    this.vendorText.setText(" (" + this.bean.getVendor().split(" ")[0] + ")");
                } else {
                    this.vendorText.setText(" (" + this.bean.getVendor() + ")");
                }
            }
            // The connect rate is hidden for every bound record.
            this.connectRateText.setVisibility(View.GONE);
        } else {
            // The child views keep whatever the last non-null bind gave them.
            this.itemView.setVisibility(View.GONE);
        }
    }
}
