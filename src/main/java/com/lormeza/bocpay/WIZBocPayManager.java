/*
 * Lazily created singleton holding the BocAasPayManager that BocPayModule uses. The field stays
 * null until init(Application) is called.
 */
package com.lormeza.bocpay;

import android.app.Application;

import com.ixmeto.sdk.BocAasPayManager;

public class WIZBocPayManager {

  private static WIZBocPayManager instance;
  public BocAasPayManager bocAasPayManager;

  private WIZBocPayManager() {
    // nothing to do
  }

  public static WIZBocPayManager instance() {
    if (instance == null) {
      instance = new WIZBocPayManager();
    }
    return instance;
  }

  public void init(Application application) {
    bocAasPayManager = BocAasPayManager.getInstence(application);
  }
}
