package com.branefen;

import com.adobe.fre.FREContext;
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.control.SDKControl;
import com.branefen.core.SDKInstace;
import com.branefen.view.login.MemberLogin;
import com.branefen.view.payment.PayCenter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;

import cn.jalvetor.zzcs.AppEntry;
import host.AneExample;
import sdkserver.SdkServer;

import static host.AneExample.await;
import static host.AneExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ANE through FREFunction.call, as the AIR host example drives it. The extension keeps one
 * context per process, so the jobs run in the order a game calls them: job1 makes the context.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AneTest extends SdkTest {
    private static int players;
    private FREContext context;

    @Before
    public void startGame() throws Exception {
        synchronized (AneExample.events) {
            AneExample.events.clear();
        }
        context = AneExample.startGame();
    }

    private SdkServer.Account logIn() throws InterruptedException {
        String name = "airuser" + (10 + players++);
        SdkServer.Account account = server.addAccount(name, SdkServer.md5("secret1"));
        idleUntil(() -> !SDKControl.LockLogin);
        call(context, "sdkLogin", "{}");
        MemberLogin login = next(MemberLogin.class);
        List<android.widget.EditText> edits = edits(root(login));
        edits.get(0).setText(name);
        edits.get(1).setText("secret1");
        click(login, "登录");
        return account;
    }

    @Test
    public void job1_createContextRunsSdkInitOnTheHostActivity() throws Exception {
        assertTrue(SDKInstace.Context instanceof AppEntry);
        idleUntil(() -> !SDKControl.LockLogin);
        assertTrue(SDKInstace.sEntity.IsInit);
    }

    @Test
    public void job2_initializeDispatchesPayInit() throws Exception {
        assertNull(call(context, "sdkInitializeWithParams", "{}"));
        JSONObject data = new JSONObject(await("PayInit").substring("PayInit ".length()));
        assertEquals("1", data.getString("code"));
    }

    @Test
    public void job3_failedLoginDispatchesPayLoginWithCodeZero() throws Exception {
        idleUntil(() -> !SDKControl.LockLogin);
        call(context, "sdkLogin", "{}");
        MemberLogin login = next(MemberLogin.class);
        type(root(login), "nobody1", "secret1");
        server.online = false;
        click(login, "登录");
        JSONObject data = new JSONObject(await("PayLogin").substring("PayLogin ".length()));
        assertEquals("0", data.getString("code"));
    }

    @Test
    public void job3_successfulLoginDispatchesPayLogin() throws Exception {
        SdkServer.Account account = logIn();
        JSONObject data = new JSONObject(await("PayLogin").substring("PayLogin ".length()));
        assertEquals(String.valueOf(account.id), data.getString("userId"));
        assertEquals(account.token, data.getString("token"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - data.getLong("time")) < 60);
    }

    @Test
    public void job4_firstRoleCallEntersTheGameLaterOnesLevelUp() throws Exception {
        call(context, "sdkInitializeWithParams", "{}");
        logIn();
        await("PayLogin");
        String role = "{\"roleId\":\"7\",\"roleName\":\"剑客\",\"roleLevel\":\"3\",\"zoneId\":\"s2\",\"zoneName\":\"二区\",\"roleCTime\":\"0\"}";
        call(context, "sdkSetRoleWithParams", role);
        idleUntil(() -> server.last("EnterGame") != null && "剑客".equals(server.last("EnterGame").params.get("RoleName")));
        assertEquals("s2", server.last("EnterGame").params.get("ServerNo"));
        assertEquals("7", server.last("EnterGame").params.get("RoleID"));

        call(context, "sdkSetRoleWithParams", role.replace("\"roleLevel\":\"3\"", "\"roleLevel\":\"4\""));
        idleUntil(() -> server.last("LevelUp") != null && "4".equals(server.last("LevelUp").params.get("Level")));
        assertEquals("剑客", server.last("LevelUp").params.get("RoleName"));
    }

    @Test
    public void job5_payOpensThePayCentreOnTheRolesZone() throws Exception {
        call(context, "sdkInitializeWithParams", "{}");
        logIn();
        await("PayLogin");
        call(context, "sdkSetRoleWithParams", "{\"roleId\":\"8\",\"roleName\":\"法师\",\"roleLevel\":\"1\",\"zoneId\":\"s9\",\"zoneName\":\"九区\"}");
        call(context, "sdkPayWithParams", "{\"customInfo\":\"GAME-ORDER-1\",\"amount\":\"6\",\"productName\":\"钻石\"}");
        next(PayCenter.class);
        assertEquals("GAME-ORDER-1", PayActionControl.pEntity.OutPayNo);
        assertEquals("s9", PayActionControl.pEntity.ServerNo);
        assertEquals(6, PayActionControl.pEntity.Money);
        assertEquals(600, PayActionControl.pEntity.PMoney);
    }

    @Test
    public void job6_logoutDispatchesPayLogout() throws Exception {
        assertNull(call(context, "sdkLogout", "{}"));
        JSONObject data = new JSONObject(await("PayLogout").substring("PayLogout ".length()));
        assertEquals("1", data.getString("code"));
        assertFalse(data.getString("msg").isEmpty());
    }
}
