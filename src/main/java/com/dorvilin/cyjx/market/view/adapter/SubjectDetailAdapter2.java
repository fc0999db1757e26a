/*
 * Shows a subject detail page as one list. The app card modules come first, then one
 * related-topics row, then a likers row when praised is non-empty, then one row per comment id.
 * Each row type has its own BaseHolder subclass, created when no view is recycled and otherwise
 * read back from the view tag. Once message 0 reaches the handler, AdapterScrollCallback and
 * VisibleItemsRefresher use the listView and modules fields to re-register download listeners on
 * visible app rows every 500 ms.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.CommentIdsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailConfigBean;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.holder.detail.AppCardHolder;
import com.dorvilin.cyjx.market.view.holder.detail.CommentHolder2;
import com.dorvilin.cyjx.market.view.holder.detail.RelatedTopicHolder2;
import com.dorvilin.cyjx.market.view.holder.detail.StarLikersHolder;

import java.util.List;

public final class SubjectDetailAdapter2 extends BaseAdapter {
	private SubjectDetailConfigBean topicInfo;

	/**
	 * Package-visible so VisibleItemsRefresher can check whether any modules exist.
	 */
	List<SubjectDetailConfigBean.APPCard> modules;
	private List<SubjectDetailBean.Relatedtopic> relatedTopics;
	private List<CommentIdsBean> commentIds;
	private List<StarShareDetailBean.UserInfo> praised;

	private Context context;

	ListView listView;

	private SubjectDetailConfigBean.Config config;

	UMImageLoader imageLoader = UMImageLoader.getInstance();
	private String topicTag;

	/**
	 * Its callback re-posts message 0 after every run, so the refresh loop keeps going once
	 * started. Outside code reaches the handler through getHandler.
	 */
	Handler handler = new Handler(new AdapterScrollCallback(this));

	public Handler getHandler() {
		return handler;
	}

	public SubjectDetailAdapter2(SubjectDetailConfigBean detailBean,
								 Context context, ListView listView) {
		// bindData reads only from detailBean, so it can run before context and listView are set.
		// It needs topicinfo and its config to be non-null.
		this.topicInfo = detailBean;
		bindData();
		this.context = context;
		this.listView = listView;
		// The tag becomes, for example, 专题_42 for topic id 42, and each AppCardHolder receives it.
		topicTag = "专题_" + topicInfo.topicinfo.topicid;
	}

	private void bindData() {
		relatedTopics = topicInfo.relatedtopiclist;
		praised = topicInfo.praised;
		commentIds = topicInfo.commentIds;
		this.modules = topicInfo.topicinfo.config.modules;
		this.config = topicInfo.topicinfo.config;
	}

	/**
	 * Rows are modules plus comments plus one related-topics row, plus one more when praised has
	 * entries. For example, 3 modules, 5 comments and 2 likers give 3+5+1+1 = 10 rows.
	 */
	public int getCount() {
		if (topicInfo == null) {
			return 0;
		} else {
			if (praised == null || praised.size() == 0) {
				return modules.size() + commentIds.size() + 1;
			} else {
				return modules.size() + commentIds.size() + 1 + 1;
			}
		}
	}

	/**
	 * With 3 modules, non-null related topics and likers, positions 0–2 are cards (type 0), 3 is
	 * the related row (1), 4 is likers (3), and 5 onward are comments (2).
	 */
	public int getItemViewType(int position) {

		if (position < modules.size()) {
			return 0;
		} else if (relatedTopics != null
				&& position < modules.size() + 1) {
			return 1;
		} else if (praised != null && praised.size() != 0
				&& position == modules.size() + 1) {
			return 3;
		} else {
			return 2;
		}

	}

	/**
	 * getItemViewType returns values from 0 to 3, and each must stay below this count for per-type
	 * view recycling.
	 */
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Always null; getView takes row data from the lists itself.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Object data = null;
		BaseHolder holder = null;

		if (convertView == null) {
			// The holder class follows the row type, and recycled views are handed back per type,
			// so a recycled view carries a holder of the matching class.
			if (getItemViewType(position) == 0) {
				holder = new AppCardHolder(context, config,topicTag);
			} else if (getItemViewType(position) == 1) {
				holder = new RelatedTopicHolder2(context);
			} else if (getItemViewType(position) == 2) {
				holder = new CommentHolder2(context);
			} else if (getItemViewType(position) == 3) {
				holder = new StarLikersHolder();
			}

			convertView = holder.getView();

		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		if (getItemViewType(position) == 0) {
			data = modules.get(position);

		} else if (getItemViewType(position) == 1) {
			data = relatedTopics;
		} else if (getItemViewType(position) == 2) {
			// The comment index subtracts the card rows, the related row and, when present, the
			// likers row. With 3 modules and likers, position 5 is comment 0; without likers,
			// position 4 is comment 0.
			if(praised != null && praised.size() != 0){
				data = commentIds.get(position - modules.size() -2);
				((CommentHolder2) holder).setFloor(position - modules.size() -2, topicInfo.topicinfo.reviewcnt,topicInfo.topicinfo.topicid);
			} else {
				data = commentIds.get(position - modules.size() -1);
				((CommentHolder2) holder).setFloor(position - modules.size() -1, topicInfo.topicinfo.reviewcnt,topicInfo.topicinfo.topicid);
			}
			((CommentHolder2) holder).setReviews(topicInfo.comment_map);
		} else if (getItemViewType(position) == 3) {
			data = praised;
			((StarLikersHolder) holder).setMsgId(topicInfo.topicinfo.topicid);
		}
		// Depending on type, setData receives one module, the related-topic list, one comment id
		// or the likers list.
		holder.setData(data);
		return convertView;
	}

	/**
	 * Replaces the whole bean, recomputes the cached lists and redraws the rows. The topicTag
	 * built in the constructor is kept.
	 */
	public void setDetailBean(SubjectDetailConfigBean detailBean) {
		this.topicInfo = detailBean;
		bindData();
		notifyDataSetChanged();
	}
}
