/*
 * Binds one topic review row: the text with emoji replaced, a 1-based position number, a relative
 * or absolute date, the poster's name, and an expand button shown only for long text.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectReviewBean;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class SubjectReviewHolder extends BaseHolder {

    private View itemView;
    private TextView nameView;
    private TextView indexView;
    private TextView dateView;

    public SubjectReviewHolder() {
    }

    @Override
    protected View createView() {
        itemView = View.inflate(UIUtils.getContext(), R.layout.subject_each_review_item, null);
        contentView = (TextView) itemView.findViewById(R.id.review_content);
        expandView = (TextView) itemView.findViewById(R.id.review_expand_button);
        indexView = (TextView) itemView.findViewById(R.id.index);
        dateView = (TextView) itemView.findViewById(R.id.date);
        nameView = (TextView) itemView.findViewById(R.id.name);
        expandView.setOnClickListener(new ExpandToggleListener(this));
        return itemView;
    }
    TextView contentView;
    TextView expandView;
    @Override
    protected void bindData(Object data) {
        SubjectReviewBean mData = (SubjectReviewBean) data;
        // Empty content is only logged, so the content view keeps whatever text it showed before;
        // emoji are sized at 1.2 times the text size.
        if (!TextUtils.isEmpty(mData.content)) {
            contentView.setText(ExpressionUtils.getInstance().replaceEmoji(mData.content, (int) (contentView.getTextSize() * 1.2)));
        } else {
            Log.i("LC", "bean.content:" + mData.content);
        }
        // The expression is evaluated left to right, so position 0 first becomes the number 1 and
        // then the string "1".
        indexView.setText(position + 1 + "");
        // 如果当前时间大于两天，替换文字
        if (Math.ceil((System.currentTimeMillis() - (mData.date * 1000l))
                / 24 / 60 / 60 / 1000.0F) - 2 > 0) {
            dateView.setText(DateFormat.format("MM/dd kk:mm", mData.date * 1000l));
        } else {
            dateView.setText(UIUtils
                    .formatTimeAgo(mData.date));

        }
        if (mData.userinfo != null && !TextUtils.isEmpty(mData.userinfo.nickname)) {
            nameView.setText(mData.userinfo.nickname);
        } else {
            nameView.setText(mData.username);
        }
        // The button appears only when the content has more than 100 characters.
        expandView.setVisibility(
                !TextUtils.isEmpty(mData.content) && mData.content.length() > 100 ? View.VISIBLE : View.GONE);
    }
}
