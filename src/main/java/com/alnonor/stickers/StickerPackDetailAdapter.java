/*
 * Adapter for the pack detail grid: each cell shows one Sticker image read straight from the
 * unzipped pack on disk. addList appends stickers without notifying, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.alnonor.stickers;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnonor.R;
import com.alnonor.model.sticker_pack.StickerPackListItem;
import com.alnonor.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerPackDetailAdapter extends RecyclerView.Adapter<StickerDetailViewHolder> {

	private List<Sticker> stickerList = new ArrayList<>();
	private AlnonorStickerPackDetailFragment fragment;
	private Utility utility;
	private StickerPack mStickerPack;
	private StickerPackListItem mStickerPackListItem;

	public StickerPackDetailAdapter(AlnonorStickerPackDetailFragment fragment, StickerPack stickerPack, StickerPackListItem stickerPackListItem) {
		this.fragment = fragment;
		utility = new Utility(fragment.mActivity);
		mStickerPack = stickerPack;
		this.mStickerPackListItem = stickerPackListItem;
	}

	public void addList(List<Sticker> list) {
		stickerList.addAll(list);
	}

	@Override
	public StickerDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_list_detail_row, null);
		return new StickerDetailViewHolder(view);
	}

	@Override
	public void onBindViewHolder(StickerDetailViewHolder holder, int position) {
		Sticker data = stickerList.get(position);
		// Builds <download root>/<kid>/<kid>/<fileName>, the same folder the list fragment checks
		// to decide whether a pack is downloaded; for example, kid 7 and fileName x give
		// <root>/7/7/x.
		String stickerPath = Utility.getStickerDownloadPath(fragment.getContext()) + "/" + mStickerPackListItem.getKid() + "/" + mStickerPackListItem.getKid() + "/" + data.fileName;

		File file = new File(stickerPath);
		holder.ivSticker.setImageURI(Uri.fromFile(file));
	}

	@Override
	public int getItemCount() {
		return stickerList.size();
	}
}
