package com.ixmeto.sdk.util;

import android.os.SystemClock;

public class ButtonUtils {

  private static Long lastClickTime;

  // True for a click less than interval ms after the last one that was let through.
  public static boolean isFastDoubleClick(long interval) {
    long now = SystemClock.elapsedRealtime();
    if (lastClickTime != null && now >= lastClickTime && now - lastClickTime < interval) {
      return true;
    }
    lastClickTime = now;
    return false;
  }
}
