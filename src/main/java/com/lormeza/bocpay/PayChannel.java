/*
 * Maps the integer channel codes sent from JavaScript to the channel name strings that
 * BocAasPayManager receives.
 */
package com.lormeza.bocpay;

enum PayChannel {
  ALIPAY("ALIPAY", 0),
  WECHAT("WECHATPAY", 1),
  BOC("BOCPAY", 2),
  MPAY("MPAY", 3),
  ICBC("ICBCEPAY", 4),
  TAIFUNG("TAIFUNGPAY", 5),
  UEPAY("UEPAY", 6),
  LUSO("LUSOPAY", 7),
  BNU("BNUAPP",8);

  private String name;
  private int code;

  PayChannel(String name, int code) {
    this.name = name;
    this.code = code;
  }

  public String getName() {
    return name;
  }

  /**
   * Codes 0 to 8 return the constant declared with that code; any other value, negatives included,
   * returns BOC.
   */
  public static PayChannel codeToChannel(int code) {
    switch (code) {
      case 0:
        return ALIPAY;
      case 1:
        return WECHAT;
      case 2:
        return BOC;
      case 3:
        return MPAY;
      case 4:
        return ICBC;
      case 5:
        return TAIFUNG;
      case 6:
        return UEPAY;
      case 7:
        return LUSO;
      case 8:
            return BNU;
      default:
        return BOC;
    }
  }
}
