/*
 * Base for the answer activities. Each subclass fixes a pay type, and onCreate passes the answer's
 * query values to the manager, then finishes.
 */
package com.ixmeto.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

// A channel's app answers with a VIEW intent on bocpay://result?resultCode=9000&message=OK, say.
public class PayEntryActivity extends Activity {

  private final String payType;

  protected PayEntryActivity(String payType) {
    this.payType = payType;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri answer = getIntent().getData();
    // An intent without data reports nothing, so the pay view stays open.
    if (answer != null) {
      BocAasPayManager.manager.payResult(payType, answer.getQueryParameter("resultCode"), answer.getQueryParameter("message"));
    }
    finish();
  }
}
