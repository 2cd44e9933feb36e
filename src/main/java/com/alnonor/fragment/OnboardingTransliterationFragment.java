/*
 * Onboarding screen where the user picks one of four languages (English, Hindi, Tamil, Telugu) for
 * transliteration. After the view is inflated and bound, the code from the inherited utility is
 * preselected. Each tap on a language row goes through languageClicked, which highlights that
 * row's letter and spelling views, rewrites the heading, subheading and button in that language,
 * and records the two-letter code in selectedLanguage. Pressing continue turns that code into a
 * four-entry true/false map, stores it through sessionManager under
 * TRANSLITERATION_LANGUAGE_OBJ_KEY, sets LANGUAGE_KEY_CHANGED and shows
 * OnboardingSwitcherFragment.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.model.LanguageType;

import java.util.HashMap;

/**
 * Onboarding fragment to set app language
 */
public class OnboardingTransliterationFragment extends OBMasterFragment implements View.OnClickListener {

    /**
     * Bound views must stay non-private, because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.tv_Heading)
    TextView tvHeading;

    @BindView(R.id.tv_sub_Heading)
    TextView tvSubHeading;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.layout_tamil)
    LinearLayout layoutTamil;

    @BindView(R.id.layout_telugu)
    LinearLayout layoutTelugu;

    @BindView(R.id.layout_hindi)
    LinearLayout layoutHindi;

    @BindView(R.id.layout_english)
    LinearLayout layoutEnglish;

    /**
     * Each language row has a letter view and a spelling view, and languageClicked always selects
     * or clears both of them together.
     */
    @BindView(R.id.letter_en)
    TextView tvLetterEn;

    @BindView(R.id.spell_en)
    TextView tvSpellEn;

    @BindView(R.id.letter_hi)
    TextView tvLetterHi;

    @BindView(R.id.spell_hi)
    TextView tvSpellHi;

    @BindView(R.id.letter_te)
    TextView tvLetterTe;

    @BindView(R.id.spell_te)
    TextView tvSpellTe;

    @BindView(R.id.letter_ta)
    TextView tvLetterTa;

    @BindView(R.id.spell_ta)
    TextView tvSpellTa;


    private View mRootView;
    /**
     * Two-letter code of the highlighted language ("en", "hi", "ta" or "te"), set by
     * languageClicked and read by continueClicked. It keeps whatever code was passed, even one
     * that matches no row.
     */
    private String selectedLanguage;

    public static OnboardingTransliterationFragment getInstance() {
        return new OnboardingTransliterationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflates without a parent, then binds before init and setListeners, because both of them
        // use the bound views.
        mRootView = inflater.inflate(R.layout.onboarding_transliteration, null, false);
        ButterKnife.bind(this, mRootView);
        init();
        setListeners();
        return mRootView;
    }

    private void init() {
        // Starts from the code the inherited utility returns and sends it through the same path as
        // a tap, so the highlights, texts and selectedLanguage agree from the start.
        languageClicked(utility.getTranslitearionForSelectedLanguage());
    }

    private void setListeners() {
        btnContinue.setOnClickListener(this);
        layoutEnglish.setOnClickListener(this);
        layoutHindi.setOnClickListener(this);
        layoutTamil.setOnClickListener(this);
        layoutTelugu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Continue and all four rows share this listener, and each row passes its fixed code to
        // languageClicked.
        switch (v.getId()) {

            case R.id.btn_continue:
                continueClicked();
                break;
            case R.id.layout_telugu:
                languageClicked("te");
                break;
            case R.id.layout_english:
                languageClicked("en");
                break;
            case R.id.layout_hindi:
                languageClicked("hi");
                break;
            case R.id.layout_tamil:
                languageClicked("ta");
                break;
        }
    }

    private void continueClicked() {

        // Reuses the stored LanguageType if there is one, otherwise starts a new one.
        LanguageType transliterationLang = sessionManager.getObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", LanguageType.class);
        if (transliterationLang == null)
            transliterationLang = new LanguageType();
        HashMap<String, String> languageSelectionMap = transliterationLang.getMap();
        // Rebuilds the map from scratch: all four language names, taken from string resources, map
        // to "false", and then the selected one is overwritten with "true". For "ta" the result is
        // tamil → "true" with the other three "false"; a code outside the four leaves all four
        // "false".
        languageSelectionMap.clear();
        languageSelectionMap.put(getString(R.string.telugu), "false");
        languageSelectionMap.put(getString(R.string.tamil), "false");
        languageSelectionMap.put(getString(R.string.hindi), "false");
        languageSelectionMap.put(getString(R.string.english), "false");
        if (selectedLanguage.equals("en")) {
            languageSelectionMap.put(getString(R.string.english), "true");
        } else if (selectedLanguage.equals("hi")) {
            languageSelectionMap.put(getString(R.string.hindi), "true");
        } else if (selectedLanguage.equals("ta")) {
            languageSelectionMap.put(getString(R.string.tamil), "true");
        } else if (selectedLanguage.equals("te")) {
            languageSelectionMap.put(getString(R.string.telugu), "true");
        }
        // Flags that the language setting changed before the object is saved and the next
        // onboarding step is shown.
        sessionManager.putString("LANGUAGE_KEY_CHANGED", "true");

        // Stores the LanguageType whose map was edited in place above.
        sessionManager.putObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", transliterationLang);
        callback.showFragment(OnboardingSwitcherFragment.getInstance());
    }

    private void languageClicked(String selLang) {
        // Clears all eight highlight states first, so that only one language stays selected after
        // the branch below.
        tvLetterEn.setSelected(false);
        tvLetterHi.setSelected(false);
        tvLetterTe.setSelected(false);
        tvLetterTa.setSelected(false);
        tvSpellEn.setSelected(false);
        tvSpellHi.setSelected(false);
        tvSpellTe.setSelected(false);
        tvSpellTa.setSelected(false);
        selectedLanguage=selLang;
        // Each branch highlights one pair and sets the heading, subheading and continue text from
        // that language's strings. For "te" those are te_welcome_to_alnonor,
        // te_please_select_app_language_setting and te_onboarding_continue. Any other code leaves
        // nothing highlighted and the texts unchanged.
        if (selLang.equals("en")) {
            tvLetterEn.setSelected(true);
            tvSpellEn.setSelected(true);
            tvHeading.setText(R.string.en_welcome_to_alnonor);
            tvSubHeading.setText(R.string.en_please_select_app_language_setting);
            btnContinue.setText(R.string.en_onboarding_continue);
        } else if (selLang.equals("hi")) {
            tvLetterHi.setSelected(true);
            tvSpellHi.setSelected(true);
            btnContinue.setText(R.string.hi_onboarding_continue);
            tvHeading.setText(R.string.hi_welcome_to_alnonor);
            tvSubHeading.setText(R.string.hi_please_select_app_language_setting);

        } else if (selLang.equals("te")) {
            tvLetterTe.setSelected(true);
            tvSpellTe.setSelected(true);
            btnContinue.setText(R.string.te_onboarding_continue);
            tvHeading.setText(R.string.te_welcome_to_alnonor);
            tvSubHeading.setText(R.string.te_please_select_app_language_setting);
        } else if (selLang.equals("ta")) {
            tvLetterTa.setSelected(true);
            tvSpellTa.setSelected(true);
            btnContinue.setText(R.string.ta_onboarding_continue);
            tvHeading.setText(R.string.ta_welcome_to_alnonor);
            tvSubHeading.setText(R.string.ta_please_select_app_language_setting);
        }

    }
}
