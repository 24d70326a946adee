/*
 * Static list of activities that add themselves, so finishAll can close them all at once.
 */
package com.ixmeto.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

  private static final List<Activity> activities = new ArrayList<>();

  public static void addActivity(Activity activity) {
    activities.add(activity);
  }

  public static void removeActivity(Activity activity) {
    activities.remove(activity);
  }

  public static boolean isActivityExist(Class<? extends Activity> type) {
    return activities.stream().anyMatch(activity -> activity.getClass() == type);
  }

  /**
   * Leaves the list unchanged; activities leave it when they call removeActivity, as AdActivity
   * does in onDestroy.
   */
  public static void finishAll() {
    for (Activity activity : activities) {
      activity.finish();
    }
  }
}
