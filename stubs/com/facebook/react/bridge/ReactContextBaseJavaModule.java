// Stand-in for React Native (see README).
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  public ReactContextBaseJavaModule() {
  }

  /**
   * Drops the context, unlike React Native, which keeps it for getReactApplicationContext.
   */
  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
  }

  public Map<String, Object> getConstants() {
    return null;
  }
}
