/*
 * Keeps the lists from setData, which must come before show because onCreateDialog reads them by
 * index. marketing and amount need at least as many entries as payment. Both listeners are set
 * from outside. onClearSelect removes the checked mark so the same row can be tapped again.
 */
package com.ixmeto.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

// Lists the payments with their marketing text and amount; tapping one marks it and hands it on.
public class BocmacauPayDialog extends DialogFragment {

  public interface OnSelectPayTypeListener {
    void onSelectPayType(String payment);
  }

  private ArrayList<String> payment;
  private ArrayList<String> marketing;
  private ArrayList<String> amount;
  private String locales;
  private DialogInterface.OnDismissListener onDismissListener;
  private OnSelectPayTypeListener onSelectPayTypeListener;

  public void setData(ArrayList<String> payment, ArrayList<String> marketing, ArrayList<String> amount) {
    this.payment = payment;
    this.marketing = marketing;
    this.amount = amount;
  }

  // locales: ZH or EN.
  public void show(FragmentManager manager, String tag, String locales) {
    this.locales = locales;
    show(manager, tag);
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
    this.onDismissListener = onDismissListener;
  }

  public void setOnSelectPayTypeListener(OnSelectPayTypeListener onSelectPayTypeListener) {
    this.onSelectPayTypeListener = onSelectPayTypeListener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String[] items = new String[payment.size()];
    for (int i = 0; i < items.length; i++) {
      // Joins the three values with two spaces, as in BOCPAY  減10  10.00. A payment without marks
      // ends in spaces.
      items[i] = payment.get(i) + "  " + marketing.get(i) + "  " + amount.get(i);
    }
    // Any locale but EN, such as ZH or TC, gets the Chinese title. The -1 leaves no row checked at
    // first. A tap does not close the dialog, and the select listener must be set before it.
    return new AlertDialog.Builder(requireContext())
        .setTitle("EN".equals(locales) ? R.string.pay_view_title_en : R.string.pay_view_title_zh)
        .setSingleChoiceItems(items, -1, (dialog, which) -> onSelectPayTypeListener.onSelectPayType(payment.get(which)))
        .create();
  }

  public void onClearSelect() {
    if (getDialog() != null) {
      ListView list = ((AlertDialog) getDialog()).getListView();
      list.clearChoices();
      list.requestLayout();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (onDismissListener != null) {
      onDismissListener.onDismiss(dialog);
    }
  }
}
