/*
 * Reports ICBCEPAY channel answers to the manager through PayEntryActivity.
 */
package com.ixmeto.sdk;

public class IcbcPayEntityActivity extends PayEntryActivity {

  public IcbcPayEntityActivity() {
    super("ICBCEPAY");
  }
}
