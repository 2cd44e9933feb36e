/*
 * Shows the uploads in FavGifItemFragment as a grid of fixed-size cells. Each bind writes the
 * title and the uploader name into one text view and sizes the image square from screen density.
 * It loads a local thumbnail with Glide only when the upload has an id, and it routes clicks on
 * the cell to the fragment by position.
 */
package com.alnonor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;
import com.alnonor.fragment.FavGifItemFragment;
import com.alnonor.model.UploadFileRequestModel;
import com.alnonor.util.Utility;

import java.io.File;
import java.util.List;

public class AlnonorUploadGridAdapter extends RecyclerView.Adapter<AlnonorUploadGridAdapter.SearchResultGridViewHolder> {
    private List<UploadFileRequestModel> itemList;
    private FavGifItemFragment fragment;
    private Utility mUtility;

    public AlnonorUploadGridAdapter(FavGifItemFragment fragment, List<UploadFileRequestModel> itemList) {
        this.itemList = itemList;
        this.fragment = fragment;
        mUtility = new Utility(fragment.getActivity());
    }

    @Override
    public SearchResultGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from XML are not applied and
        // RecyclerView supplies default layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_result_list_item, null);
        return new SearchResultGridViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final SearchResultGridViewHolder holder, int position) {
        // The type icon is never shown in this grid.
        holder.imgType.setVisibility(View.GONE);
        final UploadFileRequestModel item = itemList.get(position);
        holder.tvName.setText(item.getTitle());
        // The text is the title, then a newline only if the title is not blank, then the uploader.
        // Title "Cat" with user "u1" gives "Cat\nUploaded By:u1", while a blank title gives just
        // "Uploaded By:u1".
        if (item.getUserName() != null && item.getUserName().length() > 0) {
            if (holder.tvName.getText().toString().trim().length() > 0) {
                holder.tvName.append("\n");
            }

            holder.tvName.append("Uploaded By:" + item.getUserName());
        }
        // Density is truncated to an int, so 1.5 becomes 1 and 2.75 becomes 2. The cell is 200 by
        // 200 times that value: 400 on a 2.0 screen, and 0 when density is below 1.
        int scale = (int) fragment.getActivity().getResources().getDisplayMetrics().density;
        fragment.mUtility.setGridCellHeight(holder.ivGiphy, 200 * scale, 200 * scale);
        // Thumbnails load only for items with a alnonor id; for others the recycled cell's load is
        // cancelled and its image cleared. Both caches are skipped so the file at that path is
        // read again, decoded at 300x300 and center-cropped.
        if (item != null && !Utility.isAllNullOrEmpty(item.getAlnonorId())) {
            Glide.with(fragment.getActivity())
                    .load(new File(item.getFilePath()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .override(300, 300)
                    .centerCrop()
                    .into(holder.ivGiphy);
        } else {
            Glide.clear(holder.ivGiphy);
        }
        // As in the TV list, the listener reports the position from bind time and is replaced on
        // every bind.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onItemClick(position);

            }
        };
        holder.layoutRoot.setOnClickListener(onClickListener);
        holder.tvName.setOnClickListener(onClickListener);
        holder.ivGiphy.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemCount() {
        // One cell per upload, with no header entries.
        return itemList.size();
    }


    class SearchResultGridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_view)
        RelativeLayout layoutRoot;
        @BindView(R.id.iv_giphy)
        SimpleDraweeView ivGiphy;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_type)
        ImageView imgType;

        public SearchResultGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
