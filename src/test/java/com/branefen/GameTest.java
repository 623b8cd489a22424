package com.branefen;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.branefen.biz.control.SDKControl;
import com.branefen.core.SDKInstace;
import com.branefen.view.common.FloatingPanel;
import com.branefen.view.common.NoticePanel;
import com.branefen.view.login.QuickRegister;
import com.branefen.view.membercenter.MemberCenter;
import com.obviza.shangwansdk.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.jalvetor.zzcs.AppEntry;
import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends SdkTest {
    private static final String ROLE = "幻灭▆●※♂☹皇皇";
    private SdkServer.Account account;

    private MainActivity loggedIn() throws InterruptedException {
        MainActivity demo = demo();
        account = newAccountLoggedIn(demo);
        return demo;
    }

    @Test
    public void enterGameSendsTheRoleAndUnlocksLevelUpAndPay() throws Exception {
        MainActivity demo = loggedIn();
        click(demo, "进入游戏");
        idleUntil(() -> withText(root(demo), "角色升级").isEnabled());
        assertTrue(withText(root(demo), "在线支付(界面)").isEnabled());
        SdkServer.Call enter = server.last("EnterGame");
        assertEquals(ROLE, enter.params.get("RoleName"));
        assertEquals("12", enter.params.get("ServerNo"));
        assertEquals(String.valueOf(account.id), enter.params.get("PUserID"));

        SDKInstace.uEntity.UserID = 999999;
        click(demo, "进入游戏");
        assertEquals("用户不存在,请重新登录", dialogMessage());
        dialogShown().dismiss();

        server.replies.put("EnterGame", "-3|");
        click(demo, "进入游戏");
        assertEquals("", dialogMessage());
    }

    @Test
    public void levelUpSendsServerRoleAndLevel() throws Exception {
        MainActivity demo = loggedIn();
        click(demo, "进入游戏");
        idleUntil(() -> withText(root(demo), "角色升级").isEnabled());
        click(demo, "角色升级");
        SdkServer.Call level = awaitCall("LevelUp", "PUserID", account.id);
        assertEquals("12", level.params.get("ServerNo"));
        assertEquals(ROLE, level.params.get("RoleName"));
        assertEquals("20", level.params.get("Level"));
    }

    @Test
    public void logoutFromTheDemoEndsTheSession() throws Exception {
        MainActivity demo = loggedIn();
        expectExit(() -> click(demo, "用户登出"));
        awaitCall("Logout", "PUserID", account.id);
        assertFalse(FloatingPanel.getIfShowFloating());
        assertTrue(demo.isFinishing());
    }

    @Test
    public void floatingPanelMenuOpensTheUserCentreAndHides() throws Exception {
        MainActivity demo = loggedIn();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(demo.getWindowManager())).getViews();
        ViewGroup panel = null;
        for (View window : windows) {
            if (window.findViewById(200) != null) {
                panel = (ViewGroup) window;
            }
        }
        Button button = panel.findViewById(100);
        View hint = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(withText(hint, "亲点我吧！礼包在等着你呢，修改密码也可以找我哦！"));

        // a drag released on the screen slides the button with its animation
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNotNull(button.getAnimation());
        idleUntil(() -> button.getAnimation() == null);

        String[] tabs = {"accountInfoFragment", "kefuCenter", "giftCenter", "bbsCenter"};
        for (int i = 0; i < tabs.length; i++) {
            button.performClick();
            View menu = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.findViewById(101 + i).performClick();
            MemberCenter centre = next(MemberCenter.class);
            assertNotNull(tabs[i], centre.getSupportFragmentManager().findFragmentByTag(tabs[i]));
        }

        button.performClick();
        shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(105).performClick();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(200).getVisibility());
    }

    @Test
    public void noticesShowOnePagePerConfirm() throws Exception {
        server.notices.add("<p>第一条公告</p>");
        server.notices.add("<p>第二条公告</p>");
        demo();
        NoticePanel notice = nextNotice();
        assertEquals("<p>第一条公告</p>", shadowOf(noticeWeb(notice)).getLastLoadDataWithBaseURL().data);
        click(notice, "我知道了");
        assertEquals("<p>第二条公告</p>", shadowOf(noticeWeb(notice)).getLastLoadDataWithBaseURL().data);
        assertFalse(notice.isFinishing());
        click(notice, "我知道了");
        assertTrue(notice.isFinishing());
    }

    @Test
    public void initCodeFourShowsItsNoticesAndUnlocksLoginAfterThem() throws Exception {
        server.initNotices.add("<p>开服公告</p>");
        Robolectric.buildActivity(MainActivity.class).setup();
        NoticePanel notice = nextNotice();
        assertEquals("<p>开服公告</p>", shadowOf(noticeWeb(notice)).getLastLoadDataWithBaseURL().data);
        assertTrue(SDKControl.LockLogin);
        click(notice, "我知道了");
        assertFalse(SDKControl.LockLogin);
    }

    @Test
    public void initNoticeThatIsNotJsonIsSkippedAndUnlocksLogin() throws Exception {
        server.replies.put("SDKInit", "4|1|not json");
        Robolectric.buildActivity(MainActivity.class).setup();
        NoticePanel notice = nextNotice();
        assertTrue(notice.isFinishing());
        assertFalse(SDKControl.LockLogin);
    }

    private NoticePanel nextNotice() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(NoticePanel.class);
    }

    private static WebView noticeWeb(NoticePanel notice) {
        return notice.webView;
    }

    @Test
    public void upgradeDownloadsTheApkAndAsksToInstallIt() throws Exception {
        server.latestVersion = 2.0f;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("已有新版本，为使您拥有更好的游戏体验，请点击确定更新!", dialogMessage());
        confirm();
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("APK placeholder 2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertFalse(SDKControl.LockLogin);
    }

    @Test
    public void upgradeDownloadFailureClosesTheProgressAndSaysSo() throws Exception {
        server.latestVersion = 2.0f;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("已有新版本，为使您拥有更好的游戏体验，请点击确定更新!", dialogMessage());
        server.online = false;
        confirm();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertEquals("游戏更新包下载失败，请检查网络！", toast());
    }

    @Test
    public void oldUserBindsANameAndPassword() throws Exception {
        long oldId = server.addOldAccount();
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        QuickRegister bind = next(QuickRegister.class);
        edits(root(bind)).get(0).setText("boundname");
        edits(root(bind)).get(1).setText("secret9");
        click(bind, "完成注册");
        assertEquals("恭喜您,绑定用户操作成功!", dialogMessage());
        SdkServer.Account old = server.account("boundname");
        assertEquals(oldId, old.id);
        assertEquals(SdkServer.md5("secret9"), old.pwd);
        assertFalse(SDKControl.LockLogin);
    }

    /** The user refuses READ_PHONE_STATE in the system's permission check. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class PhoneStateRefused extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String permission, String packageName) {
            return Manifest.permission.READ_PHONE_STATE.equals(permission)
                    ? PackageManager.PERMISSION_DENIED : super.checkPermission(permission, packageName);
        }
    }

    @Test
    public void splashWithPermissionInitialisesAndStartsTheGame() throws Exception {
        org.robolectric.android.controller.ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class).setup();
        next(AppEntry.class);
        idleUntil(() -> !SDKControl.LockLogin);
        assertEquals(1001, SDKInstace.sEntity.AppID);

        // back from the game, or recreated: the blank splash closes and starts no second game
        splash.pause().stop().restart();
        assertTrue(splash.get().isFinishing());
        Robolectric.buildActivity(SplashActivity.class).setup(new android.os.Bundle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PhoneStateRefused.class)
    public void splashAsksTwiceThenGivesUp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        Object first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        splash.onRequestPermissionsResult(1, perms, denied);
        org.junit.Assert.assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());
        splash.onRequestPermissionsResult(1, perms, denied);
        assertEquals("您必须允许权限才能进入游戏哦！请退出游戏重新进入", toast());
        idleUntil(splash::isFinishing);
    }
}
