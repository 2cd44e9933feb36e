/*
 * Onboarding screen that leads the user to grant the overlay permission and then open the
 * accessibility settings. onCreateView inflates and binds the layout, sets the menu and heading,
 * and loads the preview animation. Both buttons are routed through onClick. Skip leaves the
 * screen. Grant checks the overlay permission on Android 6.0 and later, sends the user to its
 * settings with request code 1000 if it is missing, and otherwise opens the accessibility
 * settings. onActivityResult handles the return under code 1000 and either asks again or moves on.
 */
package com.alnonor.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;
import com.alnonor.util.Utility;

/**
 * <p>Used to show onboarding screen for
 * AlnonorChat helper feature
 */
public class AlnonorChatHelperFragment
    extends MasterFragment implements View.OnClickListener {

  private View mRootView;
  /**
   * The three view fields are filled by ButterKnife.bind in onCreateView and are null before it
   * runs.
   */
  @BindView(R.id.btn_skip)
  Button btnSkip;
  @BindView(R.id.btn_grant_permission)
  Button btnGrantPermissions;
  @BindView(R.id.gif_chat_helper)
  SimpleDraweeView gifChatHelper;

  public AlnonorChatHelperFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.onboarding_chat_helper, null, false);
    // Binding must come before init and setListener, because both read the bound views.
    ButterKnife.bind(this, mRootView);
    init();
    setListener();
    return mRootView;
  }

  private void init() {
    // mActivity and mUtility are inherited fields, not set here; the menu and heading are keyed by
    // this class's name.
    mActivity.setupMenu(AlnonorChatHelperFragment.class.getName());
    mActivity.setHeadingText(AlnonorChatHelperFragment.class.getName(),
        getString(R.string.heading_label_alnonor_chat_helper));
    mUtility.setGifBGDrawable(gifChatHelper, -1);
    mUtility.downloadGIFWithPlaceHolder("https://media.gifcdn.example/KBwUjS/KBwUjS.gif", gifChatHelper);
  }

  private void setListener() {
    btnSkip.setOnClickListener(this);
    btnGrantPermissions.setOnClickListener(this);
  }

  public static AlnonorChatHelperFragment getInstance() {
    return new AlnonorChatHelperFragment();
  }

  private void skipButtonClickEvent() {
    mUtility.logClickEvent("alnonor_chat_helper", "Skip");
    mActivity.onBackPressed();
  }

  private void grantPermissionClickEvent() {
    mUtility.logClickEvent("alnonor_chat_helper", "Grant Permission");
    // On API 23 with the overlay permission denied, the first branch opens this package's overlay
    // settings. With it granted, or below 6.0 where there is no runtime overlay check, the flow
    // goes straight to the accessibility settings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        !Settings.canDrawOverlays(mActivity)) {
      // REQUEST FOR VIEW_WINDOW MANAGER PERMISSION
      startActivityForResult(new Intent(
          Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + mActivity.getPackageName())),
          1000);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        Settings.canDrawOverlays(mActivity)) {
      // REQUEST FOR ACCESSIBILITY SETTING
      openAccessibilityScreen();
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      openAccessibilityScreen();
    }
  }

  /**
   * Request code 0 is not checked in onActivityResult, so nothing runs when the user comes back
   * from the accessibility settings.
   */
  private void openAccessibilityScreen() {
    startActivityForResult(
        new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
        0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The permission is checked again here instead of relying on resultCode.
    if (requestCode == 1000) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
          !Settings.canDrawOverlays(mActivity)) {
        // Still denied: Yes relaunches the overlay settings with code 1000, so the user can repeat
        // this check until the permission is granted. No only closes the dialog and stays on this
        // screen.
        mUtility.showDialog(mActivity.getString(R.string.permission_window_magaer_add_message),
            "Yes", "No", new Utility.DialogCallBack() {
              @Override
              public void onPosButtonClicked(DialogInterface dialog) {
                dialog.dismiss();
                Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mActivity.getPackageName()));
                startActivityForResult(intent, 1000);
              }

              @Override
              public void onNeutralButtonClicked(DialogInterface dialog) {

              }

              @Override
              public void onNegButtonClicked(DialogInterface dialog) {
                dialog.dismiss();
              }
            });
      } else {
        // The overlay permission is now granted, so the flow continues to the accessibility step.
        openAccessibilityScreen();
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_skip:
        skipButtonClickEvent();
        break;
      case R.id.btn_grant_permission:
        grantPermissionClickEvent();
        break;
    }
  }
}
