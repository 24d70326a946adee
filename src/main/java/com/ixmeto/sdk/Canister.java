/*
 * Shared state: the manager writes the package-level fields directly, and other code reads them
 * through the getters. PayResult builds the JSON string that payResult hands to the callback.
 */
package com.ixmeto.sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Canister {

  IWXAPI iwxapi;
  String wechatAppId;
  BocAasCallBack bankCallBack;

  public void setIwxapi(IWXAPI iwxapi) {
    this.iwxapi = iwxapi;
  }

  public String getWechatAppId() {
    return wechatAppId;
  }

  public BocAasCallBack getBankCallBack() {
    return bankCallBack;
  }

  public PayResult getPayResult() {
    return new PayResult();
  }

  // JSON with resultCode, payType and message.
  public static class PayResult {

    /**
     * An ordered object, so the JSON keeps the order in which payResult sets the keys: resultCode,
     * payType, then message.
     */
    private final JSONObject result = new JSONObject(true);

    public PayResult setResultCode(String resultCode) {
      result.put("resultCode", resultCode);
      return this;
    }

    public PayResult setPayType(String payType) {
      result.put("payType", payType);
      return this;
    }

    // Where there is no message, the result code stands for it.
    public PayResult transforMessage(String message, String resultCode) {
      // For example, a null message with code 6001 gives message 6001.
      result.put("message", TextUtils.isEmpty(message) ? resultCode : message);
      return this;
    }

    public String build() {
      return result.toJSONString();
    }
  }
}
