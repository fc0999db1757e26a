package com.dorvilin.cyjx.market.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Auto-install, once the user switches it on (AccessiblityGuideActivity shows how): on the system
 * installer's screens it presses the buttons that carry an install through.
 */
public class HYAccessibilityService extends AccessibilityService {
	private static final String[] BUTTONS = { "安装", "下一步", "完成", "确定" };

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		AccessibilityNodeInfo root = getRootInActiveWindow();
		if (root == null) {
			return;
		}
		for (String text : BUTTONS) {
			List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
			for (AccessibilityNodeInfo node : nodes) {
				if (node.isEnabled() && node.isClickable() && text.contentEquals(node.getText())) {
					node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
					return;
				}
			}
		}
	}

	@Override
	public void onInterrupt() {
	}
}
