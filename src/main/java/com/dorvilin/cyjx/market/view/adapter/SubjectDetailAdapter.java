/*
 * Lays out a subject detail screen as one list. App-group rows come first, then a related-topics
 * row, then a praised-users row only when someone praised, then one row per comment id. Row types
 * 0 to 3 pick a BaseHolder subclass, and getView gives each holder its slice of the
 * SubjectDetailAppsBean. The handler's SubjectHandlerCallback polls the visible app rows through
 * listView.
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
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailAppsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.holder.detail.CommentHolder;
import com.dorvilin.cyjx.market.view.holder.detail.RelatedTopicHolder;
import com.dorvilin.cyjx.market.view.holder.detail.StarShareLikeHolder;
import com.dorvilin.cyjx.market.view.holder.detail.SubjectAppsHolder;

import java.util.List;

public final class SubjectDetailAdapter extends BaseAdapter{
	private SubjectDetailAppsBean detail;

	List<List<SubjectDetailBean.AppBean>> appGroups;
	private Context context;
	private String topicTag;
	ListView listView;
	UMImageLoader imageLoader = UMImageLoader.getInstance();
	/**
	 * Message 0 on this handler starts the 500 ms visible-row poll run by SubjectHandlerCallback;
	 * getHandler exposes it to callers.
	 */
	Handler handler = new Handler(new SubjectHandlerCallback(this));
	public SubjectDetailAdapter(SubjectDetailAppsBean detail,Context context,ListView listView) {
		this.detail=detail;
		// refreshData reads only detail, so it can run before context and listView are set; detail
		// and its topicinfo must be non-null.
		refreshData();
		this.context=context;
		this.listView=listView;
		topicTag = "专题_" +  this.detail.topicinfo.topicid;
	}
	public final Handler getHandler() {
		return handler;
	}
	private List<SubjectDetailBean.Relatedtopic> relatedTopics;
	private List<CommentIdsBean> commentIds;
	private List<StarShareDetailBean.UserInfo> praisedUsers;
	private void refreshData() {
		relatedTopics = detail.relatedtopiclist;
		commentIds = detail.commentIds;
		praisedUsers=detail.praised;
		// Each element becomes one list row; the apps are split by AndroidUtil.partitionIntoRows
		// with a size of 4.
		appGroups = AndroidUtil.partitionIntoRows(detail.applist, 4);

	}
	@Override
	public final int getCount() {
		// App rows + comment rows + 1 related-topics row, plus 1 more when praisedUsers is
		// non-empty: 3 groups, 5 comments and praise give 3 + 5 + 2 = 10.
		return detail == null ? 0 : praisedUsers == null || praisedUsers.size() == 0? appGroups.size() + commentIds.size()+ 1 : appGroups.size() + commentIds.size()+ 1 + 1;
	}


	@Override
	public final int getItemViewType(int position) {
		// With 3 app groups and praise, positions 0-2 are type 0, 3 is type 1 when relatedTopics
		// is non-null, 4 is type 3, and 5 onward are comments of type 2.
		if (position < appGroups.size()) {
			return 0;
		} else if (relatedTopics != null
				&& position < appGroups.size() + 1) {
			return 1;
		} else if (praisedUsers != null&&praisedUsers.size() != 0&& position == appGroups.size() + 1) {
			return 3;
		} else {
			return 2;
		}
	}
	@Override
	public final int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 to 3, since recycled views are matched
		// by type.
		return 4;
	}
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		Object data = null;
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				holder = new SubjectAppsHolder(context,topicTag);
			} else if (getItemViewType(position) == 1) {
				holder = new RelatedTopicHolder(context);
			} else if (getItemViewType(position) == 2){
				holder = new CommentHolder(context);
			} else if (getItemViewType(position) == 3){
				holder = new StarShareLikeHolder();
			}
			convertView = holder.getView();
		} else {
			// A recycled view comes from a row of the same type, and the code relies on its tag
			// being the matching holder.
			holder = (BaseHolder) convertView.getTag();
		}
		if (getItemViewType(position) == 0) {
			data = appGroups.get(position);
		} else if (getItemViewType(position) == 1) {
			data = relatedTopics;
		} else if (getItemViewType(position) == 2) {
			// The comment index skips the app rows, the related-topics row and, when present, the
			// praise row: position 6 with 3 groups and praise gives 6 - 3 - 2 = 1.
			if(praisedUsers == null || praisedUsers.size() == 0){
				data = commentIds.get(position - appGroups.size() - 1);
				((CommentHolder) holder).updateFloor(position - appGroups.size() - 1,detail.topicinfo.reviewcnt, detail.topicinfo.topicid);
			}else{
				data = commentIds.get(position - appGroups.size() - 2);
				((CommentHolder) holder).updateFloor(position - appGroups.size() - 2,detail.topicinfo.reviewcnt, detail.topicinfo.topicid);
			}
			((CommentHolder) holder).setReviewMap(detail.comment_map);
		} else if(getItemViewType(position) == 3){
			data = praisedUsers;
			((StarShareLikeHolder)holder).setMsgId(this.detail.topicinfo.topicid);
		}
		holder.setData(data);
		return convertView;
	}
	public final void setData(SubjectDetailAppsBean resultBean) {
		this.detail=resultBean;
		refreshData();
		notifyDataSetChanged();
	}
}
