/*
 * Handles a tap on one keyword cell of the recommendation grid: it reports a click event built
 * from the cell's row group and column, then hands the cell's text to the owning view's listener
 * when one is set.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;

final class KeywordClickListener implements View.OnClickListener {
    final int column;
    final int row;
    final KeywordGridRunnable parent;

    KeywordClickListener(KeywordGridRunnable keywordGridRunnable, int row, int column) {
        parent = keywordGridRunnable;
        this.row = row;
        this.column = column;
    }

    @Override
    public final void onClick(View view) {
        String eventId = null;
        // Rows 0 and 1 form the app group and rows 2 and 3 form the game group, and column arrives
        // 1-based, so row 2, column 3 reports the game prefix followed by 3.
        if (row < 2) {
            eventId = "搜索_搜索历史_应用_" + column;
        } else {
            eventId = "搜索_搜索历史_游戏_" + column;
        }
        AnalysisReporter.onClick(eventId);
        if (parent.owner.callback != null) {
            String query = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(query)) {
                parent.owner.callback.onKeywordSelected(query);
            }
        }
    }
}
