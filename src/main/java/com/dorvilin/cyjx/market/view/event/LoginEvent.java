package com.dorvilin.cyjx.market.view.event;

/**
 * Posted when the user logged in (true) or out (false).
 */
public class LoginEvent {
	public boolean loginState;

	public LoginEvent(boolean loginState) {
		this.loginState = loginState;
	}
}
