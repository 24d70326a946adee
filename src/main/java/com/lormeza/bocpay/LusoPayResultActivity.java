/*
 * Subclass of LusoPayEntryActivity that adds no behaviour; onCreate only calls super.
 */
package com.lormeza.bocpay;

import android.os.Bundle;

import cn.com.xib.mf.lusopay.LusoPayEntryActivity;

public class LusoPayResultActivity extends LusoPayEntryActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

  }

}
