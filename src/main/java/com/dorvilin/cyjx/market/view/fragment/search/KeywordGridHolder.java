/*
 * Binds the twelve keyword TextViews of the recommendation layout into a 4 by 3 grid and keeps the
 * grid's container, so the grid can be filled and shown by row and column index.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import java.lang.reflect.Array;

final class KeywordGridHolder {
    LinearLayout container;
    TextView[][] keywordViews;
    /** 拥有者*/
    final SearchRecommendView owner;

    public KeywordGridHolder(SearchRecommendView searchRecommendView, View view) {
        owner = searchRecommendView;

        // Array.newInstance with dimensions {4, 3} gives the same shape as new TextView[4][3],
        // four rows of three cells, which matches the loops that fill the grid.
        int[] dimensions = new int[2];
        dimensions[0] = 4;
        dimensions[1] = 3;
        keywordViews = ((TextView[][]) Array.newInstance(TextView.class, dimensions));

        container = ((LinearLayout) view.findViewById(R.id.fragment_search_recommend_container));
        // Each row reads its three cells left to right from the layout ids, so keywordViews[i][j]
        // is row i+1, cell j+1 of the layout.
        keywordViews[0][0] = ((TextView) view.findViewById(R.id.keyword_1st_1st));
        keywordViews[0][1] = ((TextView) view.findViewById(R.id.keyword_1st_2nd));
        keywordViews[0][2] = ((TextView) view.findViewById(R.id.keyword_1st_3rd));

        keywordViews[1][0] = ((TextView) view.findViewById(R.id.keyword_2nd_1st));
        keywordViews[1][1] = ((TextView) view.findViewById(R.id.keyword_2nd_2nd));
        keywordViews[1][2] = ((TextView) view.findViewById(R.id.keyword_2nd_3rd));

        keywordViews[2][0] = ((TextView) view.findViewById(R.id.keyword_3rd_1st));
        keywordViews[2][1] = ((TextView) view.findViewById(R.id.keyword_3rd_2nd));
        keywordViews[2][2] = ((TextView) view.findViewById(R.id.keyword_3rd_3rd));

        keywordViews[3][0] = ((TextView) view.findViewById(R.id.keyword_4th_1st));
        keywordViews[3][1] = ((TextView) view.findViewById(R.id.keyword_4th_2nd));
        keywordViews[3][2] = ((TextView) view.findViewById(R.id.keyword_4th_3rd));
    }

}
