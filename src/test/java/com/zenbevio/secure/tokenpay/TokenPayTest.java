package com.zenbevio.secure.tokenpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelin.TestApp;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TokenPayTest {
    /**
     * Set on the main looper by the handler built in open, and null until a message with a
     * non-null obj arrives.
     */
    private String result;

    @Before
    public void startServers() throws Exception {
        TestApp.start();
    }

    private Dialog open(TokenPayRequest request) {
        // The callback stores the message object and reports the message as handled only when that
        // object is non-null.
        Handler handler = new Handler(Looper.getMainLooper(), message -> (result = (String) message.obj) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.PAY_INFO_KEY, PayInfoStore.put(new PayInfo(request, handler, 1)));
        Robolectric.buildActivity(PayActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    private TokenPayRequest payMode() {
        // Carries two cards but no card_no in its JSON; the tests pick one of the cards in the
        // dialog, or none.
        TokenPayRequest request = new TokenPayRequest("{\"oid_partner\":\"p1\",\"no_order\":\"NO2\",\"money_order\":\"5\"}");
        request.cards.add(new BankCard("ICBC", "6222020000001111"));
        request.cards.add(new BankCard("CMB", "6225880000002222"));
        return request;
    }

    @Test
    public void refusedInitEndsWithItsAnswer() throws Exception {
        TokenPayRequest request = new TokenPayRequest("{\"oid_partner\":\"p1\",\"no_order\":\"NO3\",\"money_order\":\"5\"}");
        request.isSignMode = true;
        open(request);
        // PayServer.answer checks oid_partner, no_order, money_order and card_no in turn; this
        // order lacks card_no, so the expected answer is 1001 with "card_no missing".
        TestApp.await(() -> result != null);
        assertEquals("1001", new JSONObject(result).getString("ret_code"));
    }

    @Test
    public void chosenCardIsPaidWith() throws Exception {
        Dialog cardDialog = open(payMode());
        cardDialog.findViewById(android.R.id.text1).performClick();
        Dialog bankList = ShadowDialog.getLatestDialog();
        // The bank list fills asynchronously, so the test waits for both rows before clicking the
        // second.
        TestApp.await(() -> ((ListView) bankList.findViewById(android.R.id.list)).getChildCount() == 2);
        ((ListView) bankList.findViewById(android.R.id.list)).getChildAt(1).performClick();
        assertFalse(bankList.isShowing());
        assertEquals("CMB 6225880000002222", ((TextView) cardDialog.findViewById(android.R.id.text1)).getText().toString());

        cardDialog.findViewById(android.R.id.button1).performClick();
        assertFalse(cardDialog.isShowing());
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof PaySmsDialogPreCard);
        TextView card = ShadowDialog.getLatestDialog().findViewById(android.R.id.text1);
        assertEquals("CMB ****2222", card.getText().toString());
    }

    @Test
    public void payWithNoCardOnlyCloses() throws Exception {
        Dialog cardDialog = open(payMode());
        cardDialog.findViewById(android.R.id.button1).performClick();
        assertFalse(cardDialog.isShowing());
        // Gives any background work time to finish and post, so that a new dialog or a result
        // would show in the checks below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(cardDialog, ShadowDialog.getLatestDialog());
        assertNull(result);
    }
}
