/*
 * Calls navigateTo(4) on the personal activity; WebJavascriptBridge posts it through the
 * fragment's handler rather than navigating on the JavaScript thread.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class GotoLoginRunnable implements Runnable {
    
    final WebJavascriptBridge bridge;
    
    GotoLoginRunnable(WebJavascriptBridge bridge){
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.fragment.personalActivity.navigateTo(4);
    }

}
