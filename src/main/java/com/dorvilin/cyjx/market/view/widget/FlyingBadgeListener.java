/*
 * Declares no methods and serves only as the type of the listener argument taken by the flying
 * badge view's constructor.
 */
package com.dorvilin.cyjx.market.view.widget;

public abstract interface FlyingBadgeListener
{
}
