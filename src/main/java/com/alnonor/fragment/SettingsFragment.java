/*
 * Builds a settings screen where the user toggles content languages and content types, and reaches
 * rating, feedback, other apps and a chat helper. onCreateView inflates the layout, binds the view
 * fields, then init paints each checkmark from the choices held by the session manager.
 * setListeners routes every tap to onClick, which dispatches by view id. Language taps flip a
 * "true"/"false" value per language key, while type taps add or remove keys in a map and keep an
 * "all" key in step with the others. Both kinds of change save the updated object under its
 * session key and set "LANGUAGE_KEY_CHANGED" to "true", which init resets to "false" each time the
 * view is built.
 */
package com.alnonor.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.model.AlnonorType;
import com.alnonor.model.LanguageType;
import com.alnonor.util.Utility;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Implements the click listener itself, so one onClick handles every view registered in
 * setListeners.
 */
public class SettingsFragment extends MasterFragment implements View.OnClickListener {

    /**
     * These fields are assigned when ButterKnife.bind runs in onCreateView; they are null before
     * that and after the binding's unbind.
     */
    @BindView(R.id.tv_language_telugu) TextView mTvTelugu;
    @BindView(R.id.tv_language_hindi) TextView mTvHindi;
    @BindView(R.id.tv_language_tamil) TextView mTvTamil;
    @BindView(R.id.tv_language_malayalam) TextView mTvMalayalam;
    @BindView(R.id.tv_label_our_apps) TextView mTvLabelOurApps;
    @BindView(R.id.gif_manam) SimpleDraweeView simpleDraweeViewManam;
    @BindView(R.id.gif_desi_talkies) SimpleDraweeView simpleDraweeViewDesiTalkies;
    @BindView(R.id.rateUsLayout) LinearLayout rateUsLayout;
    @BindView(R.id.feedbackLayout) LinearLayout feedbackLayout;
    @BindView(R.id.tv_kulfies_all)TextView mTvKulfiesAll;
    @BindView(R.id.tv_kulfies_gifs)TextView mTvKulfiesGifs;
    @BindView(R.id.tv_kulfies_images)TextView mTvKulfiesImages;
    @BindView(R.id.tv_kulfies_videos)TextView mTvKulfiesVideos;
    @BindView(R.id.layout_choose_kulfies_type)LinearLayout mLayoutAlnonorType;
    @BindView(R.id.adView) AdView mAdView;
    @BindView(R.id.login_button) LoginButton facebookLogin;
    @BindView(R.id.btn_chat_helper)Button btnChatHelper;

    /**
     * Root of the inflated layout, kept so onCreateView can return it after binding.
     */
    private View mRootView;

    /**
     * Static factory that takes no arguments, so the instance carries no Bundle.
     */
    public static SettingsFragment getInstance(){
        SettingsFragment fragmentObj = new SettingsFragment();
        return fragmentObj;
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public SettingsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached to the container by the
        // fragment manager, not here.
        mRootView = inflater.inflate(R.layout.fragment_settings,null,false);
        // Binding must come before init and setListeners, because both use the annotated view
        // fields, which stay null until this call.
        ButterKnife.bind(this,mRootView);
        init();
        mActivity.initFacebook(facebookLogin);
        setAdView(mAdView);
        setListeners();
        return mRootView;
    }
    /**
     * Runs on every view creation: hides the Malayalam option and the second app banner, sets this
     * screen's heading and menu, restores the checkmarks and loads the banner GIF.
     */
    private void init() {
        mTvMalayalam.setVisibility(View.GONE);
        simpleDraweeViewDesiTalkies.setVisibility(View.GONE);
        mActivity.setHeadingText(SettingsFragment.class.getName(), getString(R.string.settings));
        mActivity.setupMenu(SettingsFragment.class.getName());
        setLanguageSelectedOnStart();
        // Reset after the language checkmarks are restored, so the flag reads "true" only if a
        // language or type is tapped while this view exists.
        mSessionManager.putString("LANGUAGE_KEY_CHANGED", "false");

        mUtility.setGifBGDrawable(simpleDraweeViewManam, -1);
        mUtility.downloadGIFWithPlaceHolder("https://media.gifapp.example/BDbXFL/BDbXFL.gif", simpleDraweeViewManam);
        setKulfiesTypeOnStart();
    }

    /**
     * Registers this fragment for all thirteen tappable views; onClick tells them apart by id.
     */
    private void setListeners() {
        mTvTelugu.setOnClickListener(this);
        mTvHindi.setOnClickListener(this);
        mTvTamil.setOnClickListener(this);
        mTvMalayalam.setOnClickListener(this);
        simpleDraweeViewManam.setOnClickListener(this);
        simpleDraweeViewDesiTalkies.setOnClickListener(this);
        mTvKulfiesAll.setOnClickListener(this);
        mTvKulfiesGifs.setOnClickListener(this);
        mTvKulfiesImages.setOnClickListener(this);
        mTvKulfiesVideos.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        btnChatHelper.setOnClickListener(this);
    }

    /**
     * Opens the app's own store listing by package name, first through the market: scheme, falling
     * back to the web listing over http when no activity can handle that scheme and
     * ActivityNotFoundException is thrown.
     */
    private void rateUsLayoutClicked() {
        Intent intent;
        try
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            startActivity(intent);
        }
        catch (ActivityNotFoundException anfe)
        {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Opens the address held in the url_feedback string resource with whatever activity handles
     * ACTION_VIEW for it.
     */
    private void feedbackLayoutClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.url_feedback)));
        startActivity(intent);
    }

    /**
     * Clears all four language checkmarks, then checks each one whose key has the value "true" in
     * the saved LanguageType map. Keys are matched against the localized names from string
     * resources, so stored keys must use those same strings.
     */
    private void setLanguageSelectedOnStart(){
        mTvTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
        mTvHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
        mTvTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
        mTvMalayalam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);

        LanguageType languageType = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);
        // Starts true so that a missing LanguageType calls createLanguageMap only in the null
        // branch, not a second time below.
        boolean isAnyLanguageSelected = true;
        if(languageType == null){
            mUtility.createLanguageMap();
        }else{
            HashMap<String,String> map = languageType.getMap();
            // With a stored map the flag turns true only if some value equals "true" ignoring
            // case; an empty map or all "false" values leave it false and trigger
            // createLanguageMap below.
            isAnyLanguageSelected = false;
            for(String key :  map.keySet()){
                if(map.get(key).equalsIgnoreCase("true")) {
                    if(key.equals(getString(R.string.telugu))){
                        mTvTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                    }else if(key.equals(getString(R.string.hindi))){
                        mTvHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                    }else if(key.equals(getString(R.string.tamil))){
                        mTvTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                    }else if(key.equals(getString(R.string.malayalam))){
                        mTvMalayalam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                    }
                    isAnyLanguageSelected = true;
                }
            }
        }
        if(!isAnyLanguageSelected)
            mUtility.createLanguageMap();
    }

    /**
     * Toggles one language: loads the saved LanguageType or a new one, finds the entry whose key
     * equals languageKey, flips "true" to "false" or back, and swaps the checkmark on the given
     * view to match. A key not in the map, or a value that is neither "true" nor "false", changes
     * nothing, yet the object is still saved and the flag set.
     */
    private void changeLanguage(String languageKey, TextView view){
        LanguageType languageType = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);
        if(languageType == null)
            languageType = new LanguageType();
        HashMap<String,String> map = languageType.getMap();
       // When Utility.isAllNullOrEmpty returns true for the key, the toggle is skipped but the
       // save below still runs.
       if(!Utility.isAllNullOrEmpty(languageKey)){
            for(String key : map.keySet()){
                if(key.equals(languageKey)){
                    if(map.get(key).equals("true")){
                       map.put(key,"false");
                        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
                    }else if(map.get(key).equals("false")){
                        map.put(key,"true");
                        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);

                    }
                    languageType.setMap(map);
                    // Only one key can equal languageKey, so the loop stops once it is handled.
                    break;
                }
            }
        }
        // The flag and the updated LanguageType are stored before createLanguageMap and the
        // sound-tag call run.
        mSessionManager.putString("LANGUAGE_KEY_CHANGED","true");
        mSessionManager.putObject("LANGUAGE_OBJ_KEY",languageType);
        mUtility.createLanguageMap();
        mUtility.sendLanguageSoundTagToOneSignal();
    }

    /**
     * Opens another app by package name when appName matches its string resource, ignoring case;
     * any other name does nothing.
     */
    private void gifClicked(String appName){
        if(appName.equalsIgnoreCase(getString(R.string.app_manam)))
            mUtility.openApp("com.manam");
        else if(appName.equalsIgnoreCase(getString(R.string.app_desi_talkies)))
            mUtility.openApp("com.desitalkies.services");
    }

    /**
     * Restores the four type checkmarks: all start unchecked, then each key present in the saved
     * AlnonorType map gets a check; values are never read here. With nothing saved, every type is
     * checked and a map of all four names, each mapped to itself, is saved in insertion order:
     * all, gifs, images, videos.
     */
    private void setKulfiesTypeOnStart(){
        mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
        mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
        mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
        mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);

        AlnonorType alnonorType = mSessionManager.getObject("KULFIES_TYPE", AlnonorType.class);
        if(alnonorType == null){
            ////create a map with all types selected by default
            mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
            mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
            mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
            mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);


            AlnonorType kulfieTypeObj = new AlnonorType();
            HashMap<String,String> kulfiesTypeMap = new LinkedHashMap<>();
            kulfiesTypeMap.put(getString(R.string.all), getString(R.string.all));
            kulfiesTypeMap.put(getString(R.string.gifs), getString(R.string.gifs));
            kulfiesTypeMap.put(getString(R.string.images), getString(R.string.images));
            kulfiesTypeMap.put(getString(R.string.videos), getString(R.string.videos));
            kulfieTypeObj.setMap(kulfiesTypeMap);
            mSessionManager.putObject("KULFIES_TYPE", kulfieTypeObj);
        }else{
            HashMap<String,String> map = alnonorType.getMap();
            for(String key :  map.keySet()) {
                if (key.equals(getString(R.string.all)))
                    mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                else if (key.equals(getString(R.string.gifs)))
                    mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                else if (key.equals(getString(R.string.images)))
                    mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                else if (key.equals(getString(R.string.videos)))
                    mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
            }
        }
    }



    /**
     * Handles a tap on one type and keeps the saved key set consistent. Tapping an unchecked type
     * adds it; tapping a checked one removes it and also removes "all". Tapping "all" while
     * present leaves only gifs; while absent it adds all four. Example: {all, gifs, images,
     * videos} and a tap on images gives {gifs, videos}, size 2, so "all" shows unchecked; {gifs,
     * images} and a tap on videos reaches size 3, so "all" is added back.
     */
    private void chooseKulfies(String keyType){
        AlnonorType alnonorType = mSessionManager.getObject("KULFIES_TYPE", AlnonorType.class);
        if(alnonorType == null)
            alnonorType = new AlnonorType();
        HashMap<String,String> map = alnonorType.getMap();

        if(keyType.equalsIgnoreCase(getString(R.string.all))){
            if(map.containsKey(getString(R.string.all))){
                map.remove(getString(R.string.all));
                map.remove(getString(R.string.images));
                map.remove(getString(R.string.videos));
                map.put(getString(R.string.gifs), getString(R.string.gifs));
                mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
            }else{
                map.put(getString(R.string.all), getString(R.string.all));
                map.put(getString(R.string.gifs), getString(R.string.gifs));
                map.put(getString(R.string.images), getString(R.string.images));
                map.put(getString(R.string.videos), getString(R.string.videos));
                mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
            }
        } else if(keyType.equalsIgnoreCase(getString(R.string.gifs))){
            // Gifs cannot be removed while it is the only entry: with {gifs} the size is 1, so the
            // else branch puts it again and keeps it checked.
            if(map.containsKey(getString(R.string.gifs)) && map.size()!=1){
                map.remove(getString(R.string.gifs));
                map.remove(getString(R.string.all));
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
            }else {
                map.put(getString(R.string.gifs), getString(R.string.gifs));
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
            }
        } else if(keyType.equalsIgnoreCase(getString(R.string.images))){
            if(map.containsKey(getString(R.string.images))){
                map.remove(getString(R.string.images));
                map.remove(getString(R.string.all));
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
            }else {
                map.put(getString(R.string.images), getString(R.string.images));
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
            }
        }else if(keyType.equalsIgnoreCase(getString(R.string.videos))){
            if(map.containsKey(getString(R.string.videos))){
                map.remove(getString(R.string.videos));
                map.remove(getString(R.string.all));
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
            }else {
                map.put(getString(R.string.videos), getString(R.string.videos));
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
            }
        }

        /////to prevent none selected
        if(map.size() == 0){
            // The map can end up empty when its only entry was images or videos and was just
            // removed; gifs is then put back and checked, while the tapped type stays unchecked.
            map.put(getString(R.string.gifs), getString(R.string.gifs));
            mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
        }else if(map.size() < 3){
            // One or two entries means not every type is chosen, so "all" shows unchecked.
            mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0,0,0);
        }else{
            // Three or more entries puts "all", which leaves the map unchanged if it is already
            // there; e.g. {gifs, images, videos} becomes four entries with "all" checked.
            map.put(getString(R.string.all), getString(R.string.all));
            mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0);
        }

        alnonorType.setMap(map);
        // Type changes reuse the same change flag as languages, so it is set here before the map
        // is saved.
        mSessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
        mSessionManager.putObject("KULFIES_TYPE", alnonorType);
    }

    /**
     * Logs the tap with an event name and action, then asks mCallBack to show a new chat helper
     * fragment.
     */
    private void alnonorChatHelperClicked(){
        mUtility.logClickEvent("alnonor_chat_helper", "open");
        mCallBack.showFragment(AlnonorChatHelperFragment.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Each case matches an id registered in setListeners; any other id falls to default and is
        // ignored.
        switch(v.getId()) {
            case R.id.tv_language_telugu:
                changeLanguage(getString(R.string.telugu),mTvTelugu );
                break;
            case R.id.tv_language_hindi:
                changeLanguage(getString(R.string.hindi),mTvHindi );
                break;
            case R.id.tv_language_tamil:
                changeLanguage(getString(R.string.tamil),mTvTamil );
                break;
            case R.id.tv_language_malayalam:
                changeLanguage(getString(R.string.malayalam),mTvMalayalam );
                break;

            ///OUR APPS
            case R.id.gif_manam:
                gifClicked(getString(R.string.app_manam));
                break;
            case R.id.gif_desi_talkies:
                gifClicked(getString(R.string.app_desi_talkies));
                break;

            ////RATE US
            case R.id.rateUsLayout:
                rateUsLayoutClicked();
                break;

            ////FEEDBACK
            case R.id.feedbackLayout:
                feedbackLayoutClicked();
                break;

            // Type rows pass the localized name, which chooseKulfies compares ignoring case and
            // also stores as the map key.
            case R.id.tv_kulfies_all:
                chooseKulfies(getString(R.string.all));
                break;
            case R.id.tv_kulfies_gifs:
                chooseKulfies(getString(R.string.gifs));
                break;
            case R.id.tv_kulfies_images:
                chooseKulfies(getString(R.string.images));
                break;
            case R.id.tv_kulfies_videos:
                chooseKulfies(getString(R.string.videos));
                break;

            case R.id.btn_chat_helper:
                alnonorChatHelperClicked();
                break;
            default:
                break;
        }
    }
}
