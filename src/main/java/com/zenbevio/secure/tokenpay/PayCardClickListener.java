/*
 * Handles a tap in the card dialog: it closes the dialog, then pays with the adapter's selected
 * card; with no card selected, the tap only closes the dialog.
 */
package com.zenbevio.secure.tokenpay;

import android.view.View;

import com.zenbevio.secure.util.DialogUtils;

class PayCardClickListener implements View.OnClickListener {
    final CardSelectPage holder;

    PayCardClickListener(CardSelectPage page) {
        holder = page;
    }

    public void onClick(View view) {
        DialogUtils.dismiss(holder.cardDialog);
        if (null != holder.cardAdapter.selectedCard) {
            holder.payWithCard(holder.cardAdapter.selectedCard);
        }
    }
}
