/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvilin.cyjx.market.view.holder;

public class EmptyHolder {
}
