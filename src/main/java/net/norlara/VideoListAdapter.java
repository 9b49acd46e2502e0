/*
 * Recycler adapter that shows video items with one ad row at position 1. Positions map to items by
 * skipping that row, so position 0 is item 0 and each position above 1 is one item back. Video
 * rows show title, publish date and a Picasso thumbnail; the ad row only shows once the video list
 * ad has loaded. Video row clicks come back through onClick, which turns the stored position tag
 * into an item index for the listener.
 */
package net.norlara;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.network.doctor.wifiinfo.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

	private List<VideoItem> items;

	public VideoListListener listener = null;

	public Context context;

	private SimpleDateFormat dateFormat;

	public VideoListAdapter(Context context) {
		this.context = context;
		// Two-digit day, full English month name, a comma with no space, then the year.
		dateFormat = new SimpleDateFormat("dd MMMM,yyyy", Locale.ENGLISH);
	}

	final AdRequest buildRequest() {
		return new AdRequestBuilder(AppContextHolder.getAppContext(), "video_list")
				.build();
	}

	public void setItems(List<VideoItem> items) {
		this.items = items;
	}

	public void setListener(VideoListListener listener) {
		this.listener = listener;
	}

	public boolean isEmpty() {
		return null == items || items.size() <= 0;
	}

	@Override
	public int getItemCount() {
		// One extra row for the ad when any item exists, so 3 items give 4 rows; a null or empty
		// list gives none.
		return (null == items || items.size() == 0) ? 0 : items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 1 is ad type 1 and all others video type 0; a single item still gives an ad row
		// at position 1.
		return 1 != position ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof VideoViewHolder) {
			VideoViewHolder vh = (VideoViewHolder) holder;
			// Positions past the ad row move back one, so position 3 shows item 2.
			int realPosition = position < 1 ? position : position - 1;
			// The adapter position is kept as the tag for onClick to read back.
			vh.root.setTag(position);
			VideoItem item = items.get(realPosition);
			vh.titleView.setText(item.getTitle());
			vh.timeView.setText(dateFormat.format(new Date(item.getPublishTime())));
			Picasso.with(AppContextHolder.getAppContext()).load(HttpRequester.route(item.getThumbnailUrl())).into(vh.thumbnailView);

			// The last item hides its divider, all others show it.
			if (realPosition == items.size() - 1) {
				vh.divider.setVisibility(View.GONE);
			} else {
				vh.divider.setVisibility(View.VISIBLE);
			}
		} else if (holder instanceof AdViewHolder) {
			AdViewHolder vh = (AdViewHolder) holder;
			vh.root.setTag(position);

			// Collapsed until the consent manager reports the video list ad loaded; the row then
			// shows the current time.
			if (ConsentManager.getInstance(AppContextHolder.getAppContext()).isLoaded("video_list")) {
				vh.adContainer.setVisibility(View.VISIBLE);
				vh.timeView.setText(dateFormat.format(new Date(System.currentTimeMillis())));
			} else {
				vh.adContainer.setVisibility(View.GONE);
			}

			vh.root.setOnClickListener(new ShowAdClickListener(this));
		}
	}


	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The tag must be the Integer set during binding; a view without it fails here.
			int position = (int) v.getTag();
			int realPosition = position >= 1 ? position - 1 : position;
			listener.onItemClicked(realPosition, v);
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_video_ad, parent, false);
			return new AdViewHolder(this, view);
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
			// Only video rows send clicks to this adapter's onClick.
			view.setOnClickListener(this);
			return new VideoViewHolder(this, view);
		}
	}

	public List<VideoItem> getItems() {
		return items;
	}
}
