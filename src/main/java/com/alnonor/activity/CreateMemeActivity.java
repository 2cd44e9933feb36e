/*
 * Hosts a CreateMemeFragment, built from the intent's extras, and carries out the fragment
 * callback's showFragment overloads so that fragments can swap what is shown. Each overload fills
 * in defaults and hands on to the seven-argument version. The defaults are the R.id.container
 * view, the standard enter, exit and pop animations, and the fragment's class name as its tag.
 * That version adds a new fragment with a back-stack entry only when no fragment holds the tag;
 * otherwise it returns to the existing one and passes it the new arguments.
 */
package com.alnonor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.fragment.CreateMemeFragment;
import com.alnonor.fragment.MasterFragment;

import java.util.List;

/**
 * This activity contains the Create Meme layout.
 */
public class CreateMemeActivity extends AppCompatActivity
    implements MasterFragment.MasterFragmentCallback {

  @BindView(R.id.header)
  RelativeLayout memeToolbar;
  @BindView(R.id.coordinatorLayout)
  CoordinatorLayout mCoordinatorLayout;

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_meme);
    ButterKnife.bind(this);
    init();
  }

  /**
   * This method is used to get RelativeLayout {@link #memeToolbar}, which contains toolbar view.
   *
   * @return {@link #memeToolbar}
   */
  public RelativeLayout getMemeToolbar() {
    // Getting the toolbar also makes it visible, as a side effect.
    memeToolbar.setVisibility(View.VISIBLE);
    return memeToolbar;
  }

  public View getSnackBarParentView() {
    return mCoordinatorLayout;
  }

  @Override
  public void onBackPressed() {
    // Back closes the activity at once instead of popping fragments off the back stack.
    finish();
  }

  private void init() {
    Bundle bundle = getIntent().getExtras();
    CreateMemeFragment createMemeFragment = CreateMemeFragment.getInstance();
    // With no extras the bundle is null, so the fragment gets null arguments.
    createMemeFragment.setArguments(bundle);
    showFragment(createMemeFragment);
  }

  @Override
  public void showFragment(int viewID, Fragment fragment) {
    showFragment(viewID, fragment, R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
  }

  @Override
  public void showFragment(int viewID, Fragment fragment, String fragmentTag) {
    showFragment(viewID, fragment, R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit,
        fragmentTag);
  }

  @Override
  public void showFragment(int viewID, Fragment fragment, int enterAnimationID, int exitAnimationID,
                           int popEnterAnimationID, int popExitAnimationID) {
    showFragment(viewID, fragment, enterAnimationID, exitAnimationID, popEnterAnimationID,
        popExitAnimationID, fragment.getClass().getName());
  }

  @Override
  public void showFragment(int viewID, Fragment fragment, int enterAnimationID,
                           int exitAnimationID) {
    // Passing -1 for both pop animations makes the main overload use the two-animation
    // setCustomAnimations call.
    showFragment(viewID, fragment, enterAnimationID, exitAnimationID, -1, -1,
        fragment.getClass().getName());
  }

  @Override
  public void showFragment(int viewID, Fragment fragment, int enterAnimationID, int exitAnimationID,
                           int popEnterAnimationID, int popExitAnimationID, String fragmentTag) {
    try {
      if (!isFinishing()) {
        // With the default tag, showing a second fragment of a class already shown reuses the
        // existing instance instead of adding the new one.
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        FragmentManager fm = getSupportFragmentManager();
        if (f == null) {
          FragmentTransaction ft = fm.beginTransaction();
          // Pop animations are set only when both IDs are given; if either is -1, only enter and
          // exit are set.
          if (popEnterAnimationID != -1 && popExitAnimationID != -1) {
            ft.setCustomAnimations(enterAnimationID, exitAnimationID, popEnterAnimationID,
                popExitAnimationID);
          } else {
            ft.setCustomAnimations(enterAnimationID, exitAnimationID);
          }
          ft.replace(viewID, fragment, fragmentTag);
          // commitAllowingStateLoss lets the commit go through after state is saved, but such a
          // change can be lost if the activity is restored.
          if (!isFinishing()) {
            ft.addToBackStack(fragmentTag);
            ft.commitAllowingStateLoss();
          }
        } else {
          if (!isFinishing()) {
            // Flag 0 pops the entries above the tagged one and leaves it on top. The cast assumes
            // the existing fragment is a MasterFragment; any other type throws, and the catch
            // swallows it.
            fm.popBackStack(fragmentTag, 0);
            ((MasterFragment) f).updateArguments(fragment.getArguments());
          }
        }
      }
    } catch (Exception e) {
      // Any failure is only printed, so the screen simply stays unchanged.
      e.printStackTrace();
    }
  }

  @Override
  public void showFragment(Fragment fragment, int enterAnimationID, int exitAnimationID,
                           int popEnterAnimationID, int popExitAnimationID) {
    showFragment(R.id.container, fragment, enterAnimationID, exitAnimationID, popEnterAnimationID,
        popExitAnimationID);
  }

  @Override
  public void showFragment(Fragment fragment, int enterAnimationID, int exitAnimationID,
                           int popEnterAnimationID, int popExitAnimationID, String fragmentTag) {
    showFragment(R.id.container, fragment, enterAnimationID, exitAnimationID, popEnterAnimationID,
        popExitAnimationID, fragmentTag);
  }

  @Override
  public void showFragment(Fragment fragment) {
    showFragment(R.id.container, fragment);
  }

  @Override
  public void showFragment(Fragment fragment, String fragmentTag) {
    showFragment(R.id.container, fragment, fragmentTag);
  }

  /**
   * Looks the fragment up by tag and is false when none has that tag or it is hidden.
   */
  public boolean isFragmentVisible(String fragmentName) {
    FragmentManager fm = getSupportFragmentManager();
    Fragment fragment = fm.findFragmentByTag(fragmentName);
    return fragment != null && fragment.isVisible();
  }

  public Fragment getFragment(String className) {
    List<Fragment> fragList = getSupportFragmentManager().getFragments();
    if (fragList != null) {
      for (Fragment fragment : fragList) {
        // Class names match case-insensitively. The first match is returned, null entries are
        // skipped, and null is returned when nothing matches.
        if (fragment != null && fragment.getClass().getName().equalsIgnoreCase(className)) {
          return fragment;
        }
      }
    }
    return null;
  }
}
