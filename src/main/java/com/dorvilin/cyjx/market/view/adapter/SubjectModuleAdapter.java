/*
 * Lays out a module-based subject screen as one list. Each configured module contributes a picture
 * row followed by one row per app; then come a related-topics row, a praised-users row only when
 * someone praised, and one row per comment id. Row types 0 to 4 pick a BaseHolder subclass, and
 * getView feeds each holder its part of the SubjectDetailBean. ModuleHandlerCallback polls the
 * visible app rows through listView and items.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.CommentIdsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.holder.detail.AppItemHolder;
import com.dorvilin.cyjx.market.view.holder.detail.CommentHolder2;
import com.dorvilin.cyjx.market.view.holder.detail.ImageHolder;
import com.dorvilin.cyjx.market.view.holder.detail.RelatedTopicHolder2;
import com.dorvilin.cyjx.market.view.holder.detail.StarLikersHolder;

import java.util.ArrayList;
import java.util.List;

public final class SubjectModuleAdapter extends BaseAdapter {
	private SubjectDetailBean detail;

	List<Object> items;
	private Context context;
	private String topicTag;
	ListView listView;
	UMImageLoader imageLoader = UMImageLoader.getInstance();
    /**
     * Message 0 starts the 500 ms poll run by ModuleHandlerCallback; getHandler exposes this
     * handler to callers.
     */
    Handler handler = new Handler(new ModuleHandlerCallback(this));
	public SubjectModuleAdapter(SubjectDetailBean detail,Context context,ListView listView) {
		this.detail=detail;
		// Runs before context is set because refreshData uses only detail; detail, topicinfo and
		// topicinfo.config must be non-null.
		refreshData();
		this.context=context;
		this.listView=listView;
		topicTag = "专题_" +  this.detail.topicinfo.topicid;
	}
	public final Handler getHandler() {
		return handler;
	}
	private SubjectDetailBean.TopicConfig config;
	private List<SubjectDetailBean.Relatedtopic> relatedTopics;
	private List<CommentIdsBean> commentIds;
	private List<StarShareDetailBean.UserInfo> praisedUsers;
	private void refreshData() {
		relatedTopics = detail.relatedtopiclist;
		commentIds = detail.commentIds;
		praisedUsers=detail.praised;
		// Flattens modules in order: modules {pic A, 2 apps} and {pic B, 1 app} give items [A,
		// app, app, B, app]. A null or empty module list gives no items.
		List<SubjectDetailBean.SubjectAppInfo> list = detail.topicinfo.config.modules;
		List<Object> _items = new ArrayList<Object>();
		if(list != null && list.size() != 0){
			for(int i = 0; i < list.size(); i++){
				_items.add(list.get(i).pic);
				_items.addAll(list.get(i).appList);
			}
		}
		items = _items;
		config = detail.topicinfo.config;
	}
	@Override
	public final int getCount() {
		// Item rows + comment rows + 1 related-topics row, plus 1 when praisedUsers is non-empty:
		// 5 items, 4 comments and praise give 5 + 4 + 2 = 11.
		return detail == null ? 0 : praisedUsers == null || praisedUsers.size() == 0? items.size() + commentIds.size() + 1 : items.size() + commentIds.size() + 1 + 1;
	}


	@Override
	public final int getItemViewType(int position) {
		if (position < items.size()) {
			// Picture entries are Strings and become type 0; any other item is an app, type 1.
			if(items.get(position) instanceof String) {
				return 0;
			}else{
				return 1;
			}
		} else if (relatedTopics != null
				&& position < items.size() + 1) {
			// With 5 items, position 5 is type 2 when relatedTopics is non-null, and position 6 is
			// type 4 when praise exists.
			return 2;
		} else if (praisedUsers != null&&praisedUsers.size() != 0&& position == items.size() + 1) {
			return 4;
		} else {
			return 3;
		}
	}
	@Override
	public final int getViewTypeCount() {
		// Covers the five types 0 to 4 that getItemViewType returns; recycled views are matched by
		// type.
		return 5;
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
			if (getItemViewType(position) == 1) {
				holder = new AppItemHolder(context,config,topicTag);
			} else if (getItemViewType(position) == 0) {
				holder = new ImageHolder();
			} else if (getItemViewType(position) == 2) {
				holder = new RelatedTopicHolder2(context);
			} else if (getItemViewType(position) == 3){
				holder = new CommentHolder2(context);
			} else if (getItemViewType(position) == 4) {
				holder = new StarLikersHolder();
			}
			convertView = holder.getView();
		} else {
			// Reuses the holder stored as the recycled view's tag, which has the same type as this
			// row.
			holder = (BaseHolder) convertView.getTag();
		}
		if (getItemViewType(position) == 1) {
			data = items.get(position);
		} else if (getItemViewType(position) == 0) {
			// bgColor is applied only to picture rows that have a config with a bgColor.
			// Color.parseColor throws if bgColor is not a colour string.
			if(config != null && !TextUtils.isEmpty(config.bgColor))
				holder.getView().setBackgroundColor(Color.parseColor(config.bgColor));
			data = items.get(position);
		} else if (getItemViewType(position) == 2) {
			data = relatedTopics;
		} else if (getItemViewType(position) == 3) {
			// The comment index skips item rows, the related-topics row and, when present, the
			// praise row: position 8 with 5 items and praise gives 8 - 5 - 2 = 1.
			if(praisedUsers == null || praisedUsers.size() == 0){
				data = commentIds.get(position - items.size() - 1);
				((CommentHolder2) holder).setFloor(position - items.size() - 1,detail.topicinfo.reviewcnt, detail.topicinfo.topicid);
			}else{
				data = commentIds.get(position - items.size() - 2);
				((CommentHolder2) holder).setFloor(position - items.size() - 2,detail.topicinfo.reviewcnt, detail.topicinfo.topicid);
			}
			((CommentHolder2) holder).setReviews(detail.comment_map);
		} else if(getItemViewType(position) == 4){
			data = praisedUsers;
			((StarLikersHolder)holder).setMsgId(this.detail.topicinfo.topicid);
		}
		holder.setData(data);
		return convertView;
	}
	public final void setData(SubjectDetailBean resultBean) {
		this.detail=resultBean;
		refreshData();
		notifyDataSetChanged();
	}
}
