/*
 * Shows and edits the user's stored preferences: which content languages are selected, one
 * transliteration language, which content kinds (all, GIFs, images, videos) to show, and whether
 * notifications play a sound. onCreateView binds the views, init paints every check mark from the
 * values in mSessionManager, and setListeners routes taps to onClick, which dispatches by view id.
 * Each language or content-kind toggle reads the stored object, changes its map, updates the
 * tapped row's drawable, writes the object back and sets "LANGUAGE_KEY_CHANGED" to "true". Leaving
 * through back or done is allowed only while mUtility reports a selected language.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.model.AlnonorType;
import com.alnonor.model.LanguageType;
import com.alnonor.util.Utility;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * mSessionManager, mUtility, mActivity and mCallBack are not declared here and are inherited from
 * MasterFragment; implementing OnClickListener lets one onClick serve every row.
 */
public class EditSettingsFragment extends MasterFragment implements View.OnClickListener {

    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.switch_notif_sound)
    Switch mSwitchNotifSound;
    @BindView(R.id.tv_language_telugu)
    TextView mTvTelugu;
    @BindView(R.id.tv_language_hindi)
    TextView mTvHindi;
    @BindView(R.id.tv_language_tamil)
    TextView mTvTamil;
    @BindView(R.id.tv_language_english)
    TextView mTvEnglish;
    @BindView(R.id.tv_language_malayalam)
    TextView mTvMalayalam;
    @BindView(R.id.tv_kulfies_all)
    TextView mTvKulfiesAll;
    @BindView(R.id.tv_kulfies_gifs)
    TextView mTvKulfiesGifs;
    @BindView(R.id.tv_kulfies_images)
    TextView mTvKulfiesImages;
    @BindView(R.id.tv_kulfies_videos)
    TextView mTvKulfiesVideos;


    @BindView(R.id.tv_transliteraion_telugu)
    TextView mTvTransliterationTelugu;
    @BindView(R.id.tv_transliteraion_hindi)
    TextView mTvTransliterationHindi;
    @BindView(R.id.tv_transliteraion_tamil)
    TextView mTvTransliterationTamil;
    @BindView(R.id.tv_transliteraion_english)
    TextView mTvTransliterationEnglish;

    /**
     * Root of the inflated layout, kept so ButterKnife binding and the return value use the same
     * view.
     */
    private View mRootView;

    /**
     * Notification-sound value read in init; later switch changes are written straight to the
     * session rather than to this field.
     */
    private boolean mNotifSound;

    /**
     * Holds the result of copy() on the stored language object, taken in init; the toggle methods
     * read and write the stored object directly, not this field.
     */
    private LanguageType objLanguage;
    private AlnonorType objAlnonorType;


    // getting the instance of the class
    public static EditSettingsFragment getInstance() {
        EditSettingsFragment fragment = new EditSettingsFragment();
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent with attachToRoot false means layout params on the layout's root element
        // are not applied from a container.
        mRootView = inflater.inflate(R.layout.fragment_settings_edit_settings, null, false);
        // Binding must come before init and setListeners, because both dereference the @BindView
        // fields, which stay null until bound.
        ButterKnife.bind(this, mRootView);
        init();
        setAdView(mAdView);
        setListeners();
        return mRootView;
    }

    private void init() {
        // The Malayalam row is hidden here but still gets a click listener and an onClick case.
        mTvMalayalam.setVisibility(View.GONE);
        mActivity.setHeadingText(EditSettingsFragment.class.getName(), getString(R.string.edit_settings));
        mActivity.setupMenu(EditSettingsFragment.class.getName());
        setLanguageSelectedOnStart();
        setTransLiterationLanguageSelectedOnStart();
        // Reset after the start-up painting, so the flag turns "true" only when a toggle on this
        // screen runs.
        mSessionManager.putString("LANGUAGE_KEY_CHANGED", "false");
        setKulfiesTypeOnStart();
        // Runs after setLanguageSelectedOnStart, which calls createLanguageMap when no stored
        // language is marked "true".
        objLanguage = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class).copy();
        objAlnonorType = mSessionManager.getObject("KULFIES_TYPE", AlnonorType.class);
        mNotifSound = mSessionManager.getBoolean("KEY_NOTIFICATION_SOUND");
        // Set before setListeners attaches the change listener, so restoring the saved value does
        // not trigger a write back to the session.
        mSwitchNotifSound.setChecked(mNotifSound);
    }


    private void setListeners() {
        mTvTelugu.setOnClickListener(this);
        mTvHindi.setOnClickListener(this);
        mTvTamil.setOnClickListener(this);
        mTvEnglish.setOnClickListener(this);
        mTvMalayalam.setOnClickListener(this);
        mTvKulfiesAll.setOnClickListener(this);
        mTvKulfiesGifs.setOnClickListener(this);
        mTvKulfiesImages.setOnClickListener(this);
        mTvKulfiesVideos.setOnClickListener(this);
        mSwitchNotifSound.setOnCheckedChangeListener(onCheckedChangeListener);

        mTvTransliterationTelugu.setOnClickListener(this);
        mTvTransliterationHindi.setOnClickListener(this);
        mTvTransliterationTamil.setOnClickListener(this);
        mTvTransliterationEnglish.setOnClickListener(this);
    }

    /**
     * Persists each switch change immediately under KEY_NOTIFICATION_SOUND; it does not touch
     * LANGUAGE_KEY_CHANGED.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                mSessionManager.putBoolean("KEY_NOTIFICATION_SOUND", true);
            } else {
                mSessionManager.putBoolean("KEY_NOTIFICATION_SOUND", false);
            }
        }
    };

    /**
     * Back goes through the same check as the done button, so the user stays here while no
     * language is selected.
     */
    public void onBackPressEvent() {
        editSettingsDoneClickEvent();
    }

    /**
     * Clears all five language marks, then checks every row whose stored value equals "true"
     * ignoring case; several languages can be checked at once. Keys are matched against the
     * localized string resources, so a "true" key matching none of them counts as selected but
     * marks no row. With no stored object or no "true" value, createLanguageMap is called and the
     * rows are not repainted here.
     */
    private void setLanguageSelectedOnStart() {
        boolean isLanguageSelected = false;
        mTvTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvMalayalam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        // Local variable shadows the objLanguage field; only the stored copy is read here.
        LanguageType objLanguage = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);
        if (objLanguage != null) {
            HashMap<String, String> languageMap = objLanguage.getMap();
            for (String language : languageMap.keySet()) {
                if (languageMap.get(language).equalsIgnoreCase("true")) {
                    isLanguageSelected = true;
                    if (language.equals(getString(R.string.telugu))) {
                        mTvTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (language.equals(getString(R.string.hindi))) {
                        mTvHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (language.equals(getString(R.string.tamil))) {
                        mTvTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (language.equals(getString(R.string.malayalam))) {
                        mTvMalayalam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (language.equals(getString(R.string.english))) {
                        mTvEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    }
                }
            }
        }
        if (!isLanguageSelected) {
            mUtility.createLanguageMap();
        }
    }

    /**
     * Like the language painter, but it also null-checks the map and marks only the first "true"
     * entry met in HashMap iteration order. If no entry is "true", createTransliteraionLanguageMap
     * is called and this method recurses to paint the new map; the recursion stops once the stored
     * map holds a "true" entry.
     */
    private void setTransLiterationLanguageSelectedOnStart() {
        boolean isLanguageSelected = false;
        mTvTransliterationTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvTransliterationHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvTransliterationTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvTransliterationEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);

        LanguageType objLanguage = mSessionManager.getObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", LanguageType.class);
        if (objLanguage != null && objLanguage.getMap() != null) {
            HashMap<String, String> languageMap = objLanguage.getMap();
            for (String language : languageMap.keySet()) {
                if (languageMap.get(language).equalsIgnoreCase("true")) {
                    isLanguageSelected = true;
                    if (language.equals(getString(R.string.telugu))) {
                        mTvTransliterationTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (language.equals(getString(R.string.hindi))) {
                        mTvTransliterationHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (language.equals(getString(R.string.tamil))) {
                        mTvTransliterationTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    }  else if (language.equals(getString(R.string.english))) {
                        mTvTransliterationEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    }
                    // only the first selected transliteration language is marked
                    break;
                }
            }
        }
        if (!isLanguageSelected) {
            mUtility.createTransliteraionLanguageMap();
            setTransLiterationLanguageSelectedOnStart();
        }
    }

    /**
     * Flips the one key equal to language between "true" and "false" (exact case) and sets the
     * matching drawable; other entries are untouched, so selections accumulate. A value other than
     * exactly "true" or "false" is left as it is.
     */
    private void changeLanguage(String language, TextView textView) {
        LanguageType objLanguage = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);
        if (objLanguage == null) {
            objLanguage = new LanguageType();
        }
        HashMap<String, String> languageMap = objLanguage.getMap();
        // If language is null or empty, the map is not touched, but the object is still stored and
        // the change flag still raised below.
        if (!Utility.isAllNullOrEmpty(language)) {
            for (String key : languageMap.keySet()) {
                if (key.equals(language)) {
                    if (languageMap.get(key).equals("true")) {
                        languageMap.put(key, "false");
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
                    } else if (languageMap.get(key).equals("false")) {
                        languageMap.put(key, "true");
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    }
                    break;
                }
            }
            objLanguage.setMap(languageMap);
        }
        // Raised even when no key matched, so the caller sees a change whenever a language row is
        // tapped.
        mSessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
        mSessionManager.putObject("LANGUAGE_OBJ_KEY", objLanguage);
    }


    /**
     * Only allowed once some content language is selected; otherwise a toast asks for one and
     * nothing is stored.
     */
    private void changeTransliterationLanguage(String language, TextView textView) {
        if (mUtility.isLanguageSelected()){
            LanguageType objLanguage = mSessionManager.getObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", LanguageType.class);
            if (objLanguage == null) {
                objLanguage = new LanguageType();
            }
            HashMap<String, String> languageMap = objLanguage.getMap();
            if (!Utility.isAllNullOrEmpty(language)) {
                // toggle the chosen language and clear all others
                for (String key : languageMap.keySet()) {
                    if (key.equals(language)) {
                        if (languageMap.get(key).equals("true")) {
                            languageMap.put(key, "false");
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
                        } else if (languageMap.get(key).equals("false")) {
                            languageMap.put(key, "true");
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                        }
                    } else {
                        languageMap.put(key, "false");
                    }
                }
                objLanguage.setMap(languageMap);
            }
            mSessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
            mSessionManager.putObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", objLanguage);
            // Tapping the only selected language clears the map to all "false"; the default map is
            // then recreated so one transliteration language always ends up chosen.
            if (!mUtility.isTranslitionLanguageSelected()){
                mUtility.createTransliteraionLanguageMap();
            }
            // Repaints all four transliteration rows from the stored map, which also unchecks rows
            // the loop above set to "false" without touching their drawables.
            setTransLiterationLanguageSelectedOnStart();
        } else {
            mUtility.showMessageInToast(getString(R.string.select_language_message));
        }
    }

    /**
     * Stored content kinds are the keys of the map (values repeat the keys); a present key means
     * that kind is selected. With nothing stored, all four are checked and a LinkedHashMap holding
     * all four, in insertion order, is saved as the default.
     */
    private void setKulfiesTypeOnStart() {
        mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        AlnonorType objAlnonorType = mSessionManager.getObject("KULFIES_TYPE", AlnonorType.class);
        if (objAlnonorType == null) {
            mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            objAlnonorType = new AlnonorType();
            HashMap<String, String> kulfiesTypeMap = new LinkedHashMap<>();
            kulfiesTypeMap.put(getString(R.string.all), getString(R.string.all));
            kulfiesTypeMap.put(getString(R.string.gifs), getString(R.string.gifs));
            kulfiesTypeMap.put(getString(R.string.images), getString(R.string.images));
            kulfiesTypeMap.put(getString(R.string.videos), getString(R.string.videos));
            objAlnonorType.setMap(kulfiesTypeMap);
            mSessionManager.putObject("KULFIES_TYPE", objAlnonorType);
        } else {
            HashMap<String, String> kulfiesTypeMap = objAlnonorType.getMap();
            for (String kulfiesType : kulfiesTypeMap.keySet()) {
                if (kulfiesType.equals(getString(R.string.all))) {
                    mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                } else if (kulfiesType.equals(getString(R.string.gifs))) {
                    mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                } else if (kulfiesType.equals(getString(R.string.images))) {
                    mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                } else if (kulfiesType.equals(getString(R.string.videos))) {
                    mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Applies a tap on a content-kind row, then normalizes the set: it is never left empty and
     * "all" is present exactly when the three specific kinds are. Tapping All while selected
     * collapses to GIFs only; otherwise it selects all four. Tapping a specific kind removes it
     * together with All, or adds it.
     */
    private void chooseKulfies(String value) {
        AlnonorType objAlnonorType = mSessionManager.getObject("KULFIES_TYPE", AlnonorType.class);
        if (objAlnonorType == null) {
            objAlnonorType = new AlnonorType();
        }
        HashMap<String, String> kulfiesTypeMap = objAlnonorType.getMap();
        // Comparison ignores case, but map lookups below use the exact resource strings.
        if (value.equalsIgnoreCase(getString(R.string.all))) {
            if (kulfiesTypeMap.containsKey(getString(R.string.all))) {
                kulfiesTypeMap.remove(getString(R.string.all));
                kulfiesTypeMap.remove(getString(R.string.images));
                kulfiesTypeMap.remove(getString(R.string.videos));
                kulfiesTypeMap.put(getString(R.string.gifs), getString(R.string.gifs));
                mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
            } else {
                kulfiesTypeMap.put(getString(R.string.all), getString(R.string.all));
                kulfiesTypeMap.put(getString(R.string.gifs), getString(R.string.gifs));
                kulfiesTypeMap.put(getString(R.string.images), getString(R.string.images));
                kulfiesTypeMap.put(getString(R.string.videos), getString(R.string.videos));
                mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            }
        } else if (value.equalsIgnoreCase(getString(R.string.gifs))) {
            // GIFs can be removed only when something else is also selected; tapping GIFs when it
            // is the sole entry re-puts it and keeps it checked.
            if (kulfiesTypeMap.containsKey(getString(R.string.gifs)) && kulfiesTypeMap.size() != 1) {
                kulfiesTypeMap.remove(getString(R.string.gifs));
                kulfiesTypeMap.remove(getString(R.string.all));
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
            } else {
                kulfiesTypeMap.put(getString(R.string.gifs), getString(R.string.gifs));
                mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            }
        } else if (value.equalsIgnoreCase(getString(R.string.images))) {
            if (kulfiesTypeMap.containsKey(getString(R.string.images))) {
                kulfiesTypeMap.remove(getString(R.string.images));
                kulfiesTypeMap.remove(getString(R.string.all));
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
            } else {
                kulfiesTypeMap.put(getString(R.string.images), getString(R.string.images));
                mTvKulfiesImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            }
        } else if (value.equalsIgnoreCase(getString(R.string.videos))) {
            if (kulfiesTypeMap.containsKey(getString(R.string.videos))) {
                kulfiesTypeMap.remove(getString(R.string.videos));
                kulfiesTypeMap.remove(getString(R.string.all));
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
            } else {
                kulfiesTypeMap.put(getString(R.string.videos), getString(R.string.videos));
                mTvKulfiesVideos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
            }
        }
        // Example: map {Images}, tap Images leaves it empty, so GIFs is put back and checked.
        if (kulfiesTypeMap.size() == 0) {
            kulfiesTypeMap.put(getString(R.string.gifs), getString(R.string.gifs));
            mTvKulfiesGifs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
        } else if (kulfiesTypeMap.size() < 3) {
            mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        } else {
            kulfiesTypeMap.put(getString(R.string.all), getString(R.string.all));
            mTvKulfiesAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);

        }
        objAlnonorType.setMap(kulfiesTypeMap);
        // Content-kind changes raise the same LANGUAGE_KEY_CHANGED flag as language changes.
        mSessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
        mSessionManager.putObject("KULFIES_TYPE", objAlnonorType);
    }

    /**
     * Public so the host can call it from a done control; on success it sends the language and
     * sound tags through mUtility to OneSignal before showing SettingsMainFragment, otherwise it
     * shows a toast and stays.
     */
    public void editSettingsDoneClickEvent() {
      if (mUtility.isLanguageSelected()) {
            mUtility.sendLanguageSoundTagToOneSignal();
            mCallBack.showFragment(SettingsMainFragment.getInstance());
      } else {
            mUtility.showMessageInToast(getString(R.string.select_language_message));
      }

    }

    /**
     * Each case passes the localized name, which must equal the keys used in the stored maps for
     * the toggles to find an entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_language_telugu:
                changeLanguage(getString(R.string.telugu), mTvTelugu);
                break;

            case R.id.tv_language_hindi:
                changeLanguage(getString(R.string.hindi), mTvHindi);
                break;

          case R.id.tv_language_tamil:
                changeLanguage(getString(R.string.tamil), mTvTamil);
                break;

           case R.id.tv_language_malayalam:
                changeLanguage(getString(R.string.malayalam), mTvMalayalam);
                break;

            case R.id.tv_language_english:
               changeLanguage(getString(R.string.english), mTvEnglish);
               break;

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

            case R.id.tv_transliteraion_telugu:
                changeTransliterationLanguage(getString(R.string.telugu), mTvTransliterationTelugu);
                break;

            case R.id.tv_transliteraion_hindi:
                changeTransliterationLanguage(getString(R.string.hindi), mTvTransliterationHindi);
                break;

            case R.id.tv_transliteraion_tamil:
                changeTransliterationLanguage(getString(R.string.tamil), mTvTransliterationTamil);
                break;

            case R.id.tv_transliteraion_english:
               changeTransliterationLanguage(getString(R.string.english), mTvTransliterationEnglish);
               break;
        }
    }
}
