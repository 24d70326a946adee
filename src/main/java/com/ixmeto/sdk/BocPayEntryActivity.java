/*
 * Reports BOCPAY channel answers to the manager through PayEntryActivity.
 */
package com.ixmeto.sdk;

public class BocPayEntryActivity extends PayEntryActivity {

  public BocPayEntryActivity() {
    super("BOCPAY");
  }
}
