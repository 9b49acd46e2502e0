/*
 * Adapter positions are offset by one: position 0 binds the ad row, position p binds items[p-1],
 * and the position stored as the row's tag is turned back into an index on click.
 */
package net.norlara;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The video page's grid: item 0 is the page ad (full width, empty until an ad is set), the others
 * the related videos. A tap reports the video's index in the list.
 */
public class VideoAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

	private List<VideoItem> items = new ArrayList<>();

	private ItemClickListener listener;

	private AdData ad;

	public void setItems(List<VideoItem> items) {
		// The list is kept by reference; its changes show after a notify call.
		this.items = items;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void setAd(AdData ad) {
		this.ad = ad;
	}

	@Override
	public int getItemCount() {
		// One more than the list for the ad row, so an empty list still shows 1 row.
		return items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// View type 1 is the ad row and 0 a video row; onCreateViewHolder switches on the same
		// numbers.
		return position == 0 ? 1 : 0;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == 1) {
			return new BaseViewHolder(inflater.inflate(R.layout.item_video_page_ad, parent, false));
		}
		View view = inflater.inflate(R.layout.item_video_grid, parent, false);
		// Only video rows get the click listener, so taps on the ad row never reach onClick.
		view.setOnClickListener(this);
		return new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		if (position == 0) {
			holder.itemView.findViewById(R.id.ll_video_page_ad).setVisibility(ad == null ? View.GONE : View.VISIBLE);
			return;
		}
		VideoItem item = items.get(position - 1);
		// Example: position 3 binds items[2] and is tagged 3; a tap on it reports index 2.
		holder.itemView.setTag(position);
		((TextView) holder.itemView.findViewById(R.id.tv_grid_title)).setText(item.getTitle());
		// The thumbnail URL goes through HttpRequester.route before Picasso loads it.
		Picasso.with(AppContextHolder.getAppContext()).load(HttpRequester.route(item.getThumbnailUrl()))
				.into((ImageView) holder.itemView.findViewById(R.id.iv_grid_thumb));
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onItemClick((int) v.getTag() - 1, v);
		}
	}
}
