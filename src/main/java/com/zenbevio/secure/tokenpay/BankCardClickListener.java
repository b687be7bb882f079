/*
 * Handles a tap on one bank-card row: it marks that card selected on the owning page, then
 * dismisses the page's bank list dialog.
 */
package com.zenbevio.secure.tokenpay;

import android.view.View;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.util.DialogUtils;

class BankCardClickListener implements View.OnClickListener {
    final CardSelectPage holder;
    final BankCard card;

    BankCardClickListener(CardSelectPage page, BankCard card) {
        holder = page;
        this.card = card;
    }

    public void onClick(View view) {
        holder.selectBankCard(card);
        DialogUtils.dismiss(holder.bankListDialog);
    }
}
