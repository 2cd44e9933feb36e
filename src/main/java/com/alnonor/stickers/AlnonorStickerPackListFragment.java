/*
 * Shows a paged, two-column grid of sticker packs fetched from a web endpoint, and downloads,
 * unzips and then opens or registers a pack when its tile is tapped. onCreateView binds the views,
 * builds a fresh adapter and fetches the first page only when no items are held yet; scrolling to
 * the end calls fetchStickers again, using the current item count as the offset. Each response is
 * appended to both listItems and the adapter, so listItems.size() stays the offset for the next
 * page. Taps go through downloadStickerPack, which reuses a pack already on disk or downloads and
 * unzips it first.
 */
package com.alnonor.stickers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.NoInternetPopup;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.fragment.MasterFragment;
import com.alnonor.model.sticker_pack.StickerPackListItem;
import com.alnonor.model.sticker_pack.StickerPackResponse;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;
import com.alnonor.util.WebUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlnonorStickerPackListFragment extends MasterFragment {
	// LAYOUT
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_empty_view)
	TextView tvNoData;
	@BindView(R.id.adView)
	AdView mAdView;
	@BindView(R.id.loading_view)
	View layoutLoading;

	// DATA
	private List<StickerPackListItem> listItems;
	private StickerPackListItemAdapter mAdapter;
	private StickerPackResponse stickerPackResponse;
	/**
	 * Total pack count reported by the last non-empty response; the scroll listener uses its own
	 * local of the same name, taken from the layout manager.
	 */
	private int totalItemCount;
	private int pastVisibleItems;
	/**
	 * isLoading blocks a second fetch while one is in flight; isToShowFooterLoadingView lets the
	 * footer spinner be shown once per scroll-triggered fetch.
	 */
	private boolean isLoading, isToShowFooterLoadingView;
	/**
	 * Set from each non-empty response; once true, scrolling no longer fetches.
	 */
	private boolean isAllDataLoaded;
	private boolean isResumedFragment = false;

	private View mRootView;
	/**
	 * Request code for the enable-pack activity; onActivityResult matches it to refresh the grid.
	 */
	private int ADD_PACK = 100;

	public static AlnonorStickerPackListFragment getInstance() {
		AlnonorStickerPackListFragment fragment = new AlnonorStickerPackListFragment();
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// mRootView is null only on the first view creation; the data fields outlive later view
		// recreations, such as returning from the detail screen.
		if (mRootView == null) {
			isResumedFragment = true;
		}
		mRootView = inflater.inflate(R.layout.fragment_sticker_pack_list, null, false);
		ButterKnife.bind(this, mRootView);
		setAdView(mAdView);
		init();
		setUpAdapter();
		// Items survive view recreation, so a returning fragment shows them again through
		// setUpAdapter instead of fetching page one again.
		if (listItems.size() == 0) fetchStickers();
		return mRootView;
	}

	private void init() {
		mActivity.setupMenu(AlnonorStickerPackListFragment.class.getName());
		mActivity.setHeadingText(AlnonorStickerPackListFragment.class.getName(),
				getString(R.string.title_header_wa_stickers));
		// Created once, so the same list is kept across view recreations.
		if (listItems == null) listItems = new ArrayList<StickerPackListItem>();
		layoutLoading.setVisibility(View.GONE);
	}

	private void setUpAdapter() {
		mRecyclerView.setHasFixedSize(true);
		AlnonorGridLayoutManager layoutManager = new AlnonorGridLayoutManager(
				2, StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
		mRecyclerView.addItemDecoration(new SpacesItemDecoration(2, spacingInPixels, true));
		// A new adapter is built on every view creation, so it starts empty and is refilled from
		// listItems at the end of this method.
		mAdapter = new StickerPackListItemAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// This cast requires AlnonorGridLayoutManager to be a StaggeredGridLayoutManager.
				StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				int[] firstVisibleItems = null;
				// Passing null makes the manager allocate an array with one first-visible position
				// per span (two here); only the first span's position is used.
				firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
				if (firstVisibleItems != null && firstVisibleItems.length > 0) {
					pastVisibleItems = firstVisibleItems[0];
				}
				// Load the next page once the end of the list is reached
				if (!isLoading) {
					// Example: with 15 items, 6 of them visible and the first visible at position
					// 10, 10 + 6 >= 15 triggers the next page. totalItemCount here is the local
					// from the layout manager, not the field.
					if (totalItemCount > 0
							&& !isAllDataLoaded
							&& ((pastVisibleItems + visibleItemCount + 0) >= totalItemCount)) {
						isToShowFooterLoadingView = true;
						fetchStickers();
					}
				}
				// The footer spinner is shown at most once per triggered fetch, and only while the
				// list is still at its end; onResponse hides it again.
				if (isToShowFooterLoadingView && isLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
					isToShowFooterLoadingView = false;
					layoutLoading.setVisibility(View.VISIBLE);
				}

			}
		});
		// Re-adds the items kept from earlier pages to the fresh adapter.
		if (listItems != null) {
			mAdapter.addList(listItems);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void showStickers() {
		hideEmptyView();
		// The backing list and the adapter receive the same page, so listItems.size() stays equal
		// to the number of loaded items used as the next offset.
		if (stickerPackResponse != null
				&& stickerPackResponse.getStickers_info() != null
				&& stickerPackResponse.getStickers_info().size() > 0) {
			listItems.addAll(stickerPackResponse.getStickers_info());
			mAdapter.addList(stickerPackResponse.getStickers_info());
		}
		mAdapter.notifyDataSetChanged();
	}

	private void showEmptyView() {
		tvNoData.setText(R.string.no_stickers_available);
		mRecyclerView.setVisibility(View.GONE);
	}

	private void hideEmptyView() {
		mRecyclerView.setVisibility(View.VISIBLE);
		tvNoData.setText("");
		tvNoData.setVisibility(View.GONE);
	}

	/**
	 * Tile or name tap: opens the pack's detail screen, downloading the pack first if it is not
	 * yet on disk.
	 */
	public void onItemClick(StickerPackListItem item) {
		if (item != null) {
			mUtility.logStickerEvent(item.getName());
			downloadStickerPack(item, false);
		}
	}

	/**
	 * Plus-icon tap: asks the external sticker app to enable the pack unless WhitelistCheck
	 * reports it as already added, in which case only a toast is shown.
	 */
	public void onItemPlusClick(StickerPackListItem item) {
		if (item != null) {
			if (!WhitelistCheck.isWhitelisted(mActivity, item.getIdentifier())) {
				mUtility.logStickerEvent(item.getName());
				downloadStickerPack(item, true);
			} else {
				mUtility.showMessageInToast(getString(R.string.details_pack_already_added_2));
			}
		}
	}

	/**
	 * A pack counts as downloaded when <download root>/<kid>/<kid> exists and holds at least one
	 * file; the detail adapter reads sticker images from that same folder.
	 */
	public boolean isStickerAlreadyDownloaded(StickerPackListItem item) {
		String downloadPath = Utility.getStickerDownloadPath(mActivity);
		File downloadedPack = new File(downloadPath + "/" + item.getKid() + "/" + item.getKid());

		return (downloadedPack.exists() && downloadedPack.listFiles() != null && downloadedPack.listFiles().length > 0);
	}

	private void openDetailScreen(StickerPackListItem item) {
		AlnonorStickerPackDetailFragment fragment = AlnonorStickerPackDetailFragment.getInstance();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_sticker_pack", item);
		fragment.setArguments(bundle);
		mCallBack.showFragment(fragment);
	}

	private void downloadStickerPack(final StickerPackListItem item, final boolean addToWhatsApp) {
		// Packs with no archive name are ignored.
		if (item == null || Utility.isAllNullOrEmpty(item.getSticker_pack())) {
			return;
		}
		if (isStickerAlreadyDownloaded(item)) {
			if (addToWhatsApp) {
				onStickerDownloaded(item);
			} else {
				openDetailScreen(item);
			}
		} else {
			final String strFileName = item.getSticker_pack();
			final String downloadPath = Utility.getStickerDownloadPath(mActivity);
			final String stickerZipName = item.getKid() + ".zip";
			final File stickerDownloadDir = new File(downloadPath);
			File packDownloadDir = new File(downloadPath + "/" + item.getKid());
			// Clears any leftover contents of <root>/<kid> before a fresh download so old and new
			// files are not mixed.
			if (packDownloadDir.exists()) {
				mUtility.deleteAllFilesOfFolder(packDownloadDir);
			}
			packDownloadDir.mkdirs();

			if (WebUtility.haveNetworkConnection(mActivity)) {
				// The archive is saved under the download root as <kid>.zip and unzipped into the
				// root itself; a null file passed to downloadDone is ignored.
				DownloadStickerFileAsync downloadFile = new DownloadStickerFileAsync(mActivity,
						strFileName, downloadPath, new DownloadStickerFileAsync.PostDownload() {
					@Override
					public void downloadDone(File file) {
						if (file != null) {
							// Unzip downloaded file
							Decompress decompress = new Decompress(mActivity, file, stickerDownloadDir.getAbsolutePath());
							if (!decompress.unzip()) {
								// A partly unzipped pack must not count as downloaded.
								mUtility.deleteAllFilesOfFolder(packDownloadDir);
								return;
							}
							// Records the pack identifier only after a successful unzip.
							mSessionManager.putStickerInfoInSessionManager(item.getIdentifier());
							if (addToWhatsApp) {
								onStickerDownloaded(item);
							} else {
								openDetailScreen(item);
							}
						}
					}
				}, stickerZipName);
				downloadFile.execute();
			} else {
				// Without a connection only a popup is shown, and the folder cleared above stays
				// empty.
				NoInternetPopup.showPopup(mActivity);
			}
		}
	}

	/**
	 * Asks the external sticker app, through its enable-pack intent action, to add this pack,
	 * pointing it at this app's content provider authority; the result comes back in
	 * onActivityResult under ADD_PACK.
	 */
	private void onStickerDownloaded(StickerPackListItem item) {
		mUtility.logClickEvent("sticker_add_to_whatsapp", item.getName());
		Intent intent = new Intent();
		intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
		intent.putExtra("sticker_pack_id", item.getIdentifier());
		intent.putExtra("sticker_pack_authority", "com.alnonor.stickercontentprovider");
		intent.putExtra("sticker_pack_name", item.getName());
		try {
			startActivityForResult(intent, ADD_PACK);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebinds every tile so the plus icons reflect the new whitelist state.
		if (requestCode == ADD_PACK) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void fetchStickers() {
		// Only the first page uses the blocking progress dialog; later pages rely on the footer
		// view shown by the scroll listener.
		if (listItems.size() <= 0) {
			mUtility.showProgressDialog();
			layoutLoading.setVisibility(View.GONE);
		}
		isLoading = true;
		// The offset is the number of items already loaded and the page size is 15; for example,
		// after two full pages the request starts at item 30.
		String url = mUtility.getStickersURLForFetch(listItems.size(),
				15);
		CustomAsyncTask.AsyncTaskCallback callback = new CustomAsyncTask.AsyncTaskCallback() {
			@Override
			public void onResponse(String response) {
				// The request can finish after the fragment is detached; returning early avoids
				// touching its views or resources then.
				if (!isAdded())
					return;
				isLoading = false;
				mUtility.hideProgressDialog();
				layoutLoading.setVisibility(View.GONE);
				if (response != null) {
					StickerPackResponse stickerPackResponse = mUtility.getParsedJSONObject(response, StickerPackResponse.class);
					if (stickerPackResponse != null
							&& stickerPackResponse.getStickers_info() != null
							&& stickerPackResponse.getStickers_info().size() > 0) {
						AlnonorStickerPackListFragment.this.stickerPackResponse = stickerPackResponse;
						totalItemCount = AlnonorStickerPackListFragment.this.stickerPackResponse.getCount();
						showStickers();
						// More pages are expected only when the page was full: with a count of 40
						// and 30 items held after a 15-item page, paging continues, while a
						// 10-item page ends it.
						if (listItems.size() <= totalItemCount && stickerPackResponse.getStickers_info().size() >= 15) {
							isAllDataLoaded = false;
						} else {
							isAllDataLoaded = true;
						}
					} else if (listItems == null || listItems.size() == 0) {
						showEmptyView();
					}
				} else if (listItems == null || listItems.size() == 0) {
					showEmptyView();
				}
			}
		};

		CustomAsyncTask.executeTask(mActivity, callback, url, null, "GET", false, false);
	}
}
