/*
 * Base fragment that, on attach, collects shared helpers from the host activity and singletons,
 * and runs an optional banner ad view through the fragment lifecycle. Subclasses pass their bound
 * ad view to setAdView, which loads or hides it according to a static flag. setAdViewVisibility
 * sets that flag from a search response, so one answer applies to every fragment of this type in
 * the process. onResume, onPause and onDestroy forward to the ad view only once one has been set.
 * Navigation goes through the host activity, which must implement MasterFragmentCallback.
 */
package com.alnonor.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alnonor.activity.HomeActivity;
import com.alnonor.database.DBHelper;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CacheManager;
import com.alnonor.util.SessionManager;
import com.alnonor.util.Utility;

public class MasterFragment extends Fragment
{
	private AdView mAdView;
	/**
	 * Static, so the last value from setAdViewVisibility also covers fragments created later; it
	 * starts false, so ads stay hidden until a response turns them on.
	 */
	private static boolean isAdsVisible = false;
	public HomeActivity mActivity;
	public Utility mUtility;
	public SessionManager mSessionManager;
	public DBHelper mDBHelper;
	public CacheManager mCacheManager;
	public MasterFragmentCallback mCallBack;
	private static boolean isToShowWifiAlert=true;
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Throws ClassCastException if the host activity does not implement
		// MasterFragmentCallback.
		mCallBack = (MasterFragmentCallback) getActivity();
		mSessionManager = SessionManager.getInstance(context);
		mUtility = new Utility(getActivity());
		// mActivity stays null under any other host, and the subclasses here call its methods
		// directly, so they must be hosted by HomeActivity.
		if(getActivity() instanceof HomeActivity)
		{
			mActivity =  (HomeActivity) getActivity();
		}
		mCacheManager = CacheManager.getInstance();
		mDBHelper = DBHelper.getInstance(mActivity);

	}

	@Override
	public void onDetach()
	{
		// Cleared so a detached fragment no longer routes navigation to the old activity.
		mCallBack = null;
		super.onDetach();
	}

	public void updateArguments(Bundle args)
	{
	}
	public void showWifiAlert()
	{
	}
	/**
	 * Navigation contract the host activity implements; the overloads differ by target container,
	 * enter and exit animations, pop animations and back-stack tag.
	 */
	public interface MasterFragmentCallback
	{
		void showFragment(int containerId, Fragment fragment);
		void showFragment(int containerId, Fragment fragment,int enterAnim, int exitAnim);
		void showFragment(int containerId, Fragment fragment,int enterAnim, int exitAnim,int popEnterAnim, int popExitAnim);
		void showFragment(int containerId, Fragment fragment,int enterAnim, int exitAnim,int popEnterAnim, int popExitAnim,String fragmentTag);
		void showFragment(int containerId, Fragment fragment,String fragmentTag);
		void showFragment(Fragment fragment);
		void showFragment(Fragment fragment, int enterAnim, int exitAnim,int popEnterAnim,int popExitAnim);
		void showFragment(Fragment fragment, int enterAnim, int exitAnim,int popEnterAnim,int popExitAnim,String fragmentTag);
		void showFragment(Fragment fragment, String fragmentTag);
	}


	/**
	 * Each call builds a new Typeface from the asset file with no caching, and it needs a non-null
	 * activity, so call it only while attached.
	 */
	public Typeface getHeavyTypeFace()
	{
		AssetManager assets = getActivity().getAssets();
		Typeface typeFace = Typeface.createFromAsset(assets, "fonts/visbycf_heavy.otf");
		return typeFace;
	}
	public Typeface getRegularTypeFace()
	{
		AssetManager assets = getActivity().getAssets();
		Typeface typeFace = Typeface.createFromAsset(assets, "fonts/visbycf_regular.otf");
		return typeFace;
	}
	public Typeface getExtraBoldTypeFace()
	{
		AssetManager assets = getActivity().getAssets();
		Typeface typeFace = Typeface.createFromAsset(assets, "fonts/visbycf_extrabold.otf");
		return typeFace;
	}


	/**
	 * Applies the current static flag right away, so a fragment created after ads were enabled
	 * shows and loads an ad at once.
	 */
	public void setAdView(AdView mAdView)
	{
		this.mAdView = mAdView;
		loadAds();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if(mAdView != null)
		{
			mAdView.resume();
		}
	}

	/**
	 * Expects mAdView to be set; with the flag on it makes the view visible and sends a fresh
	 * AdRequest on every call.
	 */
	private void loadAds()
	{
		if(isAdsVisible)
		{
			mAdView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		else
		{
			hideAdView();
		}
	}

	@Override
	public void onPause()
	{
		// The ad is paused before the fragment itself pauses.
		if(mAdView != null)
		{
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		if(mAdView != null)
		{
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * A null response counts as ads off. Example: ad_mod true sets the flag and requests an ad;
	 * null or false clears the flag and sets the view to GONE.
	 */
	public void setAdViewVisibility(SearchResponse response)
	{
		if(response != null && response.isAd_mod())
		{
			isAdsVisible = true;
			loadAds();
		}
		else
		{
			isAdsVisible = false;
			hideAdView();
		}
	}


	/**
	 * Null-checked, so it can run before any ad view has been set.
	 */
	private void hideAdView()
	{
		if(mAdView != null)
		{
			mAdView.setVisibility(View.GONE);
		}
	}

	public boolean isAdsVisible()
	{
		return isAdsVisible;
	}

}
