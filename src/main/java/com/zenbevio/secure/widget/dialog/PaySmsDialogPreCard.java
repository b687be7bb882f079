/*
 * Dialog for the SMS step: it shows the card and a numeric code field. Confirm puts the code into
 * the shared order and runs the pay or signPay step, chosen by the request's mode. The step's
 * answer is shown as a toast and then handed to the payment's handler as the result JSON, after
 * which the dialog closes.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.task.pay.BasePayTask;
import com.zenbevio.secure.task.pay.TokenPayTask;
import com.zenbevio.secure.task.pay.TokenSignPayTask;

import org.json.JSONObject;

/**
 * Shows the card being paid with and takes the SMS code. Confirm sends the code through the pay
 * step, and the final answer becomes the payment's PayResult.
 */
public class PaySmsDialogPreCard extends Dialog {
    /**
     * The payment whose request receives the code and whose handler receives the final answer.
     */
    private final PayInfo payInfo;

    public PaySmsDialogPreCard(Activity activity, PayInfo payInfo, BankCard card, String smsType, String tip) {
        super(activity);
        this.payInfo = payInfo;
        TextView cardView = new TextView(activity);
        cardView.setId(android.R.id.text1);
        // BankCard.toString: an empty bank name with ****1234 shows as " ****1234".
        cardView.setText(card.toString());
        final EditText codeInput = new EditText(activity);
        codeInput.setId(android.R.id.edit);
        codeInput.setHint("短信验证码");
        // Numeric input type; the text is sent as typed, even when empty.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button confirmButton = new Button(activity);
        confirmButton.setId(android.R.id.button1);
        confirmButton.setText("确认");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The field is read at click time, so each press sends its current text.
                sendCode(codeInput.getText().toString());
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cardView);
        layout.addView(codeInput);
        layout.addView(confirmButton);
        setContentView(layout);
    }

    private void sendCode(String code) {
        TokenPayRequest request = (TokenPayRequest) payInfo.getPayRequest();
        // addProperty replaces any earlier verify_code, so pressing confirm again sends the new
        // code in the same shared order.
        request.order.addProperty("verify_code", code);
        // Sign mode posts signPay; pay mode posts pay.
        String step = request.isSignMode ? TokenSignPayTask.STEP : TokenPayTask.STEP;
        // Neither step ends in Init, so a 0000 reply reaches onJsonResult; an 8888 reply goes to
        // the empty onPayResult, and in that case the dialog stays open.
        new BasePayTask(getContext(), request, step) {
            @Override
            public void onJsonResult(JSONObject json, String resultCode, String resultMessage) {
                // super shows ret_msg as a toast before the result is delivered.
                super.onJsonResult(json, resultCode, resultMessage);
                // Each answer that gets here is delivered as is: a success, a server error, or the
                // object built in the catch block that holds only ret_msg.
                payInfo.setPayResult(new PayResult(json.toString()));
                dismiss();
            }
        }.execute2();
    }
}
