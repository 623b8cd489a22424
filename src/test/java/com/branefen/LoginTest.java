package com.branefen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branefen.biz.control.UserRegLoginControl;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.SDKInstace;
import com.branefen.core.ValidateUtilImpl;
import com.branefen.entity.UserInfoEntity;
import com.branefen.view.common.FloatingPanel;
import com.branefen.view.login.FastLogin;
import com.branefen.view.login.FindPassword;
import com.branefen.view.login.MemberLogin;
import com.branefen.view.login.MobileRegister;
import com.branefen.view.login.QuickRegister;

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

public class LoginTest extends SdkTest {

    private MemberLogin openLogin(MainActivity demo) {
        click(demo, "注册登录(界面+快速登录)");
        return next(MemberLogin.class);
    }

    private void loggedInAs(SdkServer.Account account) throws InterruptedException {
        idleUntil(() -> SDKInstace.uEntity != null);
        assertEquals(account.id, SDKInstace.uEntity.UserID);
        assertEquals(account.token, SDKInstace.uEntity.Token);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void accountLoginCallsGameStoresAccountAndShowsPanel() throws Exception {
        SdkServer.Account account = server.addAccount("player01", SdkServer.md5("secret1"));
        MainActivity demo = demo();
        MemberLogin login = openLogin(demo);
        type(root(login), "player01", "secret1");
        click(login, "登录");
        loggedInAs(account);

        assertTrue(withText(root(demo), "用户中心(界面)").isEnabled());
        assertTrue(login.isFinishing());
        assertTrue(FloatingPanel.getIfShowFloating());
        UserInfoEntity stored = new DBUtilImpl(demo).SelectUserInfoForName("player01");
        assertEquals(SdkServer.md5("secret1"), stored.PassWord);
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        server.addAccount("player02", SdkServer.md5("secret2"));
        MemberLogin login = openLogin(demo());
        type(root(login), "nobody99", "secret2");
        click(login, "登录");
        assertEquals("原因：注册信息不存在!", dialogMessage());
        dialogShown().dismiss();

        type(root(login), "player02", "wrong22");
        click(login, "登录");
        assertEquals("原因：用户密码错误!", dialogMessage());

        type(root(login), "player02", "");
        click(login, "登录");
        assertEquals("请填密码!", toast());
        type(root(login), "a", "secret2");
        click(login, "登录");
        assertEquals("账号提示：6-16位字符,支持字母、数字及\"_\"组合或EMail地址。", toast());
        assertNull(SDKInstace.uEntity);
    }

    @Test
    public void emailAddressLogsIn() throws Exception {
        SdkServer.Account account = server.addAccount("mailuser1", SdkServer.md5("secret3"));
        account.email = "mail.user@example.com";
        MemberLogin login = openLogin(demo());
        type(root(login), "mail.user@example.com", "secret3");
        click(login, "登录");
        loggedInAs(account);
    }

    @Test
    public void fastLoginOfLastUserAndSwitchToRememberedAccounts() throws Exception {
        SdkServer.Account first = server.addAccount("fastuser1", SdkServer.md5("secret4"));
        SdkServer.Account second = server.addAccount("fastuser2", SdkServer.md5("secret5"));
        MainActivity demo = demo();
        DBUtilImpl db = new DBUtilImpl(demo);
        db.InsertUser(new UserInfoEntity(second.id, "fastuser2", second.pwd, "", "1000", true));
        db.InsertUser(new UserInfoEntity(first.id, "fastuser1", first.pwd, "", "2000", true));

        click(demo, "注册登录(界面+快速登录)");
        assertTrue(FastLogin.dialog.isShowing());
        loggedInAs(first);
        assertFalse(FastLogin.dialog.isShowing());

        SDKInstace.uEntity = null;
        click(demo, "注册登录(界面+快速登录)");
        click(FastLogin.dialog.getWindow().getDecorView(), "切换账号");
        MemberLogin login = next(MemberLogin.class);
        assertEquals("fastuser1", edits(root(login)).get(0).getText().toString());

        // the dropdown of remembered accounts: pick the second, log in with its stored password
        root(login).findViewById(105).performClick();
        ListView list = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(0);
        list.performItemClick(null, 1, 1);
        assertEquals("fastuser2", edits(root(login)).get(0).getText().toString());
        click(login, "登录");
        loggedInAs(second);
    }

    @Test
    public void rememberedAccountCanBeDeleted() throws Exception {
        MainActivity demo = demo();
        DBUtilImpl db = new DBUtilImpl(demo);
        db.InsertUser(new UserInfoEntity(7, "olduser1", "x", "", "1000", true));
        db.InsertUser(new UserInfoEntity(8, "olduser2", "y", "", "2000", true));
        db.InsertUser(new UserInfoEntity(9, "olduser3", "z", "", "3000", true));
        click(demo, "注册登录(界面+快速登录)");
        click(FastLogin.dialog.getWindow().getDecorView(), "切换账号");
        MemberLogin login = next(MemberLogin.class);

        // a row made for the last account is recycled for the first, the one in the field
        root(login).findViewById(105).performClick();
        ListView list = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(0);
        View spare = list.getAdapter().getView(2, null, list);
        list.getAdapter().getView(1, null, list);
        View row = list.getAdapter().getView(0, spare, list);
        ViewGroup rowLayout = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        assertEquals("olduser3", ((android.widget.TextView) rowLayout.getChildAt(0)).getText().toString());
        rowLayout.getChildAt(1).performClick();
        confirm();

        assertNull(db.SelectUserInfoForName("olduser3"));
        assertNotNull(db.SelectUserInfoForName("olduser1"));
        assertEquals("olduser2", edits(root(login)).get(0).getText().toString());
    }

    @Test
    public void quickRegisterLogsInWithTheNewAccount() throws Exception {
        server.addAccount("takenname", SdkServer.md5("whatever"));
        MainActivity demo = demo();
        click(openLogin(demo), "一键注册");
        QuickRegister register = next(QuickRegister.class);
        List<EditText> edits = edits(root(register));
        String prefilled = edits.get(0).getText().toString();
        assertEquals(9, prefilled.length());

        type(root(register), "ab", "secret6");
        click(register, "完成注册");
        assertEquals("账号提示：5-12位字符,支持字母、数字及\"_\"组合。", toast());
        type(root(register), prefilled, "123");
        click(register, "完成注册");
        assertEquals("密码提示：6-16位字符，建议由字母、数字和符号两种以上组合。", toast());
        type(root(register), "TakenName", "secret6");
        click(register, "完成注册");
        assertEquals("原因：用户名已存在!", dialogMessage());
        dialogShown().dismiss();

        type(root(register), prefilled, "secret6");
        click(register, "完成注册");
        idleUntil(() -> SDKInstace.uEntity != null);
        SdkServer.Account account = server.account(prefilled);
        assertEquals(SdkServer.md5("secret6"), account.pwd);
        assertEquals(account.id, SDKInstace.uEntity.UserID);
        assertTrue(withText(root(demo), "用户中心(界面)").isEnabled());
        assertNotNull(new DBUtilImpl(demo).SelectUserInfoForName(prefilled));
    }

    @Test
    public void mobileRegisterChecksTheSmsCode() throws Exception {
        MainActivity demo = demo();
        click(openLogin(demo), "手机注册");
        MobileRegister register = next(MobileRegister.class);
        register.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        View send = root(register).findViewById(106);
        send.performClick();
        assertEquals("请填写手机号码!", toast());

        type(root(register), "13800138000");
        send.performClick();
        idleUntil(() -> !send.isEnabled());
        String code = server.smsCode("13800138000");
        type(root(register), null, code.equals("111111") ? "222222" : "111111");
        click(register, "完成注册");
        assertEquals("验证码校验失败", toast());

        type(root(register), null, code);
        click(register, "完成注册");
        idleUntil(() -> SDKInstace.uEntity != null);
        assertEquals("13800138000", SDKInstace.uEntity.UserName);
        assertEquals(server.account("13800138000").pwd, SDKInstace.uEntity.PassWord);
        assertTrue(withText(root(demo), "用户中心(界面)").isEnabled());
    }

    @Test
    public void findPasswordBySms() throws Exception {
        SdkServer.Account account = server.addAccount("lostpwd1", SdkServer.md5("oldpass"));
        account.mobile = "13900139000";
        click(openLogin(demo()), "忘记密码?");
        FindPassword find = next(FindPassword.class);
        type(root(find), "lostpwd1", "13900139000");
        View send = root(find).findViewById(419);
        send.performClick();
        idleUntil(() -> !send.isEnabled());
        type(root(find), null, null, server.smsCode("13900139000"), "newpass1", "newpass1");
        click(find, "确认提交");

        assertEquals("恭喜您,找回密码操作成功!", dialogMessage());
        assertEquals(SdkServer.md5("newpass1"), account.pwd);
    }

    @Test
    public void findPasswordByQuestionThenLogIn() throws Exception {
        SdkServer.Account account = server.addAccount("lostpwd2", SdkServer.md5("oldpass"));
        account.questionId = "2";
        account.answer = "Tom & Jerry";
        MainActivity demo = demo();
        click(openLogin(demo), "忘记密码?");
        FindPassword find = next(FindPassword.class);
        click(find, "密保找回");
        root(find).findViewById(419).performClick();
        ListView list = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(0);
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("我的高中班主任是？", edits(root(find)).get(1).getText().toString());

        type(root(find), "lostpwd2", null, "李老师", "newpass2", "newpass2");
        click(find, "确认提交");
        assertEquals("原因：密保问题或答案错误!", dialogMessage());
        dialogShown().dismiss();

        type(root(find), null, null, "Tom & Jerry");
        click(find, "确认提交");
        assertEquals("恭喜您,找回密码操作成功!", dialogMessage());
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && !(d instanceof android.app.ProgressDialog)).count());
        confirm();
        MemberLogin login = next(MemberLogin.class);
        type(root(login), "lostpwd2", "newpass2");
        click(login, "登录");
        loggedInAs(account);
    }

    @Test
    public void inputRules() {
        assertTrue(ValidateUtilImpl.CheckUserName("abc_1"));
        assertTrue(ValidateUtilImpl.CheckUserName("abcdefghij123456"));
        assertFalse(ValidateUtilImpl.CheckUserName("abcd"));
        assertFalse(ValidateUtilImpl.CheckUserName("abcdefghij1234567"));
        assertFalse(ValidateUtilImpl.CheckUserName("abc-123"));
        assertTrue(ValidateUtilImpl.CheckPassword("se#ret"));
        assertFalse(ValidateUtilImpl.CheckPassword("12345"));
        assertFalse(ValidateUtilImpl.CheckPassword("has space"));
        assertTrue(ValidateUtilImpl.matchEmail("a.b@mail.example.com"));
        assertFalse(ValidateUtilImpl.matchEmail("a@b"));
        assertTrue(ValidateUtilImpl.matchPhone("13800138000"));
        assertFalse(ValidateUtilImpl.matchPhone("1380013800"));
        assertFalse(ValidateUtilImpl.matchPhone("23800138000"));
        assertTrue(ValidateUtilImpl.isEmpty(" "));
        assertTrue(ValidateUtilImpl.isEmpty(null));
        assertFalse(ValidateUtilImpl.isEmpty("a"));
    }

    @Test
    public void loginReplyFillsTheUserAndUpdatesTheStoredAccount() throws Exception {
        MainActivity demo = demo();
        UserRegLoginControl.BindUserLoginInfo("15|Bob|tok1|123456|b@x.com|13800000000|张三|110101199001011234|2",
                "Bob", "md5a", false, demo);
        assertEquals(15, SDKInstace.uEntity.UserID);
        assertEquals("tok1", SDKInstace.uEntity.Token);
        assertEquals("123456", SDKInstace.uEntity.QQ);
        assertEquals("b@x.com", SDKInstace.uEntity.Email);
        assertEquals("13800000000", SDKInstace.uEntity.Mobile);
        assertEquals("张三", SDKInstace.uEntity.RealName);
        assertEquals("110101199001011234", SDKInstace.uEntity.IDNum);
        assertEquals("2", SDKInstace.uEntity.QuesType);

        UserRegLoginControl.BindUserLoginInfo("15|Bob|tok2|||||||", "Bob", "md5b", false, demo);
        DBUtilImpl db = new DBUtilImpl(demo);
        assertEquals(1, db.SelectAll().size());
        assertEquals("md5b", db.SelectUserInfoForName("bob").PassWord);

        UserRegLoginControl.BindUserLoginInfo("-3|账号已冻结", "Bob", "md5b", false, demo);
        assertEquals("账号已冻结", dialogMessage());
    }
}
