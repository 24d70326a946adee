/*
 * Reports BNUAPP channel answers to the manager through PayEntryActivity.
 */
package com.ixmeto.sdk;

public class BnuPayEntityActivity extends PayEntryActivity {

  public BnuPayEntityActivity() {
    super("BNUAPP");
  }
}
