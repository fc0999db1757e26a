/*
 * Backs the comments list with one header row followed by one row per entry in
 * fragment.commentsInfos. Position 0 is the rating header, built by ScoreBarsHolder, and every
 * later position p binds commentsInfos[p-1] through CommentsFragment.bindComment. Two view types
 * keep recycled header and comment rows apart, and each row's holder is kept in its tag.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.CommentInfo;

public final class CommentsAdapter extends BaseAdapter {
    final CommentsFragment fragment;

    public CommentsAdapter(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // The extra 1 counts the header: three comments give a count of 4. commentsInfos must be
        // non-null here.
        return fragment.commentsInfos.size() + 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is type 0 and any other position type 1, so the list only passes a recycled
        // view of the matching layout back in.
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public final Object getItem(int position) {
        // The header position returns the boxed position itself; position 2 returns
        // commentsInfos.get(1).
        if (position > 0 && fragment.commentsInfos != null) {
            return fragment.commentsInfos.get(position - 1);
        }
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            switch (position) {

                case 0:
                    convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                            R.layout.layout_comments_header, null);
                    // ScoreBarsHolder fills the bars in its constructor, so the header shows the
                    // distribution as it stood when the header was first inflated.
                    convertView.setTag(new ScoreBarsHolder(fragment, convertView));
                    break;
                default:
                    convertView = LayoutInflater.from(fragment.getActivity())
                            .inflate(R.layout.comments_item, null);
                    CommentViewHolder holder = new CommentViewHolder(this.fragment, convertView);
                    convertView.setTag(holder);
                    // Offset by one to skip the header: position 1 binds index 0.
                    CommentsFragment.bindComment(fragment, holder,
                            (CommentInfo) fragment.commentsInfos.get(position - 1), position - 1);
                    break;
            }
        } else {
            switch (position) {

                case 0:
                    // A recycled header is returned as it is; its bars are not redrawn.
                    convertView.getTag();
                    break;
                default:
                    // The view type split guarantees this tag is a CommentViewHolder, so the cast
                    // holds.
                    CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
                    CommentsFragment.bindComment(fragment, holder,
                            (CommentInfo) fragment.commentsInfos.get(position - 1), position - 1);
                    break;
            }
        }

        return convertView;
    }
}
