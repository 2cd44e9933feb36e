/*
 * Lighter base fragment that, in onCreate, stores the host activity, session manager, navigation
 * callback and a Utility, plus the transliteration value for the selected language, for its
 * subclasses to use. The host must implement MasterFragment.MasterFragmentCallback, or the cast in
 * init throws.
 */
package com.alnonor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alnonor.util.SessionManager;
import com.alnonor.util.Utility;

public class OBMasterFragment extends Fragment
{
	protected Activity activity;
	protected SessionManager sessionManager;
	protected MasterFragment.MasterFragmentCallback callback;
	protected Utility utility;
	protected String transliteration;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	private void init()
	{
		activity = getActivity();
		sessionManager = SessionManager.getInstance(getActivity());
		callback = (MasterFragment.MasterFragmentCallback) getActivity();
		utility = new Utility(activity);
		transliteration = utility.getTranslitearionForSelectedLanguage();
	}

}
