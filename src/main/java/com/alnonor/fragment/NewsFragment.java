/*
 * Shows a paged news list that loads more as the user scrolls. onCreateView binds the layout and
 * passes the ad view to MasterFragment. It then fetches the first page, or redraws the items kept
 * from an earlier view. Reaching the last item fetches the next 20, with page as the skip offset.
 * The response's data, either one object or an array, is appended to listNews and the adapter is
 * refreshed. isLoading blocks overlapping requests, isAllDataLoaded stops paging after a short
 * page, and tapping an item opens NewsDetailFragment through the host's showFragment.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnonor.R;
import com.alnonor.adapter.NewsListAdapter;
import com.alnonor.model.news.NewsDetail;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends MasterFragment
{
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.tv_empty_view)
	TextView tvNoData;

	@BindView(R.id.loading_view)
	View layoutLoading;

	@BindView(R.id.adView)
	AdView mAdView;

	private NewsListAdapter newsListAdapter;
	private List<NewsDetail> listNews;
	/**
	 * Skip offset sent to the server, stepping by the page size of 20: 0, then 20, then 40.
	 */
	private int page = 0;

	private LinearLayoutManager layoutManager;
	/**
	 * Set by fetchData and cleared in every response path, so only one request runs at a time.
	 */
	private boolean isLoading;
	private boolean isAllDataLoaded;
	private int visibleItemCount;
	private int totalItemCount;
	private int pastVisibleItems;

	private View mRootView;
	private boolean isResumedFragment;

	public static NewsFragment getInstance()
	{
		NewsFragment fragment = new NewsFragment();
		return fragment;
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mRootView = inflater.inflate(R.layout.fragment_news_list, null, false);
		init(inflater);
		setAdView(mAdView);
		setListeners();

		// listNews outlives the view, so coming back from the detail screen redraws the cached
		// items instead of fetching them again.
		if(listNews.size() == 0)
		{
			fetchData();
		}
		else
		{
			displayData();
		}
		return mRootView;
	}


	private void init(LayoutInflater inflater)
	{
		if(mRootView == null)
		{
			isResumedFragment = true;
		}

		mRootView = inflater.inflate(R.layout.fragment_news_list, null, false);
		ButterKnife.bind(this, mRootView);
		mActivity.setupMenu(NewsFragment.class.getName());
		mActivity.setHeadingText(NewsFragment.class.getName(), getString(R.string.alnonor_news));


		isLoading = false;

		// A non-empty list is kept across view recreation, and the new adapter below wraps that
		// same list object.
		if (listNews == null || listNews.size() == 0)
		{
			listNews = new ArrayList<>();
		}

		layoutLoading.setVisibility(View.GONE);

		mRecyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
		mRecyclerView.setLayoutManager(layoutManager);
		newsListAdapter = new NewsListAdapter(this, listNews);
		mRecyclerView.setAdapter(newsListAdapter);
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);

				// Example: 5 children visible, the first at position 15, 20 items in total; 5 + 15
				// >= 20, so the next page is requested with page 20.
				visibleItemCount = layoutManager.getChildCount();
				totalItemCount = layoutManager.getItemCount();
				pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

				if (!isLoading)
				{
					if (totalItemCount > 0 && !isAllDataLoaded)
					{
						if ((visibleItemCount + pastVisibleItems) >= totalItemCount)
						{
							layoutLoading.setVisibility(View.VISIBLE);
							// The offset advances before the request; the response handler steps
							// it back on error.
							page += 20;
							fetchData();
						}
					}
				}
			}
		});
	}


	private void fetchData()
	{
		// Set before the request so further scroll events cannot start a second one.
		isLoading = true;
		String url = "http://gateway.example/V2/News/getNews"
				+ "?skip=" + page
				+ "&limit=20"
				+ "&" + mUtility.getQueryForLanguage();

		// True only for the first page; later pages show the inline layoutLoading view instead.
		boolean isLoadingToShow = listNews.size() == 0;
		CustomAsyncTask.AsyncTaskCallback asyncTaskCallback = new CustomAsyncTask.AsyncTaskCallback()
		{
			@Override
			public void onResponse(String response)
			{
				isLoading = false;
				layoutLoading.setVisibility(View.GONE);

				String errorMessage = null;
				if (response != null && response.trim().length() > 0)
				{
					try
					{
						JSONObject mainObj = new JSONObject(response);

						List<NewsDetail> listFetchedData = new ArrayList<>();
						// A missing or non-boolean "response" key throws and ends in the generic
						// failure message below.
						if (mainObj.getBoolean("response"))
						{
							Object objData = mainObj.get("data");
							// data may be one object, an array or any other value; any other value
							// is shown as text in the empty view and counts as an empty page.
							if (objData instanceof JSONObject)
							{
								NewsDetail newsDetail = new Gson().fromJson(objData.toString(), NewsDetail.class);
								listFetchedData.add(newsDetail);
							}
							else if (objData instanceof JSONArray)
							{
								Type objectType = new TypeToken<List<NewsDetail>>()
								{
								}.getType();
								listFetchedData = new Gson().fromJson(objData.toString(), objectType);
							}
							else
							{
								tvNoData.setText(objData.toString());
							}

							// A short page, including an empty one, marks the end so scrolling
							// stops asking for more. Example: 13 items returned means no further
							// requests.
							if (listFetchedData.size() < 20)
							{
								isAllDataLoaded = true;
							}
							listNews.addAll(listFetchedData);
							displayData();
						}
						else
						{
							if (!mainObj.getBoolean("response"))
							{
								// On failure the server's data.summary text becomes the dialog
								// message.
								JSONObject objDataMain = mainObj.getJSONObject("data");
								errorMessage = objDataMain.get("summary").toString();
							}
							else
							{
								errorMessage = getString(R.string.failure_message);
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// Any parsing error, including a missing key, falls back to the generic
						// failure message.
						errorMessage = getString(R.string.failure_message);
					}
				}
				else
				{
					errorMessage = getString(R.string.failure_message);
				}

				if (errorMessage != null)
				{
					// The next page was counted on scrolling; a retry asks for it again.
					if (page > 0)
					{
						page -= 20;
					}
					// The empty view replaces the list only when nothing has loaded yet; earlier
					// pages stay visible after a later page fails.
					if (listNews.size() == 0)
					{
						showEmptyView(getString(R.string.no_data));
					}

					mUtility.showDialog(errorMessage);
				}
			}
		};

		// Sent as a POST with paging and language in the query string and a null body.
		CustomAsyncTask.executeTask(mActivity, asyncTaskCallback, url, null, "POST", isLoadingToShow, false);
	}


	private void displayData()
	{
		// The adapter wraps listNews itself, so a notify is enough after appending.
		newsListAdapter.notifyDataSetChanged();
	}


	public void playVideo(NewsDetail newsDetail)
	{
		mUtility.playYoutubeVideo(newsDetail);
	}


	/**
	 * The item is stored as a Serializable under the key NewsDetailFragment reads in onCreate.
	 */
	public void showDetail(NewsDetail newsDetail)
	{
		NewsDetailFragment fragment = NewsDetailFragment.getInstance();
		Bundle args = new Bundle();
		args.putSerializable("NEWS_DETAIL_OBJ", newsDetail);
		fragment.setArguments(args);

		mCallBack.showFragment(fragment);
	}


	/**
	 * A null or empty message falls back to the no_data string.
	 */
	private void showEmptyView(String errorMessage)
	{
		tvNoData.setVisibility(View.VISIBLE);
		if (!Utility.isAllNullOrEmpty(errorMessage))
		{
			tvNoData.setText(errorMessage);
		}
		else
		{
			tvNoData.setText(R.string.no_data);
		}
		mRecyclerView.setVisibility(View.GONE);
	}


	private void hideEmptyView()
	{
		tvNoData.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
	}


	private void setListeners()
	{

	}
}
