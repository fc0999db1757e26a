/*
 * Holds the child views of one subject row, looked up once by id so that binding code and the
 * praise tasks can reach them without searching again. Each cast requires the view with that id to
 * have the declared type. floatText and praiseCount are the fields the praise animation changes.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;
import com.dorvilin.cyjx.market.view.widget.RatioImageView;

final class PraiseViewHolder {
         RatioImageView cover;
         TextView titleView;
         TextView timeView;
         TextView tipView;
         TextView floatText;
         TextView praiseCount;
         ImageView praiseImage;
         LinearLayout footer;
         CircleImageView avatar;
         TextView nameView;
         TextView tagView;
         /**
          * This is the back-reference the praise tasks use to reach the adapter's items, animation
          * and context.
          */
         final SubjectAdapter adapter;

        /**
         * The constructor looks up eleven child views of the given row view. timeView is filled in
         * here even though it is declared separately.
         */
        public PraiseViewHolder(SubjectAdapter adapter, View view) {
            this.adapter = adapter;

            this.cover = (RatioImageView) view.findViewById(R.id.image);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.floatText = (TextView) view.findViewById(R.id.float_text);
            this.praiseCount = (TextView) view.findViewById(R.id.praise_count);
            this.praiseImage = (ImageView) view.findViewById(R.id.image_praise);
            this.footer = (LinearLayout) view.findViewById(R.id.footer);
            this.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.timeView = (TextView) view.findViewById(R.id.time);
            this.tipView = (TextView) view.findViewById(R.id.tip);
            this.tagView = (TextView)view.findViewById(R.id.tag);
        }
    }
