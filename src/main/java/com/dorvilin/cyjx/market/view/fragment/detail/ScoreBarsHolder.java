/*
 * Fills the five score rows of the comments header once, in its constructor, from
 * fragment.ratingDistribution. Each row gets a percentage text and a pair of bars 3 dp tall, whose
 * layout weights split the row between that row's count and the rest of the total. With no
 * distribution, the header views stay as they were inflated.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.RatingSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;

final class ScoreBarsHolder {
    final CommentsFragment fragment;
    /**
     * The three id arrays run from the five-star row down to the one-star row, index by index.
     */
    int[] scoreIds;
    int[] leftBarIds;
    int[] rightBarIds;

    public ScoreBarsHolder(CommentsFragment fragment, View view) {
        this.fragment = fragment;
        this.scoreIds = new int[]{R.id.stars_5_num, R.id.stars_4_num, R.id.stars_3_num, R.id
                .stars_2_num, R.id.stars_1_num};
        this.leftBarIds = new int[]{R.id.stars_5_left_bar, R.id.stars_4_left_bar, R.id
                .stars_3_left_bar, R.id.stars_2_left_bar, R.id.stars_1_left_bar};
        this.rightBarIds = new int[]{R.id.stars_5_right_bar, R.id.stars_4_right_bar, R.id
                .stars_3_right_bar, R.id.stars_2_right_bar, R.id.stars_1_right_bar};
        RatingSummary ratingDistribution = fragment.ratingDistribution;
        if (ratingDistribution != null) {
            // total is the count that the percentages and bar weights are measured against.
            int total = ratingDistribution.getRatingCount();

            for (int i = 0; i < 5; i++) {
                TextView percent = (TextView) view.findViewById(this.scoreIds[i]);
                TextView left = (TextView) view.findViewById(this.leftBarIds[i]);
                TextView right = (TextView) view.findViewById(this.rightBarIds[i]);
                int each;
                // The getter follows the index: i from 0 to 4 reads getRating1 to getRating5.
                if (i == 0) {
                    each = ratingDistribution.getRating1();
                } else if (1 == i) {
                    each = ratingDistribution.getRating2();
                } else if (2 == i) {
                    each = ratingDistribution.getRating3();
                } else if (3 == i) {
                    each = ratingDistribution.getRating4();
                } else {
                    each = ratingDistribution.getRating5();
                }

                // A zero total shows 0% instead of dividing by zero.
                if (total == 0) {
                    percent.setText("0%");
                } else {
                    // Integer division truncates: a count of 7 out of 30 gives 700 / 30 = 23%.
                    percent.setText((each * 100) / total + "%");
                }

                // Width 0 with weight each, against the right bar's weight total - each, gives the
                // left bar each/total of the row: 7 of 30 fills about 23%.
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0,
                        AndroidUtil.dpToPx(fragment.getActivity(), 3.0F), each);
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0,
                        AndroidUtil.dpToPx(fragment.getActivity(), 3.0F), total - each);
                left.setLayoutParams(leftParams);
                right.setLayoutParams(rightParams);
            }
        }

    }
}
