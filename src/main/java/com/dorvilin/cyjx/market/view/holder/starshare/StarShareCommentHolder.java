/*
 * Shows the first comments of a star share post below its detail. bindData builds a
 * RelatedPostAdapter from the post's comment map and id list, and shows either an empty view or a
 * see-all link. updateComments later refreshes that adapter, or creates one if bindData never ran.
 * The see-all link opens the full list through CommentsClickListener.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;
import com.dorvilin.cyjx.market.view.adapter.RelatedPostAdapter;
import com.dorvilin.cyjx.market.view.customview.SubjectRelateListView;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论的Holder
 */
public final class StarShareCommentHolder extends BaseHolder {

    private SubjectRelateListView listView;
    private RelatedPostAdapter adapter;
    private View itemView;
    private RelativeLayout emptyView;
    StarShareDetailActivity activity;
    private View moreView;

    /**
     * The context must be a StarShareDetailActivity; any other type throws ClassCastException
     * here.
     */
    public StarShareCommentHolder(Context baseActivity) {
        activity = (StarShareDetailActivity) baseActivity;
    }

    @Override
    protected View createView() {
        itemView = View.inflate(UIUtils.getContext(), R.layout.star_share_detail_comments_view, null);
        emptyView = (RelativeLayout) itemView.findViewById(R.id.empty_view);
        listView = (SubjectRelateListView) itemView.findViewById(R.id.comments_sub_list);
        moreView = itemView.findViewById(R.id.see_all_comments);
        return itemView;
    }

    @Override
    protected void bindData(Object data) {
        StarShareDetailBean topicDetailBean =(StarShareDetailBean)data;

        Map<String, CommentSummary> summaryMap = new HashMap<>();
        // Comments are copied into a new map before the adapter gets them; a null commentsContent
        // makes putAll throw NullPointerException.
        summaryMap.putAll(((StarShareDetailBean) data).commentsContent);
        if (summaryMap.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        moreView.setOnClickListener(new CommentsClickListener(this));
        // A fresh adapter is built on every bind, replacing any adapter that updateComments
        // created.
        adapter = new RelatedPostAdapter(activity, summaryMap,
                topicDetailBean.mCommentIds,listView);
        adapter.setTotalFloors(topicDetailBean.msginfo.reviewcnt);
        // This line reads this.data rather than the parameter, so the holder's data must already
        // be set to a StarShareDetailBean.
        adapter.setHighlightIndex(((StarShareDetailBean) this.data).msginfo.id);
        listView.setAdapter(adapter);
    }

    boolean hasData = false;

    /**
     * 更新评论
     */
    public final void updateComments(Map<String, CommentSummary> commentsContent,
                               List<CommentId> commentsId, int reviewcnt) {
        // With no adapter yet, an empty update shows the empty view and returns without touching
        // the see-all link; a non-empty update builds the adapter.
        emptyView.setVisibility(View.GONE);
        if (adapter == null) {
            if (commentsContent != null && commentsContent.size() != 0) {
                emptyView.setVisibility(View.GONE);
                adapter = new RelatedPostAdapter(activity, commentsContent,
                        commentsId, listView);
                listView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (commentsContent != null && commentsContent.size() != 0) {
                emptyView.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
                adapter.updateData(commentsContent, commentsId);
                // requestLayout makes the list measure again for the new number of rows.
                listView.requestLayout();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
                return;
            }
        }
        // This line is reached only when comments were applied; an empty update returns earlier
        // and leaves the old total in place.
        adapter.setTotalFloors(reviewcnt);
    }
}
