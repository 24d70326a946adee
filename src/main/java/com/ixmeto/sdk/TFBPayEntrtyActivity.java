/*
 * Reports TAIFUNGPAY channel answers to the manager through PayEntryActivity.
 */
package com.ixmeto.sdk;

public class TFBPayEntrtyActivity extends PayEntryActivity {

  public TFBPayEntrtyActivity() {
    super("TAIFUNGPAY");
  }
}
