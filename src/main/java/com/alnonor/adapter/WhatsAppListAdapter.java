/*
 * Shows a grid of thumbnails for a list of local files. Each thumbnail is loaded with Glide, and
 * taps are reported to the owning fragment by position.
 */
package com.alnonor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnonor.R;
import com.alnonor.fragment.WhatsAppStatusListFragment;
import com.alnonor.util.Utility;

import java.io.File;
import java.util.List;

public class WhatsAppListAdapter extends RecyclerView.Adapter<WhatsAppListAdapter.WhatsAppGridViewHolder> {
    /**
     * Each thumbnail is loaded from the absolute path of the file at its position.
     */
    private List<File> itemList;
    private WhatsAppStatusListFragment whatsAppStatusListFragment;
    private Utility mUtility;

    public WhatsAppListAdapter(WhatsAppStatusListFragment fragment, List<File> itemList) {
        this.itemList = itemList;
        this.whatsAppStatusListFragment = fragment;
        mUtility=new Utility(fragment.getActivity());
    }

    @Override
    public WhatsAppGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root params are dropped.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_whatsapp_list_item, null);
        return new WhatsAppGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WhatsAppGridViewHolder holder, final int position) {
        File file = itemList.get(position);
        Glide.with(whatsAppStatusListFragment.getContext())
                .load("file://" + file.getAbsolutePath())
                .override(153, 160)
                .crossFade()
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(true)
                .into(holder.ivThumbnail);

        // The listener captures the position at bind time and is set only on rootLayout.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsAppStatusListFragment.onItemClick(position);
            }
        };
        holder.rootLayout.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    class WhatsAppGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_giphy_thumbnail)
        ImageView ivThumbnail;
        @BindView(R.id.rootLayout)
        RelativeLayout rootLayout;

        public WhatsAppGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
