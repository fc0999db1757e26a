/*
 * A template base for the home list's ad cards. createView measures the screen width, scales
 * padding from a 720 px design and asks the subclass for its layout. It then looks up the shared
 * view ids and calls applyLayout to size the root. A subclass layout must therefore contain those
 * ids, and applyLayout may rely on itemWidth, padding and the found views already being set.
 * bindData takes an AdItem and uses its style id to choose which title, summary, tag, image
 * options and download button are filled.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AdItem;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public abstract class BaseHomeViewHolder extends BaseHolder {
  
    protected ImageView iconView;
    protected TextView titleText,subtitleText,summaryText;
    protected Button actionButton;
    protected LinearLayout rootLayout;
    protected String category = null;
    protected View contentView;
    protected Context context;
    /**
     * itemWidth is the screen dimension from getScreenDimension(..., true), and padding is 20/720
     * of it; for example, 1080 px gives 30 px.
     */
    protected int itemWidth,padding;
    protected int state = 0;

    public BaseHomeViewHolder(Context context) {
        this.context = context;
    }

    @Override
    protected final View createView() {
      itemWidth = AndroidUtil.getScreenDimension(UIUtils.getContext(), true);
      padding = (itemWidth*20)/720;
      
      // The subclass inflates first so the lookups below search its layout.
      contentView = createContentView();
    
      iconView = (ImageView)contentView.findViewById(R.id.home_icon);
      titleText = (TextView)contentView.findViewById(R.id.home_title);
      subtitleText = (TextView)contentView.findViewById(R.id.home_subtitle);
      actionButton = (Button)contentView.findViewById(R.id.home_button);
      summaryText = (TextView)contentView.findViewById(R.id.home_desc);
      rootLayout = (LinearLayout)contentView.findViewById(R.id.relative_layout);
      
      // Called last so subclasses can adjust views that were just found.
      applyLayout();
      return contentView; 
    }
  
    protected abstract View createContentView();
    protected abstract void applyLayout();
    
    @Override
	  protected final void bindData(Object obj) {
      // The caller must pass an AdItem; anything else fails this cast.
      final AdItem adItem = (AdItem)obj;
    
      //a. ALL
      //1.1 Listener
      ItemClickListener clickListener = new ItemClickListener(this,context,adItem);
      // Each bind makes a new listener that carries the current AdItem, so a reused view opens the
      // ad now bound to it.
      rootLayout.setOnClickListener(clickListener); //RootLayout Click
      
      //1.2 Text 
      int adStyle = adItem.getStyleId();
      // Style 6 leaves the title text and color as they were.
      if (6 != adStyle){
      titleText.setText(adItem.getAdTitle());
      // Every color is a string from the style config, and Color.parseColor throws on any value it
      // cannot parse.
      titleText.setTextColor(Color.parseColor(adItem.getStyleConfig().titleColor));//Title Color
      }
      
      //1.3 Background
      rootLayout.setBackgroundColor(Color.parseColor(adItem.getStyleConfig().bgColor)); //Background Color
      
      //1.4 Image
      if ((1==adStyle) || (5==adStyle) || (6==adStyle))
    	  UMImageLoader.getInstance().displayWithOptions(adItem.getPicUrl(), iconView, DisplayImageOptionsUtils.getInstance().getOptionsC());
      else UMImageLoader.getInstance().display(adItem.getPicUrl(), iconView);
    
    //b. hasSummary (3,4)
        if ((3==adStyle) || (4==adStyle))
        {
          // Here only styles 3 and 4 fill the summary; style 2 fills it further down.
          summaryText.setText(adItem.getAdDesc());
          summaryText.setTextColor(Color.parseColor(adItem.getStyleConfig().descColor)); //Summary Color
        }
        
    //c. hasSubtitle (not 2,6)
        if ((6 == adStyle) || (2 == adStyle));
        else{
            // Every style except 2 and 6 shows the tag text as a subtitle on a rounded background,
            // using the same color for the fill and the border.
            subtitleText.setText(adItem.getStyleConfig().tagText);
            subtitleText.setTextColor(Color.parseColor(adItem.getStyleConfig().tagTextColor)); //Subtitle Color
            
          //Round background
          subtitleText.setBackgroundDrawable(AndroidUtil.createRoundedDrawable(context.getApplicationContext(), 
           Color.parseColor(adItem.getStyleConfig().tagBgColor), Color.parseColor(adItem.getStyleConfig().tagBgColor),
           AndroidUtil.dpToPx(context, 25), AndroidUtil.dpToPx(context, 10)));
          }
      
    //d. hasAction (2)
        if (2 == adStyle){
           
           // On a result, the callback stores it in the settings and shows a badge from this
           // button.
           CompaCallback compaCb = new FavoriteCallback(this, actionButton);
           
           // Only "download" ads show the button, and the trimmed typedata must be a numeric app
           // id or valueOf throws. Other types hide the button with GONE.
           if (TextUtils.equals("download",adItem.getType())){
             int appId = Integer.valueOf(adItem.getTypeData().trim());
             actionButton.setVisibility(View.VISIBLE);
             // Arguments: toast on, cancel off, no image view, and the compatibility callback; the
             // last string tags where the download came from.
             DownloadButtonListener buttonListener = new DownloadButtonListener(this,appId,context,true,false,null, compaCb, "首页_广告");
             
             actionButton.setOnClickListener(buttonListener); //Button Click
             actionButton.setText(adItem.getStyleConfig().btnText);
             actionButton.setTextColor(Color.parseColor(adItem.getStyleConfig().btnTextColor));
             
             //Round background
             actionButton.setBackgroundDrawable(AndroidUtil.createRoundedDrawable(context.getApplicationContext(), Color.parseColor(adItem.getStyleConfig().btnBgColor), Color.parseColor(adItem.getStyleConfig().btnBorderColor), 
             AndroidUtil.dpToPx(context, 50),  AndroidUtil.dpToPx(context, 22)));
             
           } else actionButton.setVisibility(View.GONE);
      
           // Style 2 always gets its description, whether or not the button is shown.
           summaryText.setText(adItem.getAdDesc());
           summaryText.setTextColor(Color.parseColor(adItem.getStyleConfig().descColor)); //Summary Color
        }
    }
}
