// Stand-in for the LusoPay SDK: pay opens its app; the app's answer goes to init's listener.
package cn.com.xib.mf.lusopay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.function.BiConsumer;

public class LusoPayEntryActivity extends Activity {

  private static String appId;
  private static boolean debug;
  private static BiConsumer<String, String> listener;

  public static void init(String appId, boolean isDebug, BiConsumer<String, String> listener) {
    LusoPayEntryActivity.appId = appId;
    LusoPayEntryActivity.debug = isDebug;
    LusoPayEntryActivity.listener = listener;
  }

  public static void pay(Activity activity, String order) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order)).putExtra("appId", appId).putExtra("isDebug", debug));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri answer = getIntent().getData();
    if (answer != null && listener != null) {
      listener.accept(answer.getQueryParameter("resultCode"), answer.getQueryParameter("message"));
    }
    finish();
  }
}
