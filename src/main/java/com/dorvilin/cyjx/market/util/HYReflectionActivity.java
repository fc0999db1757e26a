/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvilin.cyjx.market.util;

public class HYReflectionActivity {
}
