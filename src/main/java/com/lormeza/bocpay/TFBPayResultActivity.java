/*
 * Subclass of TFBPayEntrtyActivity that adds no behaviour; onCreate only calls super.
 */
package com.lormeza.bocpay;

import android.os.Bundle;

import com.ixmeto.sdk.TFBPayEntrtyActivity;

public class TFBPayResultActivity extends TFBPayEntrtyActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

  }

}
