/*
 * Callback interface that receives a piece of selected text.
 */
package com.dorvilin.cyjx.market.view.widget;

public interface TextSelectListener {
    void onTextSelected(String text);
}
