/*
 * Shows the onboarding step where the user picks content languages from toggle rows and saves the
 * choice to the session. onCreateView binds the views, sets localized texts, clears every toggle
 * and attaches one click handler. It then restores ticks from the language map stored under
 * LANGUAGE_OBJ_KEY, and shows Continue only if something is ticked. Each ImageButton's selected
 * flag holds the state of one language, and its check image mirrors that flag. Continue writes all
 * four flags back into the map, marks the language as changed and passes control to
 * OnboardingKeywordsFragment through the inherited callback.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.model.LanguageType;

import java.util.HashMap;

public class OnboardingContentTypeFragment extends OBMasterFragment implements View.OnClickListener{

    private View mRootView;

    @BindView(R.id.tv_choose_content) TextView tvHeading;
    @BindView(R.id.tv_sub_Heading) TextView tvSubHeading;
    /**
     * The selected state of these four buttons holds each language choice; the RelativeLayouts
     * below are the tappable rows that toggle the same choices.
     */
    @BindView(R.id.chk_hindi) ImageButton mIbHindi;
    @BindView(R.id.chk_telugu) ImageButton mIbTelugu;
    @BindView(R.id.chk_tamil) ImageButton mIbTamil;
    @BindView(R.id.chk_english) ImageButton mIbEnglish;
    @BindView(R.id.layout_hindi) RelativeLayout mLayoutHindi;
    @BindView(R.id.layout_telugu) RelativeLayout mLayoutTelugu;
    @BindView(R.id.layout_tamil) RelativeLayout mLayoutTamil;
    @BindView(R.id.layout_english) RelativeLayout mLayoutEnglish;
    @BindView(R.id.btn_continue) Button mBtnContinue;

    /**
     * Set to true in setupUI when no saved language object exists or any saved language is
     * enabled.
     */
    private boolean isLanguageSet;

    /**
     * Plain factory that takes no arguments and puts nothing in a Bundle.
     */
    public static OnboardingContentTypeFragment getInstance() {
        OnboardingContentTypeFragment fragment = new OnboardingContentTypeFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied here;
        // the fragment manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.fragment_onboarding_content_type, null, false);
        ButterKnife.bind(this, mRootView);

        // Order matters: init clears every tick, setupUI then restores the saved ticks, and the
        // visibility check runs last so Continue reflects the restored state. For example, a saved
        // map with telugu "true" leaves Continue visible.
        init();
        setListeners();
        setupUI();
        setContinueButtonVisibility();

        return mRootView;
    }

    private void init() {
        // The English row is hidden, so an English tick can only come from the saved map in
        // setupUI.
        mLayoutEnglish.setVisibility(View.GONE);

        // transliteration is an inherited language code; only te, ta, hi and en swap the texts,
        // and any other value or null keeps the layout's default strings.
        if (transliteration != null) {
            if (transliteration.equals("te")) {
                tvHeading.setText(R.string.te_choose_content);
                tvSubHeading.setText(R.string.te_select_atleast_one);
                mBtnContinue.setText(R.string.te_onboarding_continue);
            } else if (transliteration.equals("ta")) {
                tvHeading.setText(R.string.ta_choose_content);
                tvSubHeading.setText(R.string.ta_select_atleast_one);
                mBtnContinue.setText(R.string.ta_onboarding_continue);

            } else if (transliteration.equals("hi")) {
                tvHeading.setText(R.string.hi_choose_content);
                tvSubHeading.setText(R.string.hi_select_atleast_one);
                mBtnContinue.setText(R.string.hi_onboarding_continue);

            } else if (transliteration.equals("en")) {
                tvHeading.setText(R.string.en_choose_content);
                tvSubHeading.setText(R.string.en_select_atleast_one);
                mBtnContinue.setText(R.string.en_onboarding_continue);

            }
        }
        // Starts from a blank state so that setupUI alone decides which rows appear ticked.
        resetAll();
    }

    /**
     * Each row and its check button share this fragment as listener; onClick maps both ids of a
     * language to the same toggle.
     */
    private void setListeners() {
        mLayoutEnglish.setOnClickListener(this);
        mLayoutHindi.setOnClickListener(this);
        mLayoutTamil.setOnClickListener(this);
        mLayoutTelugu.setOnClickListener(this);

        mIbHindi.setOnClickListener(this);
        mIbEnglish.setOnClickListener(this);
        mIbTelugu.setOnClickListener(this);
        mIbTamil.setOnClickListener(this);

        mBtnContinue.setOnClickListener(this);
    }

    private void setupUI() {
        // The stored LanguageType holds a map from language names to "true" or "false" text, keyed
        // by the telugu, hindi, tamil and english string resources.
        LanguageType languageType = sessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);

        // Without a saved object nothing is ticked, and utility.createLanguageMap is asked to
        // build one; this method does not read it back.
        if (languageType == null) {
            isLanguageSet = true;
            utility.createLanguageMap();
        } else {
            HashMap<String, String> languageMap = languageType.getMap();

            for (String key : languageMap.keySet()) {
                // Values are compared ignoring case, so "TRUE" also counts; keys that match none
                // of the four resource names are skipped.
                if (languageMap.get(key).equalsIgnoreCase("true")) {
                    isLanguageSet = true;

                    if (key.equals(getString(R.string.telugu))) {
                        mIbTelugu.setSelected(true);
                        mIbTelugu.setImageResource(R.drawable.icons8_checked_2);
                    } else if (key.equals(getString(R.string.hindi))) {
                        mIbHindi.setSelected(true);
                        mIbHindi.setImageResource(R.drawable.icons8_checked_2);
                    } else if (key.equals(getString(R.string.tamil))) {
                        mIbTamil.setSelected(true);
                        mIbTamil.setImageResource(R.drawable.icons8_checked_2);
                    } else if (key.equals(getString(R.string.english))) {
                        mIbEnglish.setSelected(true);
                        mIbEnglish.setImageResource(R.drawable.icons8_checked_2);
                    }
                }
            }
        }
    }


    /**
     * Acts only when at least one language is ticked, the same rule that hides Continue otherwise.
     */
    private void continueClicked() {
        if(mIbTelugu.isSelected() || mIbTamil.isSelected() ||  mIbEnglish.isSelected() || mIbHindi.isSelected()) {
            LanguageType languageType = sessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);

            // All four keys are overwritten with "true" or "false", so unticked languages are
            // turned off explicitly rather than keeping their saved value.
            if (languageType != null) {
                HashMap<String, String> languageMap = languageType.getMap();

                if (mIbTelugu.isSelected()) {
                    languageMap.put(getString(R.string.telugu), "true");
                } else {
                    languageMap.put(getString(R.string.telugu), "false");
                }
                if (mIbTamil.isSelected()) {
                    languageMap.put(getString(R.string.tamil), "true");

                } else {
                    languageMap.put(getString(R.string.tamil), "false");
                }
                if (mIbHindi.isSelected()) {
                    languageMap.put(getString(R.string.hindi), "true");
                } else {
                    languageMap.put(getString(R.string.hindi), "false");
                }
                if (mIbEnglish.isSelected()) {
                    languageMap.put(getString(R.string.english), "true");
                } else {
                    languageMap.put(getString(R.string.english), "false");
                }
            }

            // The changed flag and the updated object are stored before navigating, so the next
            // screens read the new choice.
            sessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
            sessionManager.putObject("LANGUAGE_OBJ_KEY", languageType);

            // Passes the updated language choice to the utility's tag sender before leaving this
            // screen.
            utility.sendLanguageSoundTagToOneSignal();//    FOR ONESIGNAL

            // Navigation goes through the inherited callback, which receives a fresh keywords
            // fragment.
            callback.showFragment(OnboardingKeywordsFragment.getInstance());
        }
    }

    /**
     * Clears both the selected flag and the image, so the two never disagree.
     */
    private void resetAll() {

        mIbHindi.setSelected(false);
        mIbEnglish.setSelected(false);
        mIbTamil.setSelected(false);
        mIbTelugu.setSelected(false);

        mIbTelugu.setImageDrawable(null);
        mIbTamil.setImageDrawable(null);
        mIbEnglish.setImageDrawable(null);
        mIbHindi.setImageDrawable(null);
    }

    /**
     * Flips the Hindi tick: a selected button shows the check drawable and an unselected one has
     * no image. Continue visibility is then recomputed.
     */
    private void hindiLayoutClicked() {
        if (mIbHindi.isSelected()) {
            mIbHindi.setSelected(false);
            mIbHindi.setImageDrawable(null);
        } else {
            mIbHindi.setSelected(true);
            mIbHindi.setImageResource(R.drawable.icons8_checked_2);
        }

        setContinueButtonVisibility();
    }

    /**
     * Same toggle as the Hindi one, applied to the English button.
     */
    private void englishLayoutClicked() {
        if (mIbEnglish.isSelected()) {
            mIbEnglish.setSelected(false);
            mIbEnglish.setImageDrawable(null);
        } else {
            mIbEnglish.setSelected(true);
            mIbEnglish.setImageResource(R.drawable.icons8_checked_2);
        }

        setContinueButtonVisibility();
    }

    /**
     * Same toggle as the Hindi one, applied to the Tamil button.
     */
    private void tamilLayoutClicked() {
        if (mIbTamil.isSelected()) {
            mIbTamil.setSelected(false);
            mIbTamil.setImageDrawable(null);
        } else {
            mIbTamil.setSelected(true);
            mIbTamil.setImageResource(R.drawable.icons8_checked_2);
        }

        setContinueButtonVisibility();
    }

    /**
     * Same toggle as the Hindi one, applied to the Telugu button.
     */
    private void teluguLayoutClicked() {
        if (mIbTelugu.isSelected()) {
            mIbTelugu.setSelected(false);
            mIbTelugu.setImageDrawable(null);
        } else {
            mIbTelugu.setSelected(true);
            mIbTelugu.setImageResource(R.drawable.icons8_checked_2);
        }

        setContinueButtonVisibility();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts when
     * the last tick is removed.
     */
    private void setContinueButtonVisibility() {
        if(!mIbEnglish.isSelected() && !mIbHindi.isSelected() && !mIbTamil.isSelected() && !mIbTelugu.isSelected()) {
            mBtnContinue.setVisibility(View.INVISIBLE);
        } else {
            mBtnContinue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view){
        // Row ids and check-button ids fall through to the same handler; ids not listed here are
        // ignored.
        switch (view.getId()) {
            case R.id.layout_english:
            case R.id.chk_english:
                englishLayoutClicked();
                break;

            case R.id.layout_hindi:
            case R.id.chk_hindi:
                hindiLayoutClicked();
                break;

            case R.id.layout_tamil:
            case R.id.chk_tamil:
                tamilLayoutClicked();
                break;

            case R.id.layout_telugu:
            case R.id.chk_telugu:
                teluguLayoutClicked();
                break;

            case R.id.btn_continue:
                continueClicked();
                break;
        }
    }
}
