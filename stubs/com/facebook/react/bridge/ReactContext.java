// Stand-in for React Native (see README). The host sets the current activity and the
// emitter that gets the modules' events.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

public class ReactContext extends ContextWrapper {
  private Activity currentActivity;
  private RCTDeviceEventEmitter eventEmitter;

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  public void setEventEmitter(RCTDeviceEventEmitter emitter) {
    eventEmitter = emitter;
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(eventEmitter);
  }
}
