/*
 * Takes a payment request from Intent extras and, 400 ms after creation, either passes a ready
 * order straight to BocAasPayManager ("Polymeric" mode) or shows a BocmacauPayDialog listing
 * channels ("Payment" mode). In payment mode, picking a channel sends an appTrade request through
 * HttpUtils with the pay token and a nonce built from two random strings. The same two strings
 * then read the response's info, which goes to toPay with the channel. Errors go to the registered
 * bank callback. On each creation the activity registers itself with BocAasPayManager.manager and
 * rebuilds the WeChat API from the stored app id.
 */
package com.ixmeto.sdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ixmeto.sdk.config.Config;
import com.ixmeto.sdk.config.DefaultResponse;
import com.ixmeto.sdk.model.appTrade;
import com.ixmeto.sdk.util.ActivityCollector;
import com.ixmeto.sdk.util.ButtonUtils;
import com.ixmeto.sdk.util.HttpUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * 用于选择支付渠道，然后进行引导
 */
public class TransferActivity extends FragmentActivity {

    /**
     * Created only in "Payment" mode and null otherwise, which is why onResume and finish check it
     * before use.
     */
    private BocmacauPayDialog payDialog;

    // 支付几个类型
    private ArrayList<String> payment;
    /**
     * Kept parallel with payment and paymentMarketingAmount and handed to setData unchanged; each
     * is null if its extra is absent.
     */
    private ArrayList<String> paymentMarketing;
    private ArrayList<String> paymentMarketingAmount;
    private String mode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mode = getIntent().getStringExtra("mode");
        // Turning null into "" keeps switch (mode) in payAction from throwing
        // NullPointerException; an empty or unknown mode makes payAction do nothing.
        mode = mode == null ? "" : mode;
        // initDialog has to run here, before the delayed payAction, because the "Payment" branch
        // calls payDialog without a null check.
        if (TextUtils.equals(mode, "Payment")) {
            initDialog();
        }

        onPayAction();

        // 更新当前的中转Activity
        BocAasPayManager.manager.setTransferActivity(this);
        // 重新初始化微信API
        BocAasPayManager.getCanister().setIwxapi(WXAPIFactory.createWXAPI(this, BocAasPayManager.getCanister().getWechatAppId()));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void onPayAction() {
        int mDelayTime = 400;
        // A Handler built with no arguments uses the looper of the thread running onCreate, so
        // payAction runs on the main thread 400 ms later.
        new Handler().postDelayed(this::payAction, mDelayTime);
    }

    public void payAction() {

        switch (mode) {
            case "Polymeric"://聚合支付
                String payType = getIntent().getStringExtra("payType");
                String payData = getIntent().getStringExtra("payData");
                BocAasPayManager.manager.toPay(payType, payData);
                break;
            case "Payment":
                // setData is called before show so the dialog has its channel lists when it is
                // first displayed.
                payDialog.setData(payment, paymentMarketing, paymentMarketingAmount);
                payDialog.show(getSupportFragmentManager(), "pay", Config.LOCALES);
                break;
        }
    }

    private void initDialog() {
        payDialog = new BocmacauPayDialog();
        payment = getIntent().getStringArrayListExtra("payment");
        paymentMarketing = getIntent().getStringArrayListExtra("paymentMarketing");
        paymentMarketingAmount = getIntent().getStringArrayListExtra("paymentMarketingAmount");
        // Closing the dialog also asks the manager to dismiss the pay view.
        payDialog.setOnDismissListener(di -> BocAasPayManager.manager.dismissPayView());
        payDialog.setOnSelectPayTypeListener(s -> {
            // A selection is dropped when ButtonUtils.isFastDoubleClick(2000L) returns true, so a
            // quick repeat tap sends no second request.
            if (ButtonUtils.isFastDoubleClick(2000L)) {
                return;
            }
            // The request is sent only while ActivityCollector reports an AdActivity; otherwise
            // the selection is ignored without any callback.
            if (ActivityCollector.isActivityExist(AdActivity.class)) {
                requestAppTrade(s);
            }
        });
    }

    private void requestAppTrade(String payment) {
        String payToken = getIntent().getStringExtra("payToken");
        String publicKey = getIntent().getStringExtra("publicKey");
        // uuid (168 chars) and iv (8 chars) are joined into a 176-char nonce sent with publicKey.
        // The callback keeps both values so getInfo can use them on the response.
        String uuid = getRandomString(168);
        String iv = getRandomString(8);
        HttpUtils.requestMode(this, new appTrade().request
                .setSub_appid(BocAasPayManager.getCanister().getWechatAppId())
                .setPay_token(payToken)
                .setNonce_str(uuid + iv, publicKey)
                .setChannel(payment)
                .shot(), new DefaultResponse<appTrade>() {
            @Override
            public void onSuccess(appTrade model) {
                Log.e("TransferActivity返回", model.response.trans_key);
                BocAasPayManager.manager.toPay(model.request.getChannelByName(), model.response.getInfo(uuid, iv));
            }

            @Override
            public void onError(String returnCode, String returnMessage) {
                super.onError(returnCode, returnMessage);
                Log.e("TransferActivity请求", returnCode);
                Log.e("TransferActivity请求", returnMessage);
                String s = "";
                try {
                    // Reads the bytes of returnMessage as ISO-8859-1 and decodes them again as
                    // GBK. If the charset is unsupported, s stays "" and the callback gets an
                    // empty message.
                    s = new String(returnMessage.getBytes(StandardCharsets.ISO_8859_1), "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("TransferActivity请求", s);
                // When no bank callback is registered the error is only logged.
                BocAasCallBack bankCallBack = BocAasPayManager.getCanister().getBankCallBack();
                if (bankCallBack != null) {
                    bankCallBack.callback(BocAasPayManager.getCanister().getPayResult()
                            .setResultCode(returnCode)
                            .setPayType(payment)
                            .transforMessage(s, returnCode)
                            .build());
                }
            }
        });
    }

    /**
     * Each character is drawn with SecureRandom from the 62 letters and digits. A length of 0
     * returns an empty string.
     */
    public static String getRandomString(int length) {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground clears the dialog's selected channel.
        if (payDialog != null) {
            payDialog.onClearSelect();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
        // after the activity state has been saved.
        if (payDialog != null) {
            payDialog.dismissAllowingStateLoss();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
