/*
 * Shows one news item, passed in the arguments under "NEWS_DETAIL_OBJ", on a full screen.
 * onCreateView inflates and binds the layout, and init then picks at most one media view. That is
 * a YouTube thumbnail with a play icon when the video field yields an id, otherwise a GIPHY
 * animation or a plain image from the image field. It then renders the description as HTML in the
 * WebView. The top status bar is hidden while resumed and restored on pause. The close icon pops
 * the back stack and the YouTube icon starts playback.
 */
package com.alnonor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;
import com.alnonor.model.GiphyImageInnerDetail;
import com.alnonor.model.news.NewsDetail;

public class NewsDetailFragment extends MasterFragment implements View.OnClickListener
{
	@BindView(R.id.iv_close)
	ImageView imgCross;

	@BindView(R.id.image_video)
	ImageView imgVideo;

	@BindView(R.id.ic_youtube)
	ImageView imgYoutubeIcon;

	@BindView(R.id.webview)
	WebView webView;

	@BindView(R.id.iv_giphy)
	SimpleDraweeView mDraweeView;

	NewsDetail newsDetail;
	private View mRootView;
	private boolean isResumedFragment;


	public static NewsDetailFragment getInstance()
	{
		NewsDetailFragment fragment = new NewsDetailFragment();
		return fragment;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments must be set before creation, as NewsFragment.showDetail does; with no
		// arguments getArguments returns null and this line throws.
		newsDetail= (NewsDetail) getArguments().getSerializable("NEWS_DETAIL_OBJ");
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// A root view left from an earlier onCreateView means the fragment is returning from the
		// back stack.
		if(mRootView != null)
		{
			isResumedFragment = true;
		}

		mRootView = inflater.inflate(R.layout.fragment_news_detail, null, false);
		ButterKnife.bind(this, mRootView);
		// The host picks its menu by this class name.
		mActivity.setupMenu(NewsDetailFragment.class.getName());

		init();
		setListeners();
		return mRootView;
	}


	@Override
	public void onResume()
	{
		super.onResume();
		mActivity.hideTopStatusBar();
	}


	@Override
	public void onPause()
	{
		super.onPause();
		mActivity.showTopStatusBar();
	}


	private void init()
	{

		// All three media views start hidden so that only the branch chosen below makes one
		// visible.
		imgYoutubeIcon.setVisibility(View.GONE);
		imgVideo.setVisibility(View.GONE);
		mDraweeView.setVisibility(View.GONE);


		// A non-empty video field wins even if no id can be extracted from it; in that case no
		// media is shown and the image field is never checked.
		if(newsDetail.getVideo() != null && newsDetail.getVideo().length() > 0)
		{
			String extracedYouTubeId = mUtility.extractYoutubeId(newsDetail.getVideo());

			if(extracedYouTubeId != null && extracedYouTubeId.length() > 0)
			{
				String url = mUtility.getYoutubeVideoImageUrl(extracedYouTubeId);
				imgVideo.setVisibility(View.VISIBLE);
				imgYoutubeIcon.setVisibility(View.VISIBLE);
				mUtility.downloadBitmapImage(mActivity, url, imgVideo, R.drawable.bg_dashboard);
			}

		}

		else
		{
			if(newsDetail.getImage() != null && newsDetail.getImage().length() > 0)
			{
				// Image strings containing "GIPHY-URL:" are parsed into a GIPHY detail object and
				// played through Fresco; any other string is loaded as a plain image URL with
				// bg_dashboard as placeholder.
				if(newsDetail.getImage().contains("GIPHY-URL:"))
				{
					GiphyImageInnerDetail giphyImageInnerDetail = mUtility.getGifDetailObj(newsDetail.getImage());
					mDraweeView.setVisibility(View.VISIBLE);
					mUtility.downloadGIFImageUsingFresco(giphyImageInnerDetail.getUrl(), mDraweeView, null, false);
				}

				else
				{
					imgVideo.setVisibility(View.VISIBLE);
					mUtility.downloadBitmapImage(mActivity, newsDetail.getImage(), imgVideo, R.drawable.bg_dashboard);
				}
			}
		}

		loadDataInWebView();
	}


	private void loadDataInWebView()
	{
		// The trimmed description goes into a black div with white text; it is not escaped, so
		// markup inside it is rendered as HTML.
		String summary = "<div style=\"background-color:black;\"><p><font color='#ffffff'>" + newsDetail.getDesc().trim() + "</font></p></div >";
		webView.loadDataWithBaseURL("", summary, "text/html", "utf-8", "");
		// A transparent WebView background lets the layout behind it show around the black div.
		webView.setBackgroundColor(Color.TRANSPARENT);
	}


	private void setListeners()
	{
		imgCross.setOnClickListener(this);
		imgYoutubeIcon.setOnClickListener(this);
	}


	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			// Only the close and YouTube icons get this listener, so no other ids reach this
			// switch.
			case R.id.ic_youtube:
				playVideo();
				break;
			case R.id.iv_close:
				mActivity.getSupportFragmentManager().popBackStack();
				break;
		}
	}

	/**
	 * The id is extracted again instead of being kept from init, and playback starts only if an id
	 * is found.
	 */
	private void playVideo()
	{
		final String extractedYouTubeId = mUtility.extractYoutubeId(newsDetail.getVideo());
		if(extractedYouTubeId != null && extractedYouTubeId.length() > 0)
		{
			mUtility.playYoutubeVideo(newsDetail);
		}
	}
}
