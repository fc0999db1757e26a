/*
 * Handles taps in ReplyDialog's expression grid: the delete cell removes text before the cursor,
 * and any other cell inserts its expression image at the cursor.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.ChatExpression;
import com.dorvilin.cyjx.market.util.ExpressionUtils;

import java.util.List;

final class ExpressionClickListener implements AdapterView.OnItemClickListener {
    final ReplyDialog owner;
    /**
     * Filled from a raw List, so each element is cast to ChatExpression only when a cell is
     * tapped.
     */
    List<ChatExpression> expressions;

    public ExpressionClickListener(ReplyDialog owner,List expressions) {
        this.owner = owner;
        this.expressions = expressions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ChatExpression expression = expressions.get(position);
        if (expression.resId == R.drawable.global_expression_delete) {
            int selected = owner.inputEdit.getSelectionStart();
            String text = owner.inputEdit.getText().toString();
            // At cursor 0 there is nothing before the cursor, so a delete tap changes nothing.
            if (selected > 0) {
                // delete a whole "[...]" expression tag that ends right before the cursor
                String lastChar = text.substring(selected - 1, selected);
                // Searches backward from the character before the cursor. For "hi[smile]" with the
                // cursor at 9, lastChar is "]" and start is 2, so indices 2 to 9 are removed,
                // leaving "hi".
                int start = text.lastIndexOf("[", selected - 1);
                if ("]".equals(lastChar) && start >= 0) {
                    int end = selected;
                    owner.inputEdit.getText().delete(start, end);
                } else {
                    owner.inputEdit.getText().delete(selected - 1, selected);
                }
            }
        } else {
            // The image height is 1.2 times the input's text size, so 20 px text gives a 24 px
            // image.
            SpannableString span = ExpressionUtils.getInstance()
                    .createImageText(owner.context, expression.resId,
                            expression.description,
                            (int) (owner.inputEdit.getTextSize() * 1.2));
            owner.inputEdit.getText().insert(owner.inputEdit.getSelectionStart(),
                    span);
        }
    }
}
