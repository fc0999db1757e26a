/*
 * Handles the three tap targets of a recommend row, told apart by view id: the left divider opens
 * the post's detail screen in comment mode, the praise badge records a praise, and the transfer
 * container opens the app share dialog. One instance is built per getView binding and shares the
 * summary and holder with the adapter. Its changes to summary.praised and summary.praisedcnt
 * therefore survive the next rebind. The praised field starts from summary.praised and is set by
 * this class and by its result callbacks.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.ShareAppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;

final class PraiseClickListener implements OnClickListener {
    final StarAreaAdapter adapter;
    final StarAreaListSummary summary;
    final int position;
    final MoodItemViewHolder holder;

    /**
     * Local copy of the praise state; once it is true, further badge taps do nothing.
     */
    boolean praised;

    PraiseClickListener(StarAreaAdapter adapter, StarAreaListSummary summary, int position,
            MoodItemViewHolder holder) {
        this.adapter = adapter;
        this.summary = summary;
        this.position = position;
        this.holder = holder;
        this.praised = summary.praised;
    }

    @Override
    public final void onClick(View v) {
        if (R.id.recommend_left_divider == v.getId()) {
            // commentListener is optional; the detail screen starts either way.
            if(adapter.commentListener != null){
                adapter.commentListener.onPositionSelected(position);
            }
            int uid = summary.userinfo.uid;
            int msgid = summary.id;
            int type = summary.userinfo.type;
            // First image URL, or null when imglist is null or empty.
            String pic = summary.imglist == null || summary.imglist.length < 1 ? null : summary.imglist[0];
            
            Intent intent = new Intent();
            // adapter.context must be an Activity, because the start below casts it to call
            // startActivityForResult with request code 1.
            intent.setClass(adapter.context, StarShareDetailActivity.class);
            intent.putExtra("picurl", pic);
            intent.putExtra("uid", uid);
            intent.putExtra("msgid", msgid);
            intent.putExtra("type", type);
            intent.putExtra("action", "comment");
            ((Activity) adapter.context).startActivityForResult(intent, 1);
        } else if (R.id.recommend_praise_badge == v.getId()) {
            // Logged-out users are sent to tourist login and nothing is praised.
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
            } else {
                // One BusinessRequest is created on first use and then shared by every row of the
                // adapter.
                if (null == adapter.praiseService) {
                    adapter.praiseService = new BusinessRequest();
                }

                if (!UserAccount.getInstance().loggedIn) {
                    this.praised = UserAccount.getInstance().favourDynamicIds.contains(summary.id);
                }

                if (!this.praised) {
                    if (!UserAccount.getInstance().loggedIn) {
                        UserAccount.getInstance().favourDynamicIds.add(summary.id);
                        adapter.praiseService.sendByType(summary.id, 5, new LocalPraiseCallback(this));
                    } else {
                        adapter.praiseService.send(summary.id, UserAccount.getInstance().uid, 5,
                                UserAccount.getInstance().accessKey, new RemotePraiseCallback(this));
                    }
                    // State and UI change at once, before the request answers; neither result
                    // callback undoes them.
                    summary.praised = true;
                    this.praised = true;
                    holder.hintText.setVisibility(View.VISIBLE);

                    Animation slideToBottom = AnimationUtils
                            .loadAnimation(UIUtils.getContext(), R.anim.slide_from_top_to_bottom);

                    slideToBottom.setAnimationListener(new PraiseHintAnimationListener(this));

                    Animation slideFromBottom = AnimationUtils
                            .loadAnimation(UIUtils.getContext(), R.anim.slide_from_bottom_to_top);

                    holder.hintText.startAnimation(slideToBottom);
                    holder.moreIcon.startAnimation(slideFromBottom);
                    holder.moreIcon.setImageResource(R.drawable.star_area_praised);
                    // Increments the model count as well, so a post with 12 praises shows 13 now
                    // and after the row is rebound.
                    holder.viewText.setText(String.valueOf(++summary.praisedcnt));
                    // Same praised colour that getView applies.
                    holder.viewText.setTextColor(Color.parseColor("#3077e3"));
                }
            }
        } else if (R.id.recommend_item_transfer_container == v.getId()) {
            // Copies the recommended app's fields from recdata, which getView also reads for these
            // rows.
            ShareAppInfo appInfo = new ShareAppInfo();
            appInfo.title = summary.title;
            appInfo.appName = summary.recdata.rec_title;
            appInfo.appId = summary.recdata.appid;
            appInfo.downloadUrl = summary.recdata.filedownloadurl;
            appInfo.thumb = summary.recdata.thumb;
            appInfo.starLevel = summary.recdata.starlevel;
            appInfo.downloads = summary.recdata.downs;
            appInfo.version = summary.recdata.appversion;
            appInfo.size = summary.recdata.size;
            appInfo.brief = summary.recdata.rec_brief;
            
            adapter.shareHelper.showAppShare(adapter.context, appInfo, summary.userinfo.nickname, summary.id,
                    new ShareResultCallback(adapter, adapter.context, holder, summary));
        }
    }
}
