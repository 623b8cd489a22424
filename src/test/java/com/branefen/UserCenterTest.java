/*
 * Robolectric tests of the member-center screens and the pages they open. Each test registers an
 * account on the in-memory server, logs into the demo app as that user, opens the member center,
 * and then drives the UI by clicking views and typing into fields. The tests check what the
 * screens show and also what the server's account record, the session entity and the local
 * database now hold. `openCenter` is the shared setup and fills `account` and `demo`, which later
 * assertions read. `passwordFieldRules` needs no screens: it calls the field validators directly.
 */
package com.branefen;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.biz.control.CommonControl;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.SDKInstace;
import com.branefen.core.ValidateUtilImpl;
import com.branefen.view.common.FloatingPanel;
import com.branefen.view.membercenter.AccountSafeWay;
import com.branefen.view.membercenter.AlertPwd;
import com.branefen.view.membercenter.FindEditPassword;
import com.branefen.view.membercenter.GiftCenter;
import com.branefen.view.membercenter.ImportInfo;
import com.branefen.view.membercenter.MemberCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends SdkTest {
    /**
     * Server-side record of the user that `openCenter` created; tests read its id and fields after
     * a submit to see what the client actually sent.
     */
    private SdkServer.Account account;
    /**
     * Demo activity the user logged in from; later used as the `Context` for the local user
     * database and checked for finishing on logout.
     */
    private MainActivity demo;

    /**
     * The account must exist on the server before `login` runs. The server keeps the password as
     * an MD5 and its login compares that hash, while the demo is given the plain text.
     */
    private MemberCenter openCenter(String name, String password) throws InterruptedException {
        account = server.addAccount(name, SdkServer.md5(password));
        demo = demo();
        login(demo, name, password);
        click(demo, "用户中心(界面)");
        return next(MemberCenter.class);
    }

    /**
     * Idles the main looper after the click so work posted by the click, such as fragment changes,
     * has run before the caller asserts.
     */
    private static void clickId(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void accountTabShowsUserWealthAndContacts() throws Exception {
        // Set before login so that the GetQQ answer "qq|weixin" carries these values; they show up
        // as the QQ and WeChat contact lines below.
        server.qq = "700000001";
        server.weixin = "kefu_weixin";
        SdkServer.Account rich = server.addAccount("richuser", SdkServer.md5("secret1"));
        // GetUserWealth answers "0|30|200" for this account, which the tab shows as "30元" and
        // "200元".
        rich.balance = 30;
        rich.coins = 200;
        demo = demo();
        login(demo, "richuser", "secret1");
        click(demo, "用户中心(界面)");
        MemberCenter center = next(MemberCenter.class);
        // The wealth comes from a server call, so the test idles until the balance text exists
        // before checking the other labels.
        idleUntil(() -> withText(root(center), "30元") != null);

        assertNotNull(withText(root(center), "200元"));
        assertNotNull(withText(root(center), "账号：richuser"));
        assertNotNull(withText(root(center), "您的账号：richuser"));
        assertNotNull(withText(root(center), "尚玩玩家"));
        assertNotNull(withText(root(center), "客服QQ:700000001"));
        assertNotNull(withText(root(center), "官方微信:kefu_weixin"));
        assertNotNull(withText(root(center), "未设置"));
    }

    @Test
    public void tabsShowServiceAndForumPages() throws Exception {
        MemberCenter center = openCenter("tabuser", "secret1");
        clickId(root(center), 1104);
        WebView service = (WebView) center.getSupportFragmentManager().findFragmentByTag("kefuCenter").getView().findViewById(602);
        // The service page URL is fixed here, not built from the server's basepath as the gift
        // page URL is below.
        assertEquals("http://api.sdkvendor.example/api/service.aspx", shadowOf(service).getLastLoadedUrl());

        clickId(root(center), 1106);
        assertNotNull(withText(root(center), "该功能正在优化中"));
        // The forum tab shows the placeholder text and also renames the title view 103.
        assertEquals("玩家论坛", ((TextView) center.findViewById(103)).getText().toString());
    }

    @Test
    public void giftTabFromTheTabBarShowsItsBackArrow() throws Exception {
        MemberCenter center = openCenter("giftuser", "secret1");
        clickId(root(center), 1105);
        // `GiftCenter.webView` is read as a static field, so the test doesn't need to look up the
        // gift fragment.
        String gift = shadowOf(GiftCenter.webView).getLastLoadedUrl();
        assertTrue(gift, gift.startsWith("http://" + server.basepath() + "/sdk/gift.aspx?"));
        // The gift page URL must carry the logged-in user's id as `PUserID`.
        assertTrue(gift, gift.contains("PUserID=" + account.id));
        assertEquals(View.VISIBLE, center.findViewById(102).getVisibility());
        // Makes the shadow `WebView` report history, so the back view must call `goBack` on it
        // exactly once, as asserted below.
        shadowOf(GiftCenter.webView).setCanGoBack(true);
        clickId(root(center), 102);
        assertEquals(1, shadowOf(GiftCenter.webView).getGoBackInvocations());
    }

    @Test
    public void actionExtraOpensTabsAndRechargeRecords() throws Exception {
        MemberCenter center = openCenter("actuser", "secret1");
        // Each call starts a new `MemberCenter` whose first tab follows the argument: 2 gives the
        // `giftCenter` fragment, 1 `kefuCenter` and 3 `bbsCenter`.
        CommonControl.UserCenterActivity(2);
        MemberCenter gift = next(MemberCenter.class);
        assertNotNull(gift.getSupportFragmentManager().findFragmentByTag("giftCenter"));
        CommonControl.UserCenterActivity(1);
        assertNotNull(next(MemberCenter.class).getSupportFragmentManager().findFragmentByTag("kefuCenter"));
        CommonControl.UserCenterActivity(3);
        assertNotNull(next(MemberCenter.class).getSupportFragmentManager().findFragmentByTag("bbsCenter"));

        // Recharge records open as one more `MemberCenter` instance whose title view 103 reads the
        // records title.
        click(center, "充值记录");
        MemberCenter records = next(MemberCenter.class);
        assertEquals("充值记录", ((TextView) records.findViewById(103)).getText().toString());
        assertNotNull(withText(root(records), "该功能正在优化中"));
    }

    @Test
    public void logoutTellsTheGameAndClosesThePanel() throws Exception {
        MemberCenter center = openCenter("byeuser", "secret1");
        click(center, "退出登录");
        // `confirm` throws a checked `InterruptedException` that the lambda can't pass on, so it
        // is rethrown as an `AssertionError` to fail the test.
        expectExit(() -> {
            try {
                confirm();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(printed().contains("User LogOut Code:" + account.id));
        // The server answers Logout with "1" only for a known `PUserID`, so this also checks that
        // the right id was sent.
        awaitCall("Logout", "PUserID", account.id);
        // After logout the session entity is cleared, the floating panel is off, and both the
        // member center and the demo activity are finishing.
        assertNull(SDKInstace.uEntity);
        assertFalse(FloatingPanel.getIfShowFloating());
        assertTrue(center.isFinishing());
        assertTrue(demo.isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        MemberCenter center = openCenter("pwduser", "secret1");
        clickId(root(center), 612);
        FindEditPassword edit = next(FindEditPassword.class);
        // A three-letter new password breaks the 6–18 length rule and is refused with a toast.
        type(root(edit), "secret1", "abc", "abc");
        click(edit, "确认提交");
        assertEquals("新密码长度为6-18位！", toast());

        // A wrong old password reaches the server, whose UpdatePwd compares `OPWD` with the stored
        // hash and answers "-1|原密码错误". The dialog shows the text after the bar.
        type(root(edit), "wrong11", "newpass1", "newpass1");
        click(edit, "确认提交");
        assertEquals("原密码错误", dialogMessage());
        dialogShown().dismiss();

        type(root(edit), "secret1", "newpass1", "newpass1");
        click(edit, "确认提交");
        assertEquals("恭喜您,修改密码操作成功!", dialogMessage());
        // The new hash has to reach three places: the server account, the in-memory session entity
        // and the local database row for this name.
        assertEquals(SdkServer.md5("newpass1"), account.pwd);
        assertEquals(SdkServer.md5("newpass1"), SDKInstace.uEntity.PassWord);
        assertEquals(SdkServer.md5("newpass1"), new DBUtilImpl(demo).SelectUserInfoForName("pwduser").PassWord);
    }

    @Test
    public void findPasswordBySmsThenByQuestionFromTheHint() throws Exception {
        // Built by hand, not with `openCenter`, so the phone, question id and answer are set
        // before login.
        SdkServer.Account a = server.addAccount("findme2", SdkServer.md5("secret1"));
        a.mobile = "13700137000";
        a.questionId = "1";
        a.answer = "0101";
        demo = demo();
        login(demo, "findme2", "secret1");
        click(demo, "用户中心(界面)");
        MemberCenter center = next(MemberCenter.class);
        clickId(root(center), 615);
        FindEditPassword edit = next(FindEditPassword.class);

        View send = withText(root(edit), "发送验证码");
        send.performClick();
        // Idles until the send button disables, so that SendMsg has been handled and
        // `server.smsCode` returns the code it stored.
        idleUntil(() -> !send.isEnabled());
        // Without `OPWD` the server's UpdatePwd only checks the name, that the mobile matches, and
        // that some code was stored for that mobile; it doesn't compare the code's value.
        type(root(edit), server.smsCode("13700137000"), "newpass2", "newpass2");
        click(edit, "确认提交");
        assertEquals("恭喜您,找回密码操作成功!", dialogMessage());
        assertEquals(SdkServer.md5("newpass2"), a.pwd);
        dialogShown().dismiss();

        TextView hint = edit.findViewById(204);
        Spanned text = (Spanned) hint.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The hint holds exactly two links; the first switches the form to the security question
        // stored for the account.
        assertEquals(2, links.length);
        links[0].onClick(hint);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(withText(root(edit), "我的生日是？"));
        // UpdatePwdBySecret needs the question id and the answer to equal the stored "1" and
        // "0101".
        type(root(edit), "0101", "newpass3", "newpass3");
        click(edit, "确认提交");
        assertEquals("恭喜您,找回密码操作成功!", dialogMessage());
        assertEquals(SdkServer.md5("newpass3"), a.pwd);
    }

    @Test
    public void bindPhoneThenQuestionThenHighStatus() throws Exception {
        MemberCenter center = openCenter("safeuser", "secret1");
        clickId(root(center), 618);
        AccountSafeWay safe = next(AccountSafeWay.class);
        // A fresh account with neither phone nor question shows the lowest safety level.
        assertNotNull(withText(root(safe), "低"));
        type(root(safe), "13600136000");
        View send = withText(root(safe), "获取验证码");
        send.performClick();
        idleUntil(() -> !send.isEnabled());
        type(root(safe), null, server.smsCode("13600136000"), "wrongpwd");
        click(safe, "立即绑定");
        // The server's UpdatePhone takes no password, so this refusal is made by the client before
        // any bind request.
        assertEquals("密码输入错误!", toast());
        type(root(safe), null, null, "secret1");
        click(safe, "立即绑定");
        confirm();
        // The bind goes through once the right password is given and the dialog is confirmed, and
        // the server then stores the mobile.
        assertEquals("13600136000", account.mobile);

        clickId(root(next(MemberCenter.class)), 618);
        safe = next(AccountSafeWay.class);
        // With a phone bound but no question, the level reads "中".
        assertNotNull(withText(root(safe), "中"));
        root(safe).findViewById(424).performClick();
        // View 424 opens a popup whose content's first child is the question list; picking
        // position 2 makes the server store question id "3", as asserted below.
        ListView list = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        list.performItemClick(null, 2, 2);
        type(root(safe), null, "王芳", "secret1");
        click(safe, "设置完成");
        confirm();
        assertEquals("3", account.questionId);
        assertEquals("王芳", account.answer);

        clickId(root(next(MemberCenter.class)), 618);
        assertNotNull(withText(root(next(AccountSafeWay.class)), "高"));
        // A freshly built and then recreated activity still shows "高", so the level isn't held
        // only in the earlier instance.
        AccountSafeWay recreated = org.robolectric.Robolectric.buildActivity(AccountSafeWay.class).setup().recreate().get();
        assertNotNull(withText(root(recreated), "高"));
    }

    @Test
    public void personalInfoIsSaved() throws Exception {
        MemberCenter center = openCenter("infouser", "secret1");
        // The form's email field is left untouched (null below), and the server later stores this
        // address, so the email sent comes from the session entity.
        SDKInstace.uEntity.Email = "info@example.com";
        clickId(root(center), 621);
        ImportInfo info = next(ImportInfo.class);
        type(root(info), "12", null, "", "");
        click(info, "确认提交");
        // "12" is too short for the QQ check, which needs at least five digits and no leading
        // zero, as `passwordFieldRules` shows.
        assertEquals("请输入正确QQ号码！", toast());

        // a refused or lost submit keeps the details the user already had, and none of the new
        server.replies.put("UpdateInfo", "-1|资料提交失败");
        type(root(info), "123456789", null, "李四", "110101199001011234");
        click(info, "确认提交");
        assertEquals("资料提交失败", dialogMessage());
        dialogShown().dismiss();
        assertEquals("info@example.com", SDKInstace.uEntity.Email);
        // With `online` false the server closes every connection unanswered; the client then shows
        // its busy-server message.
        server.online = false;
        click(info, "确认提交");
        assertEquals("挤疼偶啦，游戏玩家太多，休息下再玩吧！", dialogMessage());
        dialogShown().dismiss();
        // QQ is still empty, so the typed "123456789" wasn't copied into the session after either
        // failed submit.
        assertEquals("", SDKInstace.uEntity.QQ);

        server.replies.clear();
        server.online = true;
        // The same filled form is sent again once the server is back and answering normally, and
        // this time every field reaches the account.
        click(info, "确认提交");
        assertEquals("恭喜您,完善资料操作成功!", dialogMessage());
        assertEquals("123456789", account.qq);
        assertEquals("info@example.com", account.email);
        assertEquals("李四", account.realName);
        assertEquals("110101199001011234", account.idCard);
    }

    @Test
    public void returnToGameClosesEverySdkScreen() throws Exception {
        MemberCenter center = openCenter("backuser", "secret1");
        clickId(root(center), 612);
        FindEditPassword edit = next(FindEditPassword.class);
        // "返回游戏" finishes the password page and the member center below it too.
        click(edit, "返回游戏");
        assertTrue(edit.isFinishing());
        assertTrue(center.isFinishing());
    }

    @Test
    public void passwordFieldRules() {
        // `AlertPwd` is built without an activity. `matchInfoIsNull` returns the number of the
        // first rule broken: 1 empty old, 2 short old, 3 empty new, 4 bad characters, 5 empty
        // confirmation, 6 mismatch, and 0 when all pass.
        AlertPwd page = new AlertPwd();
        assertEquals(1, page.matchInfoIsNull("", "newpass1", "newpass1"));
        assertEquals(2, page.matchInfoIsNull("abc", "newpass1", "newpass1"));
        assertEquals(3, page.matchInfoIsNull("secret1", "", ""));
        assertEquals(4, page.matchInfoIsNull("secret1", "new-pass", "new-pass"));
        assertEquals(5, page.matchInfoIsNull("secret1", "newpass1", ""));
        assertEquals(6, page.matchInfoIsNull("secret1", "newpass1", "newpass2"));
        assertEquals(0, page.matchInfoIsNull("secret1", "newpass1", "newpass1"));
        // CheckQQ accepts five digits, and rejects a leading zero and a four-digit number.
        assertTrue(ValidateUtilImpl.CheckQQ("10001"));
        assertFalse(ValidateUtilImpl.CheckQQ("01234"));
        assertFalse(ValidateUtilImpl.CheckQQ("1234"));
        // CheckRealName accepts Chinese names with a middle dot, and rejects a single character
        // and Latin letters.
        assertTrue(ValidateUtilImpl.CheckRealName("欧阳·娜娜"));
        assertFalse(ValidateUtilImpl.CheckRealName("张"));
        assertFalse(ValidateUtilImpl.CheckRealName("Zhang San"));
    }
}
