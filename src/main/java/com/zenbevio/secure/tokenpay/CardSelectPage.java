/*
 * Pay-mode screen where the payer picks one of the request's cards. One dialog shows the current
 * choice and a pay button; tapping the choice opens a second dialog that lists the cards.
 * selectBankCard updates the choice, and payWithCard writes the card into the shared order and
 * switches PayActivity to TokenPayPage. Both dialogs are dismissed in onDestroy.
 */
package com.zenbevio.secure.tokenpay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.util.DialogUtils;
import com.zenbevio.secure.util.PayInfoStore;

import java.util.List;

/**
 * Pay mode's first page: a card dialog with the chosen card and a pay button, and a bank list of
 * the payer's cards to choose from.
 */
public class CardSelectPage extends BasePage {
    Dialog cardDialog;
    Dialog bankListDialog;
    CardAdapter cardAdapter;
    private TokenPayRequest tokenPayRequest;
    private TextView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The payment is found through the activity's key; the cast matches the one PayActivity
        // has already made before it creates this page.
        tokenPayRequest = (TokenPayRequest) PayInfoStore.get(activity.payInfoKey).getPayRequest();
        // The adapter holds the request's own card list rather than a copy; an empty list gives an
        // empty bank dialog.
        cardAdapter = new CardAdapter(tokenPayRequest.cards);
        ListView bankList = new ListView(activity);
        // Framework ids let these views be found with findViewById without an app layout.
        bankList.setId(android.R.id.list);
        bankList.setAdapter(cardAdapter);
        bankListDialog = new Dialog(activity);
        bankListDialog.setContentView(bankList);

        cardView = new TextView(activity);
        cardView.setId(android.R.id.text1);
        cardView.setText("选择银行卡");
        // Tapping the current choice opens the bank list, whose rows carry this page and their
        // card.
        cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bankListDialog.show();
            }
        });
        Button payButton = new Button(activity);
        payButton.setId(android.R.id.button1);
        payButton.setText("支付");
        payButton.setOnClickListener(new PayCardClickListener(this));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cardView);
        layout.addView(payButton);
        cardDialog = new Dialog(activity);
        cardDialog.setContentView(layout);
        // Shown at once in onCreate; onDestroy dismisses it, and showPage calls onDestroy before
        // the next page is created.
        cardDialog.show();
    }

    @Override
    public void onDestroy() {
        DialogUtils.dismiss(bankListDialog);
        DialogUtils.dismiss(cardDialog);
    }

    void selectBankCard(BankCard card) {
        // Records the choice on the adapter and shows the card's name and number in the card view.
        cardAdapter.selectedCard = card;
        cardView.setText(card.toString());
    }

    /**
     * The chosen card goes into the order, and TokenPayPage pays with it.
     */
    void payWithCard(BankCard card) {
        // addProperty overwrites any card_no or bank_name already in the order, and the order
        // object is the one stored in PayInfoStore, so later steps post this card.
        tokenPayRequest.order.addProperty("card_no", card.cardNo);
        tokenPayRequest.order.addProperty("bank_name", card.bankName);
        // showPage destroys this page first, which dismisses both dialogs; the null bundle starts
        // TokenPayPage without saved state.
        activity.showPage(new TokenPayPage(), null);
    }

    class CardAdapter extends BaseAdapter {
        final List<BankCard> cards;
        /**
         * Set by selectBankCard; null until a card is chosen.
         */
        BankCard selectedCard;

        CardAdapter(List<BankCard> cards) {
            this.cards = cards;
        }

        public int getCount() {
            return cards.size();
        }

        public Object getItem(int position) {
            return cards.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new TextView for the row.
            TextView row = new TextView(parent.getContext());
            row.setText(cards.get(position).toString());
            // The listener is given this page and the card at this position.
            row.setOnClickListener(new BankCardClickListener(CardSelectPage.this, cards.get(position)));
            return row;
        }
    }
}
