/*
 * Backs a list of subject comments. Each row shows the commenter's name and avatar, a relative or
 * absolute time, a reply line addressed to the topic's user name, and a floor number. Rows are
 * inflated once, their child views are cached in a CommentViewHolder4 stored as the view tag, and
 * every getView call rebinds them.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.SubjectCommentHeaderSummary;
import com.dorvilin.cyjx.market.service.model.SubjectCommentSummary;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CommentAdapter extends BaseAdapter
{
	/**
	 * 专题评论适配器
	 */
	   private Context context;

	   private SubjectCommentHeaderSummary topic;
       
	   private List<SubjectCommentSummary> items;

	   public final Object getItem(int position)
	   {
		   return items.get(position);
	   }
      
	   /**
	    * The list is kept by reference and read directly by getCount, getItem and getView, so
	    * later changes to it appear only after notifyDataSetChanged.
	    */
	   public CommentAdapter(Context context, List<SubjectCommentSummary> datas, SubjectCommentHeaderSummary topic)
	   {
		   	this.context = context;
		   	items = datas;
		   	this.topic = topic;
	   }

	   public final int getCount()
	   {
	    return items.size();
	   }

	   public final long getItemId(int position)
	   {
	    return position;
	   }

	   public final View getView(final int position, View convertView, ViewGroup parent)
	   {
	    CommentViewHolder4 holder;
	    if (convertView == null)
	    {
	      convertView = View.inflate(this.context, R.layout.topic_comment_item, null);

		    holder = new CommentViewHolder4(this,convertView);
	      convertView.setTag(holder);
	    }
	    else
	    {
	      holder = (CommentViewHolder4)convertView.getTag();
	    }
	    final SubjectCommentSummary commentItem = this.items.get(position);
        
	    holder.nameView.setText(commentItem.userInfo.nickname);
	    holder.contentView.setText(commentItem.deviceModel);
	    //setTime
	    long time = commentItem.date * 1000L;
	    SimpleDateFormat commentFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.CHINA);
	    String commentTime = commentFormat.format(new Date(time));
	    // The comment time and the current time are printed in the same dotted pattern and split,
	    // so index 0 is the year, 1 the month, 2 the day, 3 the hour, 4 the minute and 5 the
	    // second.
	    String[] commentTimes = commentTime.split("\\.");

	    SimpleDateFormat presentFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.CHINA);
	    String presentTime = presentFormat.format(new Date(System.currentTimeMillis()));
	    String[] presentTimes = presentTime.split("\\.");

	    int[] commentCalendar = new int[commentTimes.length];
	    int[] presentCalendar = new int[presentTimes.length];
	    // Both arrays come from the same pattern and have equal length, so the loop can bound
	    // presentTimes by commentTimes.length.
	    for (int i = 0; i < commentTimes.length; i++) {
	    	commentCalendar[i] = Integer.parseInt(commentTimes[i]);
	    	presentCalendar[i] = Integer.parseInt(presentTimes[i]);
	    }

	    String commentTimeText;
	    // An earlier year shows the full date. A different month or day shows month and day when
	    // the year matches, otherwise the full date. The same day falls through to the hour and
	    // minute checks.
	    if (commentCalendar[0] < presentCalendar[0]) {// 年份不匹配,直接显示日期
	    	commentTimeText = DateFormat.format("yyyy年MM月dd日", time).toString();
	    } else if (commentCalendar[2] != presentCalendar[2] || commentCalendar[1] != presentCalendar[1]) {// 和当前不在同月份或者在今年
	    	if (commentCalendar[0] == presentCalendar[0]) {
	    		commentTimeText = DateFormat.format("MM月dd日", time).toString();
	    	} else {
	    		commentTimeText = DateFormat.format("yyyy年MM月dd日", time).toString();
	    	}
	    } else if (commentCalendar[0] == presentCalendar[0] && commentCalendar[1] == presentCalendar[1] && commentCalendar[2] == presentCalendar[2] && commentCalendar[3] < presentCalendar[3]) {// 在同年月日,且不同时
	    	commentTimeText = (presentCalendar[3] - commentCalendar[3]) + "小时前";
	    } else if (commentCalendar[0] == presentCalendar[0] && commentCalendar[1] == presentCalendar[1] && commentCalendar[2] == presentCalendar[2] && commentCalendar[3] == presentCalendar[3]) {// 同年月日同小时,显示分钟
	    	// Within the same hour the minute fields are subtracted. A comment at 16:10 seen at
	    	// 16:30 reads 20分钟前.
	    	commentTimeText = (presentCalendar[4] - commentCalendar[4]) + "分钟前";
	    } else {// 其他情况直接显示日期
	    	commentTimeText = DateFormat.format("yyyy年MM月dd日", time).toString();
	    }
	    holder.timeView.setText(commentTimeText);
      
	    // The avatar address and the recycled CircleImageView are handed to the shared
	    // UMImageLoader instance.
	    UMImageLoader.getInstance().display(commentItem.userInfo.avatar, holder.avatar);
	    
	    holder.replyView.setText("回复"+this.topic.userName+": "+commentItem.content);
	    // extraCount is shown as the floor number with the 楼 suffix, for example 3楼.
	    holder.floorView.setText(commentItem.extraCount +"楼");
	    
	    return convertView;
	   }
	}
