/*
 * Callback type for HttpUtils answers. Unless a subclass overrides it, onError only logs the code
 * and message.
 */
package com.ixmeto.sdk.config;

import android.util.Log;

public abstract class DefaultResponse<T> {

  public abstract void onSuccess(T model);

  public void onError(String returnCode, String returnMessage) {
    Log.e("DefaultResponse", returnCode + ": " + returnMessage);
  }
}
