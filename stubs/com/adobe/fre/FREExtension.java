/*
 * Stand-in for the Adobe AIR runtime's FREExtension: the entry of a native extension.
 */
package com.adobe.fre;

public interface FREExtension {
    FREContext createContext(String contextType);

    void initialize();

    void dispose();
}
