/*
 * Test helper that plays the JavaScript side. It builds the app's native modules over a
 * ReactApplicationContext whose current activity is a plain Robolectric activity, and it records
 * each emitted event. Static helpers run the main looper and create the activities that others
 * started; AppTest relies on them. run prints each step instead of asserting.
 */
package mo.gov.library.app;

import static org.robolectric.Shadows.*;

import android.app.*;
import android.content.*;
import android.os.*;
import android.widget.*;
import com.alibaba.fastjson.*;
import com.facebook.react.*;
import com.facebook.react.bridge.*;
import com.ixmeto.sdk.config.*;
import com.lormeza.bocpay.*;
import java.time.*;
import java.util.*;
import java.util.function.*;
import mo.gov.library.app.info.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import payserver.*;

// The JavaScript host: the app's modules, the current activity and the events. run() is the
// README's start example.
@RunWith(RobolectricTestRunner.class)
public class JsHost {

  /**
   * setupActivity takes it through create, start and resume, so it can start other activities.
   */
  public final Activity activity = Robolectric.setupActivity(Activity.class);
  public final Map<String, NativeModule> modules = new HashMap<>();
  public final List<String> events = new ArrayList<>();
  public final BocPayModule bocPay;

  public JsHost() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    ReactApplicationContext context = new ReactApplicationContext(app);
    context.setCurrentActivity(activity);
    // In the stub ReactContext, getJSModule returns this emitter, so an emit made through it lands
    // in events as the name followed by the JSON.
    context.setEventEmitter((name, data) -> events.add(name + " " + JSON.toJSONString(data)));
    for (ReactPackage reactPackage : app.getPackages()) {
      for (NativeModule module : reactPackage.createNativeModules(context)) {
        modules.put(module.getName(), module);
      }
    }
    bocPay = (BocPayModule) modules.get("BocPay");
  }

  // The pay result of the last event, keys sorted.
  public String lastResult() {
    String event = events.get(events.size() - 1).replaceFirst("^BocPaySDKResultEvent ", "");
    // The event data holds result as a JSON string, so it is parsed twice. The TreeMap sorts the
    // keys into message, payType, resultCode.
    return new TreeMap<>(JSON.parseObject(JSON.parseObject(event).getString("result"))).toString();
  }

  public static void idle(long millis) {
    // Runs the tasks that fall due within that much virtual time, advancing the looper clock. With
    // 0, only tasks already due run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  // Runs the main looper until done; 5 s at most.
  public static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      // Sleeps in real time so worker threads can post their results, then runs whatever they
      // posted.
      Thread.sleep(25);
      idle(0);
    }
  }

  // Creates the activity that the given one started last.
  public static Activity follow(Activity from) throws ClassNotFoundException {
    // Consumes a started intent, which must name a component. setup runs create, start and resume.
    Intent intent = shadowOf(from).getNextStartedActivity();
    return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
  }

  private void print(String what) {
    System.out.println("> " + what);
    events.forEach(event -> System.out.println("  event " + event));
    // Clearing the list means each printed step shows only its own events.
    events.clear();
  }

  @Test
  public void run() throws Exception {
    print("AppInfo " + ((AppInfo) modules.get("AppInfo")).getConstants());
    bocPay.sampleMethod("hello", 42, args -> print("sampleMethod: " + args[0]));
    bocPay.setEnvironment(false);
    print("setEnvironment(false): " + Config.URL);
    bocPay.registerChannel(2, "{'appId':'boc-app'}");
    bocPay.payMerchant("bocpay://pay?order=1001", 2);
    Activity transfer = follow(activity);
    idle(1000);
    print("payMerchant opens " + shadowOf(transfer).getNextStartedActivity().toUri(0));

    PaymentServer server = new PaymentServer();
    WIZBocPayManager.instance().bocAasPayManager.setEnvironment(server.url());
    // The first token is one the server knows. bad-token is expected to end in a result event
    // rather than a channel app.
    for (String token : new String[]{server.order(Map.of("BOCPAY", "bocpay://pay?trade=2002")), "bad-token"}) {
      bocPay.payWithPayView(token, server.publicKey(), "{'BOCPAY':{'marketing':'滿100減10','amount':'10.00'}}", "TC", "BOCPAY");
      Activity payView = follow(follow(activity));
      // Also moves the clock past the 2 s gap between taps that AppTest waits out.
      idle(3000);
      ListView payments = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
      print("payWithPayView(" + token + ") shows " + payments.getAdapter().getItem(0));
      shadowOf(payments).performItemClick(0);
      // Waits for either outcome: a result event or the channel app's intent.
      await(() -> !events.isEmpty() || shadowOf(payView).peekNextStartedActivity() != null);
      Intent channel = shadowOf(payView).getNextStartedActivity();
      print("BOCPAY chosen" + (channel == null ? "" : ": the trade opens " + channel.toUri(0)));
      // Closes this round's activities before the next round starts.
      bocPay.dismissPayView();
    }
    server.stop();
  }
}
