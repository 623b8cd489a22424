/*
 * Stand-in for the ANE base class BaseExtension (part of the AIR host's side): the extension's
 * life cycle around createContext.
 */
package com.adobe.air;

import com.adobe.fre.FREExtension;

public abstract class BaseExtension implements FREExtension {
    @Override
    public void initialize() {
    }

    @Override
    public void dispose() {
    }
}
