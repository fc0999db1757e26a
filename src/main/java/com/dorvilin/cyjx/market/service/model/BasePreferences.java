/*
 * Base for preference helpers. The context field initializer runs before the constructor body, so
 * the constructor can fetch the shared preferences and their editor from it and leave them in
 * protected fields for subclasses.
 */
package com.dorvilin.cyjx.market.service.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

public abstract class BasePreferences {
	protected SharedPreferences prefs = null;
	protected SharedPreferences.Editor editor = null;
	protected Context context = ContextUtil.getContext();
	public BasePreferences() {
		this.prefs = SetPreferences.getPreferences(context);
		this.editor = SetPreferences.getEditor(context);
	}
	
}
