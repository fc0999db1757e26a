/*
 * Dialog listing issues in a ListView under an inflated header. It keeps the caller's list as the
 * source and a working copy that the adapter shows. removeItemsById rebuilds the copy from the
 * source and drops the matching entries, then refreshes the adapter. show() also refreshes before
 * showing.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.Issue;

import java.util.ArrayList;

public final class TaskListDialog extends Dialog
{
	private Context context;
	SelectCallback listener;
	private ListView listView;
	private View headerView;
	private ArrayList<Issue> items;
	private ArrayList<Issue> sourceItems;
	private ChannelAdapter adapter;

	public TaskListDialog(Context context, SelectCallback selectCallback, ArrayList<Issue> items)
	{
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		this.listener = selectCallback;
		this.sourceItems = items;
		// The copy is the list the adapter holds; the source list is only read, so removals never
		// change the caller's list.
		this.items = new ArrayList<Issue>(sourceItems);
		resetItems();
		adapter = new ChannelAdapter(this, context, this.items);
	}

	@Override
	protected final void onCreate(Bundle bundle)
	{
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.task_list_dialog);
		listView = (ListView)findViewById(R.id.security_issues_lv);
		headerView = View.inflate(context, R.layout.task_list_header, null);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	/** Restores the full list, then drops the items with the given id. */
	public final void removeItemsById(int id)
	{
		resetItems();
		for (int i = 0; i < items.size(); i++)
		{
			Issue _item = items.get(i);
			if(_item.issueId == id)
			{
				// Stepping i back keeps the element that slides into slot i from being skipped;
				// with ids [3, 3, 5] and id 3, both 3s are removed.
				items.remove(i--);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void resetItems()
	{
		items.clear();
		items.addAll(sourceItems);
	}

	@Override
	public final void show()
	{
		// Refreshing first makes the list match the working copy each time the dialog opens.
		adapter.notifyDataSetChanged();
		super.show();
	}
}
