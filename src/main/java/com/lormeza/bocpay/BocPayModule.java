/*
 * React Native native module named "BocPay" that forwards JavaScript calls to the BocAasPayManager
 * held by WIZBocPayManager. It sets the server environment, registers each payment channel once,
 * and starts either a direct merchant payment or the SDK pay view. SDK results reach JavaScript as
 * "BocPaySDKResultEvent" events with a "result" string. WIZBocPayManager.init must run before this
 * module is built, since the constructor calls bocAasPayManager at once.
 */
package com.lormeza.bocpay;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixmeto.sdk.BocAasCallBack;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Map;

public class BocPayModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;


    /**
     * Channels already registered by this module instance, so repeated registerChannel calls for
     * the same channel return early.
     */
    private final ArrayList<PayChannel> registerList = new ArrayList<>();

    public BocPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // Installed at construction so results reach JavaScript even when no pay view was opened
        // through payWithPayView.
        WIZBocPayManager.instance().bocAasPayManager.BocAasHandleUrl(new BocAasCallBack() {
            @Override
            public void callback(String result) {
                WritableMap params = Arguments.createMap();
                params.putString("result", result);
                sendEvent(reactContext, "BocPaySDKResultEvent", params);
            }
        });

    }


    @Override
    public String getName() {
        return "BocPay";
    }

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        // JavaScript receives this by subscribing to the device event emitter under the same event
        // name.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @ReactMethod
    public void sampleMethod(String stringArgument, int numberArgument, Callback callback) {
        callback.invoke("Received numberArgument: " + numberArgument + " stringArgument: " + stringArgument);
    }

    @ReactMethod
    public void setEnvironment(boolean isProd) {
        Log.i("BOC_setEnvironment", "isProd=" + isProd);
        Log.i("BOC_bocAasPayManager", "isNull=" + (WIZBocPayManager.instance().bocAasPayManager == null));
        // true selects the first base URL and false the second; the value is passed to
        // setEnvironment unchanged.
        String env = isProd ? "https://aas.bocmacau.com/w/" : "https://cuaas.bocmacau.com/w/";
        WIZBocPayManager.instance().bocAasPayManager.setEnvironment(env);
    }

    @ReactMethod
    public void registerChannel(int payChannel, String param) {
        // Unknown codes fall back to BOC, so for example code 42 registers the BOC channel.
        PayChannel payChannelEnum = PayChannel.codeToChannel(payChannel);

        // MPAY, TAIFUNG, LUSO and BNU expect a boolean "isDebug" in this JSON; casting a missing
        // value to Boolean and unboxing it throws NullPointerException.
        Map params = JSON.parseObject(param, Map.class);

        // 已注册过的渠道不再重复注册
        if (registerList.contains(payChannelEnum)) {
            return;
        }

        Log.i("BOC_registerChannel", "payChannel=" + payChannelEnum + ",param=" + param);

        switch (payChannelEnum) {
            case WECHAT:
                String appId = (String) params.get("appId");
                WIZBocPayManager.instance().bocAasPayManager.registerWechatPay(appId);
                break;
            case BOC:
                String bocPayAppId = (String) params.get("appId");
                WIZBocPayManager.instance().bocAasPayManager.registerBocPay(reactContext, bocPayAppId);
                break;
            case MPAY:
                boolean debugValue = (Boolean) params.get("isDebug");

                WIZBocPayManager.instance().bocAasPayManager.registerMPay(debugValue);
                break;
            case TAIFUNG:
                String tfAppId = (String) params.get("appId");
                boolean tfDebugValue = (Boolean) params.get("isDebug");

                WIZBocPayManager.instance().bocAasPayManager.registerTFBPay(reactContext, tfAppId, tfDebugValue);
                break;
            case LUSO:
                String lusoAppId = (String) params.get("appId");
                boolean lusoDebugValue = (Boolean) params.get("isDebug");

                WIZBocPayManager.instance().bocAasPayManager.registerLusoPay(reactContext, lusoAppId, lusoDebugValue);
                break;
            case BNU:
                String bnuAppId = (String) params.get("appId");
                boolean bnuDebugValue = (Boolean) params.get("isDebug");
                String bnuSecretKey = (String) params.get("secretKey");

                WIZBocPayManager.instance().bocAasPayManager.registerBnuAPP(bnuAppId,bnuSecretKey,bnuDebugValue);
                break;
            default:
                break;
        }

        // The channel is marked only after its switch case returns, so a registration that throws
        // can be tried again. ALIPAY, ICBC and UEPAY have no case but are still recorded.
        registerList.add(payChannelEnum);
    }

    @ReactMethod
    public void payMerchant(String orderStr, int payChannel) {
        PayChannel payChannelEnum = PayChannel.codeToChannel(payChannel);

        // As in registerChannel, an unknown code is paid through BOC.
        merchantPay(orderStr, payChannelEnum);

    }

    private void merchantPay(String orderStr, PayChannel payChannel) {
        Log.i("BocPay.merchantPay", "payChannel=" + payChannel.getName() + "orderStr=" + orderStr);
        Log.i("BocPay.merchantPay", "activity=" + reactContext.getCurrentActivity().getLocalClassName());
        // The SDK receives the channel's name string, for example "WECHATPAY" for code 1, and the
        // activity currently attached to the React context as host.
        WIZBocPayManager.instance().bocAasPayManager.pay(reactContext.getCurrentActivity(), payChannel.getName(), orderStr);
    }

    @ReactMethod
    public void payWithPayView(String token, String publicKey, String markInfo, String langString, String supportedPayments) {

        // Only "EN" gives "EN"; "TC" and any other value give "ZH".
        String lang = "ZH";
        if (langString.equals("TC")) {
            lang = "ZH";
        } else if (langString.equals("EN")) {
            lang = "EN";
        }

        // Installs the result handler before the view opens, so this view's outcome is sent as
        // BocPaySDKResultEvent and also logged.
        WIZBocPayManager.instance().bocAasPayManager.BocAasHandleUrl(new BocAasCallBack() {
            @Override
            public void callback(String payResult) {
                Log.e("[BOC RESULT]",payResult);
                WritableMap params = Arguments.createMap();
                params.putString("result", payResult);
                sendEvent(reactContext, "BocPaySDKResultEvent", params);
            }
        });

        WIZBocPayManager.instance().bocAasPayManager.showPayView(reactContext.getCurrentActivity(), token, publicKey, supportedPayments, markInfo, lang);
    }

    @ReactMethod
    public void payWithPayViewRaw(String token, String publicKey, String supportPayments, String
                                  markInfo, String language) {
        // Unlike payWithPayView, this passes the language through unchanged and installs no result
        // handler of its own.
        WIZBocPayManager.instance().bocAasPayManager.showPayView(reactContext.getCurrentActivity(),
                token,
                publicKey,
                supportPayments,
                markInfo,
                language);
    }

    @ReactMethod
    public void dismissPayView() {
        WIZBocPayManager.instance().bocAasPayManager.dismissPayView();
    }

}
