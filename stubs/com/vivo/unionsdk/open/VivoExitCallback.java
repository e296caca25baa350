/*
 * Stand-in for Vivo's union SDK, which no registry serves: only what the project calls.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
