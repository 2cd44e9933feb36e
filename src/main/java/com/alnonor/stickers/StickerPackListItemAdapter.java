/*
 * Adapter for the sticker pack grid in the list fragment. Each tile shows the pack name in camel
 * case, a background chosen by position, the preview image from its URL, and a plus icon chosen by
 * whether WhitelistCheck already reports the pack as added. The item is stored as each clickable
 * view's tag, so the listeners read it from the clicked view: the plus icon goes to
 * onItemPlusClick, and the collage and name go to onItemClick. addList only appends, so the
 * fragment notifies after calling it.
 */
package com.alnonor.stickers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnonor.R;
import com.alnonor.model.sticker_pack.StickerPackListItem;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class StickerPackListItemAdapter extends RecyclerView.Adapter<StickerViewHolder> {

	private List<StickerPackListItem> itemList = new ArrayList<StickerPackListItem>();
	private AlnonorStickerPackListFragment fragment;
	private Utility utility;

	public StickerPackListItemAdapter(AlnonorStickerPackListFragment fragment) {
		this.fragment = fragment;
		utility = new Utility(fragment.mActivity);
	}

	public void addList(List<StickerPackListItem> list) {
		itemList.addAll(list);
	}

	@Override
	public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_list_row, null);
		return new StickerViewHolder(view);
	}

	@Override
	public void onBindViewHolder(StickerViewHolder holder, int position) {
		final StickerPackListItem data = itemList.get(position);
		holder.tvName.setText(utility.toCamelCase(data.getName()));
		utility.setViewBGDrawable(holder.ivCollage, position);
		// Checked again on every bind, which is why the fragment notifies the adapter after the
		// enable-pack activity returns.
		if (WhitelistCheck.isWhitelisted(fragment.mActivity, data.getIdentifier())) {
			holder.ivAdd.setImageResource(R.drawable.sticker_3rdparty_added);
		} else {
			holder.ivAdd.setImageResource(R.drawable.sticker_3rdparty_add);
		}
		holder.ivAdd.setTag(data);
		holder.ivAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading the tag rather than capturing data ties the click to whatever item the
				// recycled view holds now.
				StickerPackListItem data = (StickerPackListItem) v.getTag();
				fragment.onItemPlusClick(data);
			}
		});
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StickerPackListItem data = (StickerPackListItem) v.getTag();
				fragment.onItemClick(data);
			}
		};
		holder.ivCollage.setTag(data);
		holder.ivCollage.setOnClickListener(clickListener);
		holder.tvName.setTag(data);
		holder.tvName.setOnClickListener(clickListener);
		//// Image Loading
		utility.downloadBitmapImage(fragment.mActivity, data.getPreview_url(), holder.ivCollage, R.drawable.bg_dashboard);
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}
}
