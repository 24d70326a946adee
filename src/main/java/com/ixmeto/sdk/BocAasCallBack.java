/*
 * Gets each pay result as JSON from payResult, just before the pay view closes.
 */
package com.ixmeto.sdk;

public interface BocAasCallBack {
  void callback(String result);
}
