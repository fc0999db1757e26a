/*
 * A callback that receives the integer index of a user's choice.
 */
package com.dorvilin.cyjx.market.view;

public interface ChoiceListener {

	public abstract void onClick(int index);
}
