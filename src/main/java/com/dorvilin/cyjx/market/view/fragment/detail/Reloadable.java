/*
 * Single-method contract for something that can be asked to reload.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

public interface Reloadable {
    void reload();
}
