/*
 * Drives the SDK's payment centre end to end through the demo screen and the shared server. Each
 * test logs a fresh account in, enters the game and opens the pay centre through openPayCentre. It
 * then picks a channel, types card data or an amount, and checks the toasts, dialogs, server calls
 * and printed callback lines that follow. The server's lastOrder and last(name) records tie each
 * UI action to the order and request it produced. Several results live in static fields of
 * PayCenter and PayActionControl, so tests wait for their own reply before asserting on them.
 */
package com.branefen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.PayHttpBiz;
import com.branefen.core.SDKInstace;
import com.branefen.entity.PayOrderModel;
import com.branefen.view.payment.PayCenter;
import com.branefen.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends SdkTest {
    /**
     * Account made for this test by openPayCentre; orders and call parameters are matched against
     * its id.
     */
    private SdkServer.Account account;
    /**
     * Demo screen set by openPayCentre; reopenPayCentre clicks on it, so openPayCentre must run
     * first.
     */
    private MainActivity demo;

    /** Login, enter game, then the demo's pay button. */
    private PayCenter openPayCentre() throws InterruptedException {
        demo = demo();
        account = newAccountLoggedIn(demo);
        click(demo, "进入游戏");
        // Waits until the pay button turns enabled, the sign that entering the game has been
        // handled.
        idleUntil(() -> withText(root(demo), "在线支付(界面)").isEnabled());
        return reopenPayCentre();
    }

    private PayCenter reopenPayCentre() throws InterruptedException {
        click(demo, "在线支付(界面)");
        PayCenter centre = next(PayCenter.class);
        // The centre is ready once the card rules and the pay-type reply have filled these static
        // fields.
        idleUntil(() -> PayCenter.CardRuleList != null && PayActionControl.pEntity.ZhifubaoPayType != null);
        return centre;
    }

    /**
     * Returns the first text field whose hint equals hint exactly, or fails the test.
     * String.valueOf turns a field with no hint into the text "null".
     */
    private static EditText byHint(View root, String hint) {
        for (EditText edit : edits(root)) {
            if (hint.equals(String.valueOf(edit.getHint()))) {
                return edit;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /** Marks the order paid as soon as the server has made it (only a test may do that). */
    private void payOnceOrdered() throws InterruptedException {
        // Polls until the server holds an order for this test's account, then marks it paid in the
        // same step, so the next result query reports payment. Orders of other accounts are never
        // touched.
        idleUntil(() -> {
            SdkServer.Order order = server.lastOrder();
            if (order != null && order.userId == account.id) {
                order.paid = true;
                return true;
            }
            return false;
        });
    }

    @Test
    public void payCentreShowsTheGamesOrder() throws Exception {
        // Pay types come back as a bar-separated pair, the WeChat type first and the Alipay type
        // second, as the pEntity asserts below show. The rate ends up in PayCenter.DisCount.
        server.payUserType = "w2|z2";
        server.payDisCount = "0.8";
        PayCenter centre = openPayCentre();
        // DisCount is static and may still hold an earlier test's rate: wait for this test's reply
        idleUntil(() -> printed().contains("电话卡支付比例0|0.8"));

        assertNotNull(withText(root(centre), account.name));
        assertNotNull(withText(root(centre), "10钻石"));
        assertNotNull(withText(root(centre), "1"));
        assertEquals(0xffd66a08, ((ColorDrawable) PayCenter.zhifubao.getBackground()).getColor());
        assertEquals("w2", PayActionControl.pEntity.WeixinPayType);
        assertEquals("z2", PayActionControl.pEntity.ZhifubaoPayType);
        assertEquals(0.8f, PayCenter.DisCount, 0.001f);
        // Card rules are kept as raw JSON text, checked here only by its opening key.
        assertTrue(PayCenter.CardRuleList.startsWith("{\"CardRuleList\""));
        assertEquals(account.id, PayActionControl.pEntity.UserID);

        // a reply without a rate keeps the last one
        server.payDisCount = "";
        reopenPayCentre();
        idleUntil(() -> printed().contains("电话卡支付比例0|" + System.lineSeparator()));
        assertEquals(0.8f, PayCenter.DisCount, 0.001f);
    }

    @Test
    public void alipayUnpaidShowsFailure() throws Exception {
        PayCenter centre = openPayCentre();
        // The server never marks this order paid, so the result query reports it unpaid.
        // Confirming the failure dialog then closes the centre.
        click(centre, "去支付宝付款");
        assertEquals("原因：订单未支付", dialogMessage());
        SdkServer.Order order = server.lastOrder();
        // An Alipay order carries pay type 1 and the game's amount of 1.
        assertEquals("1", order.payType);
        assertEquals(1, order.money);
        awaitCall("AliPay", "OrderNo", order.orderNo);
        awaitCall("AliQueryOrder", "OrderNo", order.orderNo);
        confirm();
        assertTrue(centre.isFinishing());
    }

    @Test
    public void alipayPaidCallsTheGameAndCloses() throws Exception {
        // The first result query gets a canned reply starting with 2. earlier holds the call
        // already logged, so the wait below detects a query made in this test.
        server.replies.put("AliQueryOrder", "2|处理中");
        SdkServer.Call earlier = server.last("AliQueryOrder");
        PayCenter centre = openPayCentre();
        click(centre, "去支付宝付款");
        idleUntil(() -> server.last("AliQueryOrder") != earlier);
        // With the canned reply gone and the order paid, the next query is answered from the order
        // and the success dialog follows.
        server.replies.clear();
        payOnceOrdered();
        assertEquals("支付成功，祝您游戏愉快!", dialogMessage());
        confirm();
        assertTrue(printed().contains("PayActon Success OrderNo:" + server.lastOrder().orderNo));
        assertTrue(centre.isFinishing());
        // Success clears the shared order model.
        assertNull(PayActionControl.pEntity);
    }

    @Test
    public void wechatPageThenResultQueryClosesWhenPaid() throws Exception {
        PayCenter centre = openPayCentre();
        click(centre, "微信");
        click(centre, "去微信付款");
        idleUntil(() -> server.lastOrder() != null && server.lastOrder().userId == account.id);
        awaitCall("WPay", "OrderNo", server.lastOrder().orderNo);
        // The centre may start other activities for result before the payment page. The loop
        // discards them until it reaches the WebViewActivity intent, waiting whenever none is
        // queued yet.
        Intent pageIntent = shadowOf(centre).getNextStartedActivityForResult().intent;
        while (!WebViewActivity.class.getName().equals(pageIntent.getComponent().getClassName())) {
            idleUntil(() -> shadowOf(centre).peekNextStartedActivityForResult() != null);
            pageIntent = shadowOf(centre).getNextStartedActivityForResult().intent;
        }
        // Building the page from that intent shows it loads the server's pay URL for this order
        // and, left alone, reports RESULT_CANCELED.
        Activity page = org.robolectric.Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://" + server.basepath() + "/pay?OrderNo=" + server.lastOrder().orderNo, url);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

        // Returning from the page, even as cancelled, leads to the WeChat result query. The order
        // is marked paid first so that query reports success.
        server.lastOrder().paid = true;
        shadowOf(centre).receiveResult(pageIntent, Activity.RESULT_CANCELED, null);
        assertEquals("支付成功，祝您游戏愉快!", dialogMessage());
        awaitCall("WQuery", "OrderNo", server.lastOrder().orderNo);
        confirm();
        assertTrue(printed().contains("PayActon Success OrderNo:"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void wechatLinkFailureClosesTheLoadingAndSaysWhy() throws Exception {
        // A null reply for WPay makes the link call fail. The centre must then hide its progress
        // dialog and show the message.
        server.replies.put("WPay", null);
        PayCenter centre = openPayCentre();
        click(centre, "微信");
        click(centre, "去微信付款");
        assertEquals("亲，服务器维护啦，休息下再玩吧！", dialogMessage());
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    @Test
    public void walletAmountTypedPastTheCapShowsTheCappedPrice() throws Exception {
        PayCenter centre = openPayCentre();
        click(centre, "账户余额");
        // The wallet page is the fragment under that tag, and the amount field is the view with
        // that id.
        View page = centre.getSupportFragmentManager().findFragmentByTag("caohuaFragment").getView();
        android.widget.TextView amount = page.findViewById(1106);
        // Typing 5000 and then two zeros would give 500000. The field holds 100000 instead, and
        // the labels show that price and ten times it as the other amount.
        amount.setText("5000");
        amount.append("0");
        amount.append("0");
        assertEquals("100000", amount.getText().toString());
        assertNotNull(withText(page, "100000元"));
        assertNotNull(withText(page, "1000000钻石"));
        // 1000 followed by two zeros is exactly 100000, so the value stays as typed and shows the
        // same price.
        amount.setText("1000");
        amount.append("0");
        amount.append("0");
        assertNotNull(withText(page, "100000元"));
    }

    @Test
    public void balancePayNeedsAFilledWallet() throws Exception {
        PayCenter centre = openPayCentre();
        click(centre, "账户余额");
        // Waits until the empty wallet balance is shown, so the pay button answers with the
        // insufficient-funds toast.
        idleUntil(() -> withText(root(centre), "0元") != null);
        click(centre, "立即支付");
        assertEquals("亲,您的尚玩币或余额不足,不能进行此次支付!", toast());

        // Clicking the wallet tab again reloads the balance of 5, and paying the order of 1 leaves
        // 4.
        account.balance = 5;
        click(centre, "账户余额");
        idleUntil(() -> withText(root(centre), "5元") != null);
        click(centre, "立即支付");
        assertEquals("支付成功，祝您游戏愉快!", dialogMessage());
        assertEquals(4, account.balance);
        assertTrue(printed().contains("PayActon Success OrderNo:" + server.lastOrder().orderNo));
    }

    @Test
    public void phoneCardChecksItsRulesAndEndsUnpaid() throws Exception {
        PayCenter centre = openPayCentre();
        assertNotNull(withText(root(centre), "财付通"));
        click(centre, "财付通");
        EditText cardNo = byHint(root(centre), "请输入卡号");
        EditText cardPwd = byHint(root(centre), "请输入密码");
        // A 3-digit card number fails the number check, and a 2-digit password the password check.
        // 17 and 18 digits pass and the order is sent.
        cardNo.setText("123");
        click(centre, "立即支付");
        assertEquals("卡号必须为17位纯数字！", toast());
        cardNo.setText("12345678901234567");
        cardPwd.setText("12");
        click(centre, "立即支付");
        assertEquals("密码必须为18-19位纯数字！", toast());

        cardPwd.setText("123456789012345678");
        click(centre, "立即支付");
        assertEquals("原因：订单未支付", dialogMessage());
        // The default card page sends pay type 4, FrpID SZX and CardAmt 10, then queries that
        // order's result.
        SdkServer.Call pay = awaitCall("CardPayToAccount", "PUserID", account.id);
        assertEquals("4", pay.params.get("PayType"));
        assertEquals("SZX", pay.params.get("FrpID"));
        assertEquals("10", pay.params.get("CardAmt"));
        awaitCall("CardQueryOrderToAccount", "OrderNo", server.lastOrder().orderNo);
    }

    @Test
    public void phoneCardPageReopensWithTheTypeItShows() throws Exception {
        PayCenter centre = openPayCentre();
        click(centre, "财付通");
        // The other card tab sends pay type 6 and accepts a 19-digit number.
        click(centre, "电信卡");
        byHint(root(centre), "请输入卡号").setText("1234567890123456789");
        byHint(root(centre), "请输入密码").setText("123456789012345678");
        click(centre, "立即支付");
        assertEquals("6", awaitCall("CardPayToAccount", "PUserID", account.id).params.get("PayType"));
        confirm();

        // A reopened centre must send pay type 4 and SZX again, matching the default page it
        // shows, not the 6 chosen before. first lets the wait detect the new order.
        PayCenter again = reopenPayCentre();
        click(again, "财付通");
        byHint(root(again), "请输入卡号").setText("12345678901234567");
        byHint(root(again), "请输入密码").setText("123456789012345678");
        SdkServer.Order first = server.lastOrder();
        click(again, "立即支付");
        idleUntil(() -> server.lastOrder() != first);
        SdkServer.Call pay = server.last("CardPayToAccount");
        assertEquals("4", pay.params.get("PayType"));
        assertEquals("SZX", pay.params.get("FrpID"));
    }

    @Test
    public void gameCardChecksItsRulesAndEndsUnpaid() throws Exception {
        PayCenter centre = openPayCentre();
        click(centre, "更多充值卡");
        EditText cardNo = byHint(root(centre), "请输入卡号");
        EditText cardPwd = byHint(root(centre), "请输入密码");
        // On this page a 3-character number and a 5-character password fail. A 10-character
        // alphanumeric number with a 6-character password is sent as pay type 9.
        cardNo.setText("abc");
        click(centre, "立即支付");
        assertEquals("卡号必须为10-20位！", toast());
        cardNo.setText("AB12345678");
        cardPwd.setText("pw123");
        click(centre, "立即支付");
        assertEquals("密码必须为6-20位！", toast());

        cardPwd.setText("pw1234");
        click(centre, "立即支付");
        assertEquals("原因：订单未支付", dialogMessage());
        assertEquals("9", awaitCall("CardPayToAccount", "PUserID", account.id).params.get("PayType"));
    }

    @Test
    public void resultQueryIsRoutedByPayType() throws Exception {
        openPayCentre();
        PayOrderModel order = PayActionControl.pEntity;
        // Each row holds the pay type, WeChat type, Alipay type and the query GetPayResult must
        // send first. For example, 1 with z1 goes to SevenQuery rather than AliQueryOrder, and 19
        // with w1 does the same instead of WQuery.
        String[][] cases = {
                {"1", "w2", "z2", "AliQueryOrder"}, {"1", "w2", "z1", "SevenQuery"},
                {"19", "w2", "z2", "WQuery"}, {"19", "w1", "z2", "SevenQuery"},
                {"7", "w2", "z2", "CardQueryOrderToAccount"}, {"3", "w2", "z2", "QueryOrder"},
                {"2", "w2", "z2", "WSFQuery"}};
        for (String[] c : cases) {
            order.WeixinPayType = c[1];
            order.ZhifubaoPayType = c[2];
            // before is the index where this case's call lands in the server log.
            int before = server.calls.size();
            PayHttpBiz.GetPayResult("SDK1", Integer.parseInt(c[0]), null);
            idleUntil(() -> server.calls.size() > before);
            assertEquals(c[0] + c[1] + c[2], c[3], server.calls.get(before).name);
        }
    }
}
