/*
 * Hosts the onboarding flow as a full-screen activity that stacks fragments in R.id.container and
 * acts as their navigation callback. The showFragment overloads fill in defaults: the standard
 * enter, exit and pop animations, the container id, and a tag equal to the fragment's class name.
 * Each one ends in the seven-argument version. That version either replaces the container and
 * pushes a back stack entry under the tag, or, when a fragment with that tag already exists, pops
 * back to it and hands it the new arguments. onBackPressed walks that same back stack.
 */
package com.alnonor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.alnonor.R;
import com.alnonor.fragment.MasterFragment;
import com.alnonor.fragment.OnboardingTransliterationFragment;

public class OnBoardingActivity extends AppCompatActivity implements MasterFragment.MasterFragmentCallback {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /*
         * Hide the status bar
         */
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, which is why these window calls
        // sit between super.onCreate and inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_onboarding);
        // The first fragment goes through the same showFragment path, so it becomes the first back
        // stack entry; onBackPressed relies on that.
        showFragment(OnboardingTransliterationFragment.getInstance());
    }

    @Override
    public void onBackPressed() {
        // With a single entry, only the first fragment is left and popping would empty the
        // container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Method to check weather perticular fragment is visible or not
     *
     * @param fragmentTag
     * @return
     */
    public boolean isFragmentVisible(String fragmentTag) {
        // Only a fragment added under exactly this tag is checked. The method returns false when
        // none is found, or when one is found but is hidden or has no shown view.
        Fragment currentFragmentInContainer = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (currentFragmentInContainer != null) {
            if (currentFragmentInContainer.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to get already inflated fragment
     *
     * @param fragmentName
     * @return
     */
    public Fragment getFragment(String fragmentName) {
        Fragment mFragment = null;
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment inflatedFragment : getSupportFragmentManager().getFragments()) {
                // Compares the fully qualified class name with fragmentName, ignoring case. It
                // returns the first match in the manager's list, or null if none matches, and
                // skips null entries in the list.
                if (inflatedFragment != null && inflatedFragment.getClass().getName().equalsIgnoreCase(fragmentName)) {
                    mFragment = inflatedFragment;
                    break;
                }
            }
        }
        return mFragment;
    }

    /**
     * Method to show fragments on main container with default animation
     *
     * @param mFragment
     */
    @Override
    public void showFragment(int layoutContainer, Fragment mFragment) {
        showFragment(layoutContainer, mFragment, R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
    }

    @Override
    public void showFragment(int layoutContainer, Fragment mFragment, String fragmentTag) {
        showFragment(layoutContainer, mFragment, R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit, fragmentTag);
    }

    /**
     * Method to show fragments on main container with selected animation
     *
     * @param mFragment
     * @param enterAnim
     * @param exitAnim
     * @param popEnterAnim
     * @param popExitAnim
     */
    @Override
    public void showFragment(int layoutContainer, Fragment mFragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        // Without an explicit tag the class name is used, so a second request for the same
        // fragment class returns to the first instance instead of stacking a copy.
        showFragment(layoutContainer, mFragment, enterAnim, exitAnim, popEnterAnim, popExitAnim, mFragment.getClass().getName());
    }

    @Override
    public void showFragment(int layoutContainer, Fragment mFragment, int enterAnim, int exitAnim) {
        // Passing -1 for both pop animations tells the seven-argument method to set only the enter
        // and exit animations.
        showFragment(layoutContainer, mFragment, enterAnim, exitAnim, -1, -1, mFragment.getClass().getName());
    }

    @Override
    public void showFragment(int layoutContainer, Fragment mFragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim, String fragmentTag) {
        try {
            // Nothing is shown once the activity is finishing.
            if (!isFinishing()) {
                Fragment currentFragmentInContainer = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                FragmentManager fm = getSupportFragmentManager();
                // A tag not yet known to the manager means a new screen: the container's contents
                // are replaced and the step is recorded on the back stack under the same tag, so
                // it can later be popped to by name.
                if (currentFragmentInContainer == null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    if(popEnterAnim != -1 && popExitAnim != -1) {
                        ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
                    } else {
                        ft.setCustomAnimations(enterAnim, exitAnim);
                    }
                    ft.replace(layoutContainer, mFragment, fragmentTag);
                    if (!isFinishing()) {
                        ft.addToBackStack(fragmentTag);
                        // commitAllowingStateLoss lets the change go through even after the
                        // activity state has been saved, at the cost that the change can be lost
                        // if the activity is then recreated.
                        ft.commitAllowingStateLoss();
                    }
                } else {
                    if (!isFinishing()) {
                        // Flag 0 pops every entry above the one named fragmentTag but keeps that
                        // entry. For example, with A, B and C on the stack, showing A again pops C
                        // and B. The passed fragment instance is never added; only its arguments
                        // reach the existing fragment.
                        fm.popBackStack(fragmentTag, 0);
                        ((MasterFragment) currentFragmentInContainer).updateArguments(mFragment.getArguments());
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception thrown while building or committing the transaction is only printed,
            // so a failed navigation leaves the current screen as it was.
            ex.printStackTrace();
        }
    }

    /**
     * Method to show fragments on main container with custom animation
     *
     * @param mFragment
     * @param enterAnim
     * @param exitAnim
     * @param popEnterAnim
     * @param popExitAnim
     */
    @Override
    public void showFragment(Fragment mFragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        // The overloads that take only a fragment always target R.id.container from
        // activity_onboarding.
        showFragment(R.id.container, mFragment, enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }

    @Override
    public void showFragment(Fragment mFragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim, String fragmentTag) {
        showFragment(R.id.container, mFragment, enterAnim, exitAnim, popEnterAnim, popExitAnim, fragmentTag);
    }

    /**
     * Method to show fragments on main container with default animation
     *
     * @param mFragment
     */
    @Override
    public void showFragment(Fragment mFragment) {
        showFragment(R.id.container, mFragment);
    }

    @Override
    public void showFragment(Fragment mFragment, String fragmentTag) {
        showFragment(R.id.container, mFragment, fragmentTag);
    }
}
