/*
 * Stand-in for the Adobe AIR runtime's FREObject (the AIR host is not on this machine):
 * an ActionScript value as the extension sees it, here only strings.
 */
package com.adobe.fre;

public class FREObject {
    private final String value;

    private FREObject(String value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public String getAsString() {
        return value;
    }
}
