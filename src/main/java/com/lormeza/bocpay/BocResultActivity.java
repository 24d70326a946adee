/*
 * Subclass of BocPayEntryActivity that adds no behaviour; onCreate only calls super.
 */
package com.lormeza.bocpay;

import android.os.Bundle;

import com.ixmeto.sdk.BocPayEntryActivity;

public class BocResultActivity extends BocPayEntryActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

  }

}
