/*
 * Declares two no-argument callbacks, onPageStart and onPageEnd, for implementers.
 */
package com.dorvilin.cyjx.market.util;

public interface IPageStartEnd {

    public void onPageStart();
    
    public void onPageEnd();
    
}
