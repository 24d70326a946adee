/*
 * Runs the SDK's payments through one static instance per Application. The register methods store
 * each channel's settings, WeChat's api and LusoPay's listener. pay starts TransferActivity
 * directly; showPayView builds the payment list and opens AdActivity, which then opens
 * TransferActivity. toPay fires orders from the TransferActivity given to setTransferActivity, so
 * that must be set first. Channel answers return through payResult, which calls the callback and
 * closes the pay view.
 */
package com.ixmeto.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixmeto.sdk.config.Config;
import com.ixmeto.sdk.util.ActivityCollector;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import cn.com.xib.mf.lusopay.LusoPayEntryActivity;

public class BocAasPayManager {

  /**
   * Only getInstence sets this, and getCanister and PayEntryActivity read it, so getInstence must
   * run before either of them.
   */
  public static BocAasPayManager manager;

  private final Application application;
  private final Canister canister = new Canister();
  // Each channel's settings.
  private final Map<String, Bundle> channels = new HashMap<>();
  private TransferActivity transferActivity;

  private BocAasPayManager(Application application) {
    this.application = application;
  }

  /**
   * A different Application replaces the instance, and with it the canister and every channel
   * registered so far.
   */
  public static BocAasPayManager getInstence(Application application) {
    if (manager == null || manager.application != application) {
      manager = new BocAasPayManager(application);
    }
    return manager;
  }

  public static Canister getCanister() {
    return manager.canister;
  }

  public void setTransferActivity(TransferActivity transferActivity) {
    this.transferActivity = transferActivity;
  }

  public void BocAasHandleUrl(BocAasCallBack callBack) {
    canister.bankCallBack = callBack;
  }

  public void setEnvironment(String environment) {
    Config.URL = environment;
  }

  public void registerWechatPay(String appId) {
    canister.wechatAppId = appId;
    canister.iwxapi = WXAPIFactory.createWXAPI(application, appId);
    canister.iwxapi.registerApp(appId);
  }

  public void registerBocPay(Context context, String appId) {
    channels.put("BOCPAY", settings(appId, null, null));
  }

  public void registerMPay(boolean isDebug) {
    channels.put("MPAY", settings(null, null, isDebug));
  }

  public void registerTFBPay(Context context, String appId, boolean isDebug) {
    channels.put("TAIFUNGPAY", settings(appId, null, isDebug));
  }

  public void registerLusoPay(Context context, String appId, boolean isDebug) {
    // LusoPay gets no entry in channels. Its answers reach payResult through this listener under
    // pay type LUSOPAY.
    LusoPayEntryActivity.init(appId, isDebug, (code, message) -> payResult("LUSOPAY", code, message));
  }

  public void registerBnuAPP(String appId, String secretKey, boolean isDebug) {
    channels.put("BNUAPP", settings(appId, secretKey, isDebug));
  }

  private static Bundle settings(String appId, String secretKey, Boolean isDebug) {
    Bundle settings = new Bundle();
    settings.putString("appId", appId);
    settings.putString("secretKey", secretKey);
    // A null isDebug, as for BOCPAY, leaves the key out, so the channel's getBooleanExtra falls
    // back to its default. appId and secretKey are put even when null.
    if (isDebug != null) {
      settings.putBoolean("isDebug", isDebug);
    }
    return settings;
  }

  public void pay(Activity activity, String channel, String order) {
    // Mode Polymeric skips the pay view: payType and payData go straight to TransferActivity.
    activity.startActivity(new Intent(activity, TransferActivity.class)
        .putExtra("mode", "Polymeric").putExtra("payType", channel).putExtra("payData", order));
  }

  // supportedPayments as BOCPAY,MPAY; markInfo as {"BOCPAY": {"marketing": "..", "amount": ".."}}
  public void showPayView(Activity activity, String token, String publicKey, String supportedPayments,
      String markInfo, String lang) {
    // Config.LOCALES is static, so this language stays set for later calls too.
    Config.LOCALES = lang;
    JSONObject marks = TextUtils.isEmpty(markInfo) ? new JSONObject() : JSON.parseObject(markInfo);
    ArrayList<String> payment = new ArrayList<>();
    ArrayList<String> marketing = new ArrayList<>();
    ArrayList<String> amount = new ArrayList<>();
    // Fills three lists that line up by index. For WECHATPAY,BOCPAY with marks for BOCPAY only,
    // marketing is ["", 減10] and amount is ["", 10.00]. Spaces around commas are kept, so such a
    // name would not match its marks.
    for (String payType : supportedPayments.split(",")) {
      // Each mark must be a JSON object. A payment without one gets an empty map, and so empty
      // strings.
      Map<?, ?> mark = (Map<?, ?>) marks.getOrDefault(payType, new HashMap<>());
      payment.add(payType);
      marketing.add(Objects.toString(mark.get("marketing"), ""));
      amount.add(Objects.toString(mark.get("amount"), ""));
    }
    activity.startActivity(new Intent(activity, AdActivity.class)
        .putExtra("payToken", token).putExtra("publicKey", publicKey)
        .putStringArrayListExtra("payment", payment)
        .putStringArrayListExtra("paymentMarketing", marketing)
        .putStringArrayListExtra("paymentMarketingAmount", amount));
  }

  // WeChat's order is a PayReq in JSON; other channels' apps get a VIEW intent on the pay data with the channel's settings.
  public void toPay(String payType, String payData) {
    if ("WECHATPAY".equals(payType)) {
      // Needs registerWechatPay first, since iwxapi is null until then.
      canister.iwxapi.sendReq(JSON.parseObject(payData, PayReq.class));
    } else if ("LUSOPAY".equals(payType)) {
      LusoPayEntryActivity.pay(transferActivity, payData);
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payData));
      // A channel that was never registered still gets the VIEW intent, just without extras.
      if (channels.containsKey(payType)) {
        intent.putExtras(channels.get(payType));
      }
      transferActivity.startActivity(intent);
    }
  }

  void payResult(String payType, String resultCode, String message) {
    // With no callback set, the result is dropped, but the pay view still closes.
    if (canister.bankCallBack != null) {
      canister.bankCallBack.callback(canister.getPayResult().setResultCode(resultCode)
          .setPayType(payType).transforMessage(message, resultCode).build());
    }
    dismissPayView();
  }

  public void dismissPayView() {
    if (transferActivity != null) {
      transferActivity.finish();
    }
    // Also finishes AdActivity, which adds itself to ActivityCollector.
    ActivityCollector.finishAll();
  }
}
