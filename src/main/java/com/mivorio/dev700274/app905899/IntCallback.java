/*
 * Listener interface that is handed one new int value.
 */
package com.mivorio.dev700274.app905899;

public interface IntCallback {
    void onValueChanged(int value);
}
