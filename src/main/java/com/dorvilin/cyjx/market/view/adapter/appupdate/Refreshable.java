/*
 * Callback contract; UpdateAdapter's listener receives refresh after an app is ignored.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

public interface Refreshable {

    void refresh();

}
