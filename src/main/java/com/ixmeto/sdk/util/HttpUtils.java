/*
 * Sends a trade request on a new thread. The model's request goes out as JSON, trans_key and info
 * are copied into its response, and return_code SUCCESS calls onSuccess while any other code calls
 * onError with return_msg.
 */
package com.ixmeto.sdk.util;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixmeto.sdk.config.Config;
import com.ixmeto.sdk.config.DefaultResponse;
import com.ixmeto.sdk.model.appTrade;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class HttpUtils {

  // Answers on the main thread. The body is read as ISO-8859-1: the message keeps the server's bytes.
  public static void requestMode(Context context, appTrade model, DefaultResponse<appTrade> response) {
    Handler main = new Handler(context.getMainLooper());
    new Thread(() -> {
      try {
        // Config.URL must be set and end in a slash. If it is null, the URL becomes nullappTrade,
        // and the resulting MalformedURLException is caught as an IOException and reported as code
        // -1.
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.URL + "appTrade").openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(JSON.toJSONString(model.request).getBytes(StandardCharsets.UTF_8));
        JSONObject answer = JSON.parseObject(new Scanner(connection.getInputStream(), "ISO-8859-1").useDelimiter("\\A").next());
        model.response.trans_key = answer.getString("trans_key");
        model.response.info = answer.getString("info");
        String code = answer.getString("return_code");
        main.post(() -> {
          if ("SUCCESS".equals(code)) {
            response.onSuccess(model);
          } else {
            response.onError(code, answer.getString("return_msg"));
          }
        });
      } catch (IOException e) {
        // String.valueOf turns a null message into the text null.
        main.post(() -> response.onError("-1", String.valueOf(e.getMessage())));
      }
    }).start();
  }
}
