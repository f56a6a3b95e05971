/*
 * Drives the report purchase flow from sign-up to payment. choosePlan registers a parent, adds a
 * 4-year-old, submits the given stages to the server, opens the order page, picks a plan and
 * returns the payment page. Each test then presses the pay button and checks what follows. The
 * stone test checks the confirmation dialog and the stone count on the server, and the bean test
 * expects the server's refusal built from the configured plan price. The WeChat test checks that a
 * method must be chosen first and that a cancelled result keeps the page open.
 */
package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.app.hope.common.Config;
import com.app.hope.model.Token;
import com.app.hope.ui.Common1Activity;
import com.app.hope.ui.Common2Activity;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Buying a report: a plan on the order page, then paying with energy or through WeChat. */
public class BuyReportTest extends AppTestBase {
    /**
     * Set by choosePlan on each run; the stone test reads it afterwards to query the server's
     * profile, so choosePlan must come first.
     */
    private Token token;

    @Test
    public void payingWithStonesDeductsThemAndConfirms() throws Exception {
        // Three finished stages earn three stones, the standard report's second plan.
        Common2Activity pay = choosePlan(1, R.id.good2, "3个能量石", "4A01", "4A02", "4A03");
        click(pay, R.id.pay_button);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("报告已经发送到你的邮箱，请注意查收", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Three stones earned and three spent leave the server's count at zero, so the deduction
        // is already on the server once the dialog shows.
        assertEquals("0", call("my/profile", "access_token", token.token, "uid", token.uid).get("stone").getAsString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the positive button, after which the
        // payment page is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void tooFewBeansShowTheServersRefusal() throws Exception {
        // A fresh parent holds 0 beans, the count the expected message states; the null price
        // skips the price check in choosePlan.
        Common2Activity pay = choosePlan(1, R.id.good1, null);
        click(pay, R.id.pay_button);
        waitFor("the refusal", () -> toast() != null);
        // The required count is read from the app config's plan A bean price for the standard pdf
        // report, so the check follows config changes.
        assertEquals("能量豆不足：需要" + Config.appConfig.payment.standard.pdf.payType.planA.bean + "个，当前只有0个", toast());
        // A refusal must not be followed by the confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void weChatPaymentNeedsTheMethodAndEndsUnpaid() throws Exception {
        Common2Activity pay = choosePlan(1, R.id.good3, null);
        click(pay, R.id.pay_button);
        // Before a method is chosen, pressing pay shows the toast at once and starts no activity.
        assertEquals("请选择支付方式", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        click(pay, R.id.pay_wx);
        click(pay, R.id.pay_button);
        waitFor("WeChat", () -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, WXPayEntryActivity.class);
        // After the WeChat entry activity runs, the cancel toast shows and the payment page stays
        // open for another try.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", toast());
        assertFalse(pay.isFinishing());

        // a second order answers once; once the page has gone, a later result reaches it no more
        int shown = ShadowToast.shownToastCount();
        click(pay, R.id.pay_button);
        waitFor("WeChat again", () -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, WXPayEntryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one new toast means the second order's result is handled once, not again by the
        // earlier order.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // Removing the payment fragment by hand, then broadcasting a weixin_result with code 200,
        // checks that a detached page ignores a late result; the test passes if nothing throws.
        pay.getFragmentManager().beginTransaction()
                .remove(pay.getFragmentManager().findFragmentById(R.id.public_extend_fragment_layout)).commitNow();
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("weixin_result").putExtra("code", 200));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A parent whose 4-year-old finished the given stages starts the app, reaches home, opens the
     * order page of the report type, picks the plan (shown as price) and goes on to the payment page.
     */
    private Common2Activity choosePlan(int reportType, int plan, String price, String... stages) throws Exception {
        token = signUp(newPhone(), "secret1");
        addChild(token, "小红", 4);
        submitRounds(token, stages);
        startApp(HomePageActivity.class);
        waitFor("the profile", () -> app().user != null);

        // Page 5 of Common1Activity, given the report type, is the order page whose plans and
        // price are read below.
        Activity order = Robolectric.buildActivity(Common1Activity.class, new Intent(app(), Common1Activity.class)
                .putExtra("common1_page", 5).putExtra("report_type", reportType)).setup().get();
        click(order, plan);
        if (price != null) {
            assertEquals("待支付：" + price, text(order, R.id.price));
        }
        click(order, R.id.submit);
        Common2Activity pay = next(order, Common2Activity.class);
        // The price text starts with a four-character prefix; cutting it off must leave exactly
        // the text on the payment button.
        assertEquals(text(order, R.id.price).substring(4), text(pay, R.id.pay_button));
        return pay;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
