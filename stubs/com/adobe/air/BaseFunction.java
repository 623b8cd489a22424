/*
 * Stand-in for the ANE base class BaseFunction: call() routes the function name in args[0] to the
 * sdk and open methods, with the JSON object in args[1] as a map of strings;
 * disPatchEventWithParams sends an event to the context as a status event (code = event name,
 * level = the data as JSON).
 */
package com.adobe.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseFunction implements FREFunction {
    private FREContext context;

    @Override
    public FREObject call(FREContext ctx, FREObject[] args) {
        context = ctx;
        String name = args[0].getAsString();
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (args.length > 1 && args[1] != null && args[1].getAsString() != null) {
            try {
                JSONObject json = new JSONObject(args[1].getAsString());
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, json.get(key).toString());
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad parameters for " + name, e);
            }
        }
        String result;
        switch (name) {
            case "sdkInitializeWithParams": result = sdkInitializeWithParams(params); break;
            case "sdkLogin": result = sdkLogin(params); break;
            case "sdkLogout": result = sdkLogout(params); break;
            case "sdkSetRoleWithParams": result = sdkSetRoleWithParams(params); break;
            case "sdkCreateRole": result = sdkCreateRole(params); break;
            case "sdkPayWithParams": result = sdkPayWithParams(params); break;
            case "sdkExitGame": result = sdkExitGame(params); break;
            case "openTempSession": result = openTempSession(params); break;
            case "openQuestion": result = openQuestion(params); break;
            case "openRenZheng": result = openRenZheng(params); break;
            case "openSVIP": result = openSVIP(params); break;
            default: throw new IllegalArgumentException("unknown function " + name);
        }
        return result == null ? null : FREObject.newObject(result);
    }

    protected void disPatchEventWithParams(String event, HashMap<String, Object> data) {
        if (context != null) {
            // The FREContext stub hands the event to its listener at once on the calling thread,
            // or drops it when no listener is set; AIR instead queues the status event for
            // ActionScript to receive later.
            context.dispatchStatusEventAsync(event, new JSONObject(data).toString());
        }
    }

    protected abstract String sdkInitializeWithParams(HashMap<String, Object> params);

    protected abstract String sdkLogin(HashMap<String, Object> params);

    protected abstract String sdkLogout(HashMap<String, Object> params);

    protected abstract String sdkSetRoleWithParams(HashMap<String, Object> params);

    protected abstract String sdkCreateRole(HashMap<String, Object> params);

    protected abstract String sdkPayWithParams(HashMap<String, Object> params);

    protected abstract String sdkExitGame(HashMap<String, Object> params);

    protected abstract String openTempSession(HashMap<String, Object> params);

    protected abstract String openQuestion(HashMap<String, Object> params);

    protected abstract String openRenZheng(HashMap<String, Object> params);

    protected abstract String openSVIP(HashMap<String, Object> params);
}
