/*
 * Robolectric tests that call the native modules through JsHost the way JavaScript would. They
 * check what reaches the channel apps, WeChat and the JavaScript events. JUnit creates the class
 * anew for each test, so each test gets its own JsHost and PaymentServer, and the constructor
 * points the environment at that server. Config's static fields carry over between tests. Pay
 * flows are followed by creating each started activity with follow and running the looper.
 */
package mo.gov.library.app;

import static mo.gov.library.app.JsHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.os.*;
import com.ixmeto.sdk.config.*;
import com.lormeza.bocpay.*;
import java.lang.reflect.*;
import java.util.*;
import mo.gov.library.app.info.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import payserver.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  private final JsHost host = new JsHost();
  private final PaymentServer server = new PaymentServer();
  private Activity ad;
  private Activity transfer;

  public AppTest() throws Exception {
    WIZBocPayManager.instance().bocAasPayManager.setEnvironment(server.url());
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void startGivesTheModulesAndAppInfoItsType() {
    assertEquals(Set.of("AppInfo", "BocPay"), host.modules.keySet());
    assertEquals("production", ((AppInfo) host.modules.get("AppInfo")).getConstants().get("type"));
  }

  @Test
  public void sampleMethodEchoes() {
    host.bocPay.sampleMethod("hi", 7, args -> host.events.add((String) args[0]));
    // The callback gets the echo text as its first argument.
    assertEquals("[Received numberArgument: 7 stringArgument: hi]", host.events.toString());
  }

  @Test
  public void setEnvironmentPicksTheServer() {
    // true is expected to pick the production server and false the other one; Config.URL is read
    // after each call.
    host.bocPay.setEnvironment(true);
    String production = Config.URL;
    host.bocPay.setEnvironment(false);
    assertEquals("https://aas.bocmacau.com/w/ https://cuaas.bocmacau.com/w/", production + " " + Config.URL);
  }

  // What payMerchant starts from TransferActivity.
  private Intent payMerchant(String order, int code) throws Exception {
    host.bocPay.payMerchant(order, code);
    transfer = follow(host.activity);
    // Lets tasks posted while the activity was created run before the started intent is read.
    idle(1000);
    return shadowOf(transfer).getNextStartedActivity();
  }

  @Test
  public void registeredSettingsGoWithTheOrderToTheChannelApp() throws Exception {
    // The second registration for 8 is expected to leave the first settings in place. Settings
    // registered with 42 are expected to reach an order paid with code 2.
    host.bocPay.registerChannel(8, "{'appId':'bnu','isDebug':true,'secretKey':'k'}");
    host.bocPay.registerChannel(8, "{'appId':'again','isDebug':false,'secretKey':'x'}");
    host.bocPay.registerChannel(42, "{'appId':'boc'}");
    Intent bnu = payMerchant("bnuapp://pay?order=1", 8);
    assertEquals(Intent.ACTION_VIEW + " bnuapp://pay?order=1 bnu k true", bnu.getAction() + " " + bnu.getDataString() + " "
        + bnu.getStringExtra("appId") + " " + bnu.getStringExtra("secretKey") + " " + bnu.getBooleanExtra("isDebug", false));
    assertEquals("boc", payMerchant("bocpay://pay?order=2", 2).getStringExtra("appId"));
  }

  @Test
  public void wechatGetsThePayReq() throws Exception {
    // WeChat as installed: its signature, and its pay entry in its metadata.
    Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
    signature.setAccessible(true);
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    // Carries the value of the SDK's own WX_APP_SIGNATURE, read by reflection above.
    wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
    wechat.applicationInfo = new ApplicationInfo();
    wechat.applicationInfo.metaData = new Bundle();
    wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
    shadowOf(host.activity.getPackageManager()).installPackage(wechat);
    host.bocPay.registerChannel(1, "{'appId':'wx1'}");
    Intent req = payMerchant("{'appId':'wx1','partnerId':'p','prepayId':'pp',"
        + "'packageValue':'Sign=WXPay','nonceStr':'n','timeStamp':'1','sign':'s'}", 1);
    // Expects an intent to the WeChat package that carries prepayId pp.
    assertEquals("com.tencent.mm pp", req.getComponent().getPackageName() + " " + req.getStringExtra("_wxapi_payreq_prepayid"));
  }

  // Only created: Android skips onResume of an activity that finishes in onCreate.
  @Test
  public void channelAnswersReachJavaScript() {
    Robolectric.buildActivity(BocPayResultActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("bocpay://result?resultCode=9000&message=OK"))).create();
    assertEquals("{message=OK, payType=BOCPAY, resultCode=9000}", host.lastResult());
    // Registers channel 7 first so the LusoPay listener is set. With no message, the result
    // repeats the code 6001.
    host.bocPay.registerChannel(7, "{'appId':'luso','isDebug':false}");
    Robolectric.buildActivity(LusoPayResultActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("lusopay://result?resultCode=6001"))).create();
    assertEquals("{message=6001, payType=LUSOPAY, resultCode=6001}", host.lastResult());
  }

  // Shows the pay view as JavaScript does, BOCPAY second; gives its dialog.
  private AlertDialog payView(String token) throws Exception {
    // Only BOCPAY has marks, so the WECHATPAY row has empty text. EN picks the English title.
    host.bocPay.payWithPayView(token, server.publicKey(), "{'BOCPAY':{'marketing':'減10','amount':'10.00'}}", "EN", "WECHATPAY,BOCPAY");
    // The host activity starts AdActivity, and AdActivity starts TransferActivity in mode Payment.
    ad = follow(host.activity);
    transfer = follow(ad);
    idle(1000);
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void chosenPaymentGoesToItsChannelWithTheServersPayData() throws Exception {
    // The server's order maps BOCPAY to its pay data. Item 1 is BOCPAY, the second entry.
    AlertDialog dialog = payView(server.order(Map.of("BOCPAY", "bocpay://pay?trade=81")));
    assertEquals("Choose a payment method", shadowOf(dialog).getTitle());
    assertEquals("BOCPAY  減10  10.00", dialog.getListView().getAdapter().getItem(1));
    shadowOf(dialog).clickOnItem(1);
    // The server call runs on its own thread, so the channel intent only appears after await.
    await(() -> shadowOf(transfer).peekNextStartedActivity() != null);
    assertEquals("bocpay://pay?trade=81", shadowOf(transfer).getNextStartedActivity().getDataString());
  }

  @Test
  public void refusedTradeReachesJavaScriptWithItsMessageDecoded() throws Exception {
    // unknown is a token the server refuses. The expected message arrives as readable text, not
    // raw bytes.
    AlertDialog dialog = payView("unknown");
    idle(5000); // past the 2 s after another test's tap
    shadowOf(dialog).clickOnItem(1);
    await(() -> !host.events.isEmpty());
    assertEquals("{message=订单无效, payType=BOCPAY, resultCode=ORDER_INVALID}", host.lastResult());
  }

  @Test
  public void payViewClosesOnDismissPayViewAndWithItsDialog() throws Exception {
    payView("t");
    // dismissPayView is expected to finish both TransferActivity and AdActivity.
    host.bocPay.dismissPayView();
    assertTrue(transfer.isFinishing() && ad.isFinishing());
    // Canceling the dialog should close both as well, through its dismiss listener, once the
    // looper runs.
    payView("t").cancel();
    idle(0);
    assertTrue(transfer.isFinishing() && ad.isFinishing());
  }
}
