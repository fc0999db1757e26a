/*
 * Shows a home-screen row of pending app updates: up to four icons, a count, a "more" area and an
 * update button. createView inflates the layout and must run before bindData, which rebuilds the
 * list from UserAccount.updateTasks and refreshes the icons. A single UpdateClickListener, made in
 * createView, serves every clickable view and reads this holder's apps list and context.
 * UpdateAllTask also reads that list, so whatever the last bind stored is what those later clicks
 * act on.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.ThumbImageView;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateViewHolder extends BaseHolder {

	//State variables
	List<AppSummary> apps;
    final Context context;
    
    //UI variables
	private View itemView;
	/**
	 * Exactly four slots, matching the four icon ids looked up in createView.
	 */
	private ImageView[] thumbViews;
	private LinearLayout moreLayout;
	private TextView countText,updateButton;
	private UpdateClickListener clickListener;
	/**
	 * Equals min(apps.size(), 4); for example 6 pending updates give 4 and 2 give 2.
	 */
	private int displayCount; //显示个数
	
	public AppUpdateViewHolder(Context context) {
	  apps = new ArrayList<AppSummary>();
	  this.context = context;
	}

	@Override
	protected final void bindData(Object data) {
	    this.rootView.setVisibility(View.VISIBLE);

		// Clearing first keeps repeated binds from piling up copies of the same tasks.
		apps.clear();
	    apps.addAll(UserAccount.updateTasks.values());
		
		displayCount = apps.size()<4?apps.size():4;
		// The count shows every pending update, not only the icons on screen.
		countText.setText(""+apps.size());  //设置升级个数
		
        // Icons past displayCount are hidden here; the click listener checks apps.size()
        // before opening one.
        for (int i=0; i<displayCount;i++){
        	thumbViews[i].setVisibility(View.VISIBLE);
        	thumbViews[i].setOnClickListener(clickListener);
        	// Each visible slot gets a 100x100 thumbnail of the app at the same index.
        	UMImageLoader.getInstance().displayImage(apps.get(i).thumb, new ThumbImageView(thumbViews[i],100,100));
        }
        // Leftover slots use INVISIBLE rather than GONE, so the row keeps its four-slot spacing.
        for (int i=displayCount; i<thumbViews.length;i++){
        	thumbViews[i].setVisibility(View.INVISIBLE);
        }
	}

  @Override
  protected final View createView() {
      itemView = View.inflate(UIUtils.getContext(), R.layout.view_home_app_update, null);

      thumbViews = new ImageView[4];
      // Index 0 to 2 pick their own icon id and index 3 falls through to the last one.
      for (int i=0;i<4;i++)
    	  thumbViews[i] = (ImageView)itemView.findViewById(i==0?R.id.home_app_update_icon1:
    	  1==i?R.id.home_app_update_icon2:2==i?R.id.home_app_update_icon3:R.id.home_app_update_icon4);
	  moreLayout = (LinearLayout)itemView.findViewById(R.id.home_app_update_more);
	  countText = (TextView)itemView.findViewById(R.id.home_app_update_num);
	  updateButton = (TextView)itemView.findViewById(R.id.home_app_update_button);

	  //Bind
	  clickListener = new UpdateClickListener(this);
	  moreLayout.setOnClickListener(clickListener);
	  updateButton.setOnClickListener(clickListener);

      return itemView;
  }
}
