/*
 * Subclass of BnuPayEntityActivity that adds no behaviour; onCreate only calls super.
 */
package com.lormeza.bocpay;

import android.os.Bundle;

import com.ixmeto.sdk.BnuPayEntityActivity;

public class BnuPayResultActivity extends BnuPayEntityActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

  }

}
