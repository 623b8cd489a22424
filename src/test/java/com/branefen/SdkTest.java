package com.branefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.biz.control.SDKControl;
import com.branefen.core.SDKInstace;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.HostRunner;
import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: one server stand-in for the JVM, the SDK's static state reset per test. */
@RunWith(HostRunner.class)
public abstract class SdkTest {
    protected SdkServer server;
    private final java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    private java.io.PrintStream stdout;

    @Before
    public void capturePrinted() {
        stdout = System.out;
        final java.io.PrintStream console = stdout;
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true, java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Ends the test's screens: the panel, then every window, so that the countdowns and replies
     * still on their way touch only detached views and no stale window is laid out in the next test.
     */
    @org.junit.After
    public void closeWindows() {
        System.setOut(stdout);
        com.branefen.view.common.FloatingPanel.singleton().close();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            global.removeView(global.getRootView(name), true);
        }
    }

    /** What the program printed on standard output during this test (the demo's callbacks print). */
    protected String printed() {
        return new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Before
    public void resetSdk() throws Exception {
        server = SdkServer.shared();
        server.online = true;
        server.latestVersion = 0f;
        server.notices.clear();
        server.initNotices.clear();
        server.payUserType = "w2|z2";
        server.payDisCount = "1";
        server.replies.clear();
        SDKInstace.sEntity = null;
        SDKInstace.uEntity = null;
        SDKControl.LockLogin = true;
    }

    /** The demo screen, once SDK init has answered. */
    protected MainActivity demo() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> !SDKControl.LockLogin);
        return activity;
    }

    /** Logs in through the demo's first button and the login screen. */
    protected void login(MainActivity demo, String name, String password) throws InterruptedException {
        click(demo, "注册登录(界面+快速登录)");
        com.branefen.view.login.MemberLogin login = next(com.branefen.view.login.MemberLogin.class);
        type(root(login), name, password);
        click(login, "登录");
        idleUntil(() -> SDKInstace.uEntity != null);
    }

    private static int accounts;

    /** A new account of its own on the server, logged in on the demo screen. */
    protected SdkServer.Account newAccountLoggedIn(MainActivity demo) throws InterruptedException {
        String name = "player" + (100 + accounts++);
        SdkServer.Account account = server.addAccount(name, SdkServer.md5("secret1"));
        login(demo, name, "secret1");
        return account;
    }

    /** Runs the action with System.exit refused; the action must try to exit. */
    protected static void expectExit(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            org.junit.Assert.fail("no System.exit");
        } catch (SecurityException expected) {
            // the process would have ended here
        } finally {
            System.setSecurityManager(old);
        }
    }

    /** Builds the activity the program started last, which must be of that class. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the server to receive a call of that name with that parameter value. */
    protected SdkServer.Call awaitCall(String name, String param, Object value) throws InterruptedException {
        idleUntil(() -> server.last(name) != null && String.valueOf(value).equals(server.last(name).params.get(param)));
        return server.last(name);
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** The message dialog on screen, progress dialogs and custom panels left aside. */
    protected static AlertDialog dialogShown() throws InterruptedException {
        idleUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                    && dialog.findViewById(android.R.id.message) != null;
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses the positive button of the dialog on screen. */
    protected static void confirm() throws InterruptedException {
        dialogShown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog that shows next. */
    protected static String dialogMessage() throws InterruptedException {
        return ((TextView) dialogShown().findViewById(android.R.id.message)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The text fields under the view, in screen order. */
    protected static List<EditText> edits(View view) {
        List<EditText> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Types the texts into the text fields under the view, in screen order; null skips a field. */
    protected static void type(View root, String... texts) {
        List<EditText> edits = edits(root);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                edits.get(i).setText(texts[i]);
            }
        }
    }

    /** The first view under this one that shows exactly this text. */
    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(View root, String text) {
        TextView view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, String text) {
        click(root(activity), text);
    }
}
