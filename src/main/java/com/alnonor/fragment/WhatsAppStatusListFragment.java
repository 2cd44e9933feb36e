/*
 * Lists the unexpired files in the WhatsApp status folder on external storage, newest first, in a
 * three-column grid, and opens a tapped file in GalleryItemFragment. The folder is read once per
 * onCreateView into listItems. The adapter and onItemClick share that list, so adapter positions
 * index it directly. With no files, only the empty-view text is shown.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.adapter.WhatsAppListAdapter;
import com.alnonor.model.FilePickerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WhatsAppStatusListFragment extends MasterFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty_view)
    TextView tvNoData;

    private List<File> listItems;
    private WhatsAppListAdapter mAdapter;

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_whatsapp_video_list, null, false);
        ButterKnife.bind(this, mRootView);
        mActivity.setupMenu(WhatsAppStatusListFragment.class.getName());
        mActivity.setHeadingText(WhatsAppStatusListFragment.class.getName(), getString(R.string.whatsapp_list_title));
        init();
        // The folder path is built from the external storage root. getListFiles turns a missing or
        // unreadable folder into an empty list.
        listItems = getListFiles(new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"));

        // The layout manager and adapter are set only when files exist; otherwise the list is left
        // empty and the empty text is shown.
        if (listItems.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            int columnCount = 3;
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity.getApplicationContext(), columnCount);
            mRecyclerView.setLayoutManager(layoutManager);
            // A change duration of zero turns off the change animation when an item is updated.
            mRecyclerView.getItemAnimator().setChangeDuration(0);
            mAdapter = new WhatsAppListAdapter(this, listItems);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }

        return mRootView;
    }

    public static WhatsAppStatusListFragment getInstance() {
        return new WhatsAppStatusListFragment();
    }

    /**
     * listFiles returns null for a missing or unreadable folder, which yields an empty list. A
     * file is kept only if isExpiredStatus rejects its last-modified date. The result is sorted by
     * last-modified time, descending: times 100, 300 and 200 come out as 300, 200, 100, and equal
     * times compare as 0.
     */
    private ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                Date date = new Date(file.lastModified());
                if (!inFiles.contains(file) && !mUtility.isExpiredStatus(date)) {
                    inFiles.add(file);
                } else {
                    Log.e("Whatsapp Skip", "" + file.lastModified());
                }
            }

            for (File file : files) {
                Date date = new Date(file.lastModified());
                Log.e("Whatsapp", date.toString());
            }

            Log.e("Whatsapp", "=========");
            Collections.sort(inFiles, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return f1.lastModified() > f2.lastModified() ? -1 : f1.lastModified() < f2.lastModified() ? 1 : 0;
                }
            });

            for (File file : files) {
                Date date = new Date(file.lastModified());
                Log.e("Whatsapp", date.toString());
            }
        }

        return inFiles;
    }

    /**
     * position indexes listItems, which is the same list the adapter received. The chosen path is
     * sent under "KEY_SELECTED_FILE_PATH", the key UploadFragment2.onCreate reads, together with a
     * true from_whats_app_stories flag.
     */
    public void onItemClick(int position) {
        File file = listItems.get(position);
        FilePickerModel filePickerModel = new FilePickerModel();
        List<String> filePath = new ArrayList<>();
        filePath.add(file.getAbsolutePath());
        filePickerModel.setListPath(filePath);
        GalleryItemFragment fragment = GalleryItemFragment.getInstance();

        Bundle args = new Bundle();
        args.putBoolean("from_whats_app_stories", true);
        args.putSerializable("KEY_SELECTED_FILE_PATH", filePickerModel);
        fragment.setArguments(args);
        mCallBack.showFragment(fragment);
    }

    private void init() {

    }
}
