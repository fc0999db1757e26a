/*
 * Shows each Issue's question as one task_list_item row for a TaskListDialog. Rows handed back for
 * recycling are reused instead of being inflated again. Each bind writes the question into the
 * title view and attaches a new ChannelClickListener, which reaches the dialog and the channels
 * list through this adapter's package fields.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.Issue;

import java.util.List;

final class ChannelAdapter extends BaseAdapter{
	final TaskListDialog dialog;

	@Override
	public final Object getItem(int position) {
		return channels.get(position);
	}

	private Context context;
	List<Issue> channels;

	public ChannelAdapter(TaskListDialog dialog,Context context, List channels) {
		this.dialog = dialog;
		this.context = context;
		this.channels = channels;
	}

	@Override
	public final int getCount() {
		return channels.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.task_list_item, null);
		}
		TextView dismissLabel = (TextView) convertView
				.findViewById(R.id.title_task_list_item);
		dismissLabel.setText(channels.get(position).question);
		// A fresh listener per bind keeps a recycled row tied to its current position.
		dismissLabel.setOnClickListener(new ChannelClickListener(this,position));
		return convertView;
	}

}
