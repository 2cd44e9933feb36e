package com.alnonor.util;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnonor.R;
import com.alnonor.activity.HomeActivity;

import java.util.ArrayList;

public class AlnonorAccessService extends AccessibilityService implements View.OnTouchListener {

    private boolean isOverlayAdded;
    private boolean moving;
    private ImageView overlayedButton;
    private float offsetX;
    private float offsetY;
    private int originalXPos;
    private int originalYPos;
    private WindowManager wm;
    private String enteredText;
    private View topLeftView;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null || event.getClassName() == null)
            return;
        String packageName = event.getPackageName().toString();
        String className = event.getClassName().toString();
        int eventType = event.getEventType();
        if (packageName.equals("com.whatsapp") && eventType == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
            AccessibilityNodeInfo rootNode = getRootInActiveWindow();
            ArrayList<AccessibilityNodeInfo> nodeList = new ArrayList<>();
            findChildViews(rootNode, nodeList);
            String chatBoxText = "";
            for (AccessibilityNodeInfo info : nodeList) {
                if (info.getText() != null) {
                    String txt = info.getText().toString();
                    if (txt != null)
                        txt = txt.trim();
                    chatBoxText += txt + " ";
                } else
                    continue;
            }
            enteredText = chatBoxText;
            if (enteredText != null && enteredText.trim().length() >= 3 && !enteredText.trim().equalsIgnoreCase("Type a message")) {
                addOverlayView();
            } else {
                enteredText = null;
                removeOverlay();
            }

        } else if ((packageName.equals("com.android.systemui") || packageName.equals("com.android.launcher3") || className.equals("com.whatsapp.HomeActivity")) && eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            enteredText = null;
            removeOverlay();
        }
    }


    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
    }

    private void findChildViews(AccessibilityNodeInfo source, ArrayList<AccessibilityNodeInfo> childNodes) {
        if (source == null || source.getClassName() == null)
            return;
        int count = source.getChildCount();
        if (count == 0 && source.getClassName().toString().contentEquals("android.widget.EditText")) {
            childNodes.add(source);
        } else {
            for (int i = 0; i < count; i++)
                findChildViews(source.getChild(i), childNodes);
        }
    }


    private void addOverlayViewOnWindow() {
        if (isOverlayAdded) return;
        overlayedButton = new ImageView(this);
        overlayedButton.setImageResource(R.mipmap.ic_launcher);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 200, 0, 0);
        overlayedButton.setLayoutParams(layoutParams);
        overlayedButton.setOnTouchListener(this);
        overlayedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeOverlay();
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (enteredText != null) {
                    i.putExtra("search_alnonor", enteredText.trim());
                }
                getApplicationContext().startActivity(i);
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.addView(overlayedButton, params);

        topLeftView = new View(this);

        WindowManager.LayoutParams topParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        topParams.gravity = Gravity.TOP | Gravity.LEFT;
        topParams.x = 0;
        topParams.y = 0;
        topParams.width = 0;
        topParams.height = 0;
        wm.addView(topLeftView, topParams);

        isOverlayAdded = true;
    }

    private void addOverlayView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            addOverlayViewOnWindow();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            addOverlayViewOnWindow();
        }

    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }

    private void removeOverlay() {
        isOverlayAdded = false;
        if (overlayedButton != null) {
            wm.removeView(overlayedButton);
            overlayedButton = null;
        }
        if (topLeftView != null) {
            wm.removeView(topLeftView);
            topLeftView = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getRawX();
            float y = event.getRawY();

            moving = false;

            int[] location = new int[2];
            overlayedButton.getLocationOnScreen(location);

            originalXPos = location[0];
            originalYPos = location[1];

            offsetX = originalXPos - x;
            offsetY = originalYPos - y;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int[] topLeftLocationOnScreen = new int[2];
            topLeftView.getLocationOnScreen(topLeftLocationOnScreen);

            float x = event.getRawX();
            float y = event.getRawY();

            WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayedButton.getLayoutParams();

            int newX = (int) (offsetX + x);
            int newY = (int) (offsetY + y);

            if (Math.abs(newX - originalXPos) < 1 && Math.abs(newY - originalYPos) < 1 && !moving) {
                return false;
            }

            // only the vertical position follows the finger
            params.y = newY - (topLeftLocationOnScreen[1]);

            wm.updateViewLayout(overlayedButton, params);
            moving = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && moving) {
            return true;
        }

        return false;
    }


    @Override
    public void onInterrupt() {

    }
}
