/*
 * Example of the AIR host's part for the ANE (the AIR runtime is not on this machine): under
 * Robolectric, with the server stand-in on 127.0.0.1, it starts SplashActivity, builds the AppEntry
 * activity that it starts, then acts as the game's ActionScript: createContext, the "ANEUtils"
 * function, calls with a function name and JSON parameters, and prints every status event.
 */
package host;

import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obviza.shangwansdk.SWSDKExtension;
import com.obviza.shangwansdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import cn.jalvetor.zzcs.AppEntry;
import sdkserver.SdkServer;

@RunWith(HostRunner.class)
public class AneExample {
    /** Every status event the context dispatched, as "code level". */
    public static final List<String> events = new ArrayList<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AneExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the game as AIR would and returns the extension's context. */
    public static FREContext startGame() throws Exception {
        SdkServer.shared();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent entry = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(AppEntry.class, entry).setup();
        FREContext.statusListener = (code, level) -> {
            System.out.println("status event: " + code + " " + level);
            synchronized (events) {
                events.add(code + " " + level);
            }
        };
        return new SWSDKExtension().createContext("");
    }

    /** What ActionScript does: ANEUtils with a function name and its JSON parameters. */
    public static FREObject call(FREContext context, String name, String json) {
        FREFunction function = context.getFunctions().get("ANEUtils");
        return function.call(context, new FREObject[] {FREObject.newObject(name), FREObject.newObject(json)});
    }

    /** Runs the main looper until an event with that code has been dispatched. */
    public static String await(String code) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                for (String event : events) {
                    if (event.startsWith(code + " ")) {
                        return event;
                    }
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + code + " event");
    }

    @Test
    public void run() throws Exception {
        FREContext context = startGame();
        call(context, "sdkInitializeWithParams", "{}");
        await("PayInit");
        call(context, "sdkLogin", "{}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("screen opened: " + login.getComponent().getShortClassName());
        call(context, "sdkLogout", "{}");
        await("PayLogout");
    }
}
