/*
 * Lets a type supply a text label through a single getter.
 */
package com.dorvilin.cyjx.market.view;

public abstract interface Labeled
{
  public abstract String getLabel();
}
