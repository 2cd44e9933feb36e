package com.dalberia.exoplayerview.ui;

/**
 * The interface Controller callback.
 */
public interface ControllerCallback {
  /**
   * Fired when users clicks fullScreen Icon.
   */
  void onFullScreenIconClicked();
}
