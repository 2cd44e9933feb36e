/*
 * Shows one downloaded sticker pack: its name, author, tray image and a four-column sticker grid,
 * plus a button that asks another app to add the pack. onCreate takes the pack summary from the
 * arguments. onCreateView inflates and binds the views, parses contents.json from the pack's
 * download folder into stickerPacksItemsList, and then init fills the views from both. Tapping the
 * button sends an enable-sticker-pack intent for a result, and onActivityResult re-runs init on
 * the same views so the whitelist check can swap the button for the already-added text.
 */
package com.alnonor.stickers;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.fragment.MasterFragment;
import com.alnonor.model.sticker_pack.StickerPackListItem;
import com.alnonor.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class AlnonorStickerPackDetailFragment extends MasterFragment implements View.OnClickListener {

    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    @BindView(R.id.tray_image)
    ImageView ivTrayIcon;
    @BindView(R.id.pack_name)
    TextView tvName;
    @BindView(R.id.author)
    TextView tvAuthor;
    @BindView(R.id.already_added_text)
    TextView tvAlreadyAddedText;
    @BindView(R.id.btn_add_whatsapp)
    Button btnAddRoWhatsApp;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private StickerPackDetailAdapter adapter;
    private String TAG = AlnonorStickerPackDetailFragment.class.getName();
    private StickerPackListItem stickerPackListItem;
    private List<StickerPack> stickerPacksItemsList;
    /**
     * Request code for the add intent; onActivityResult matches it to refresh the view.
     */
    private int ADD_PACK = 1001;
    private View mRootView;
    /**
     * Becomes true once onCreateView runs while a root view from an earlier call is still held.
     */
    private boolean isResumedFragment;

    public static AlnonorStickerPackDetailFragment getInstance() {
        return new AlnonorStickerPackDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments bundle carries a StickerPackListItem under
        // bundle_sticker_pack. Its kid locates the pack folder, and its identifier drives the
        // whitelist check.
        stickerPackListItem = (StickerPackListItem) getArguments().getSerializable("bundle_sticker_pack");
    }

    @Nullable
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mRootView != null) {
            isResumedFragment = true;
        }
        // A fresh root is inflated on each call, replacing the earlier one, so the views are
        // rebound to it on the next line. Passing a null parent leaves the XML root's layout
        // params unapplied, hence the lint suppression.
        mRootView = inflater.inflate(R.layout.fragment_sticker_detail, null, false);
        ButterKnife.bind(this, mRootView);
        // The parse must finish before init, since setUpStickerAdapter reads
        // stickerPacksItemsList.
        fetchStickersFromDB();
        init();
        return mRootView;
    }

    private void fetchStickersFromDB() {
        // The path is the sticker download path, then the item's kid, then contents.json; for
        // example, kid 12 gives .../12/contents.json.
        File f = new File(Utility.getStickerDownloadPath(getContext()) + "/" +
                stickerPackListItem.getKid() + "/contents.json");
        try {
            stickerPacksItemsList = ContentFileParser.parseStickerPacks(new FileInputStream(f));
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }

    }

    private void init() {
        mActivity.setupMenu(TAG);
        mActivity.setHeadingText(TAG, getString(R.string.title_header_wa_stickers));

        btnAddRoWhatsApp.setOnClickListener(this);

        tvAlreadyAddedText.setVisibility(View.INVISIBLE);
        btnAddRoWhatsApp.setVisibility(View.VISIBLE);
        if (stickerPackListItem != null) {
            tvName.setText(stickerPackListItem.getName());
            tvAuthor.setText(stickerPackListItem.getAuthor());
            mUtility.downloadBitmapImage(mActivity, stickerPackListItem.getSticker_tray(), ivTrayIcon, R.mipmap.ic_launcher);
            setUpStickerAdapter();
            // When WhitelistCheck reports the identifier, the already-added text replaces the
            // button; otherwise the defaults set above are restored.
            if (WhitelistCheck.isWhitelisted(mActivity, stickerPackListItem.getIdentifier())) {
                tvAlreadyAddedText.setVisibility(View.VISIBLE);
                btnAddRoWhatsApp.setVisibility(View.INVISIBLE);
            } else {
                tvAlreadyAddedText.setVisibility(View.INVISIBLE);
                btnAddRoWhatsApp.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setUpStickerAdapter() {
        // The grid is built only when the parsed file holds exactly one pack with at least one
        // sticker. Any other shape leaves the RecyclerView as it was.
        if (stickerPacksItemsList != null && stickerPacksItemsList.size() == 1 &&
                stickerPacksItemsList.get(0).getStickers()!=null && stickerPacksItemsList.get(0).getStickers().size() > 0) {
            // use this setting to improve performance if you know that changes
            // in content do not change the array_layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
            AlnonorGridLayoutManager mLayoutManager = new AlnonorGridLayoutManager(4, AlnonorGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            // This must match the four columns of the layout manager above so the decoration
            // spaces each column correctly.
            int spanCount = 4;
            int spacing = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
            boolean includeEdge = true;
            // init runs again on the same view after the add flow, which keeps its decoration.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new SpacesItemDecoration(spanCount, spacing, includeEdge));
            // A new adapter is made on every init, including the run after the add flow, and is
            // filled from the single pack's sticker list.
            adapter = new StickerPackDetailAdapter(this, stickerPacksItemsList.get(0), stickerPackListItem);
            recyclerView.setAdapter(adapter);
            adapter.addList(stickerPacksItemsList.get(0).getStickers());
            adapter.notifyDataSetChanged();
        }

    }


    private void addToWhatsAppClick() {
        // Proceeds only when Utility.isAllNullOrEmpty returns false for the item's sticker_pack
        // value.
        if (stickerPackListItem != null && !Utility.isAllNullOrEmpty(stickerPackListItem.getSticker_pack())) {
            onStickerDownloaded();
        }
    }


    private void onStickerDownloaded() {
        mUtility.logClickEvent("sticker_add_to_whatsapp", stickerPackListItem.getName());
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(EXTRA_STICKER_PACK_ID, stickerPackListItem.getIdentifier());
        // The authority names this app's sticker content provider; together with the action and
        // the id and name extras, it identifies the pack to the receiving app.
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, "com.alnonor.stickercontentprovider");
        intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerPackListItem.getName());
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code triggers the refresh, including a cancel, so the button state is
        // rechecked whether or not the pack was added.
        if (requestCode == ADD_PACK) {
            init();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_whatsapp:
                addToWhatsAppClick();
                break;
        }
    }
}
