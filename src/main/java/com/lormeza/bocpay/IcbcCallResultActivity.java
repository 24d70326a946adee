/*
 * Subclass of IcbcPayEntityActivity that adds no behaviour; onCreate only calls super.
 */
package com.lormeza.bocpay;

import android.os.Bundle;

import com.ixmeto.sdk.IcbcPayEntityActivity;

public class IcbcCallResultActivity extends IcbcPayEntityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

}
