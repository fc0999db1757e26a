/*
 * Looks up the download-area views of DetailActivity_ once by resource id and keeps them in public
 * fields. DownloadProgressListener2 and DownloadStatusHandler read those fields through
 * activity.viewHolder. The AnimatedProgressBar wraps three of the looked-up views. The holder must
 * be built after the activity's content view is set, or findViewById returns null.
 */
package com.dorvilin.cyjx.market.view;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;

public final class DetailViewHolder {
    final DetailActivity_ activity;
    public Button downloadButton;
    public Button openButton;
    public AnimatedProgressBar progressView;
    public TextView percentText;
    public RelativeLayout rootLayout;
    public TextView sizeText;
    public TextView speedText;

    public DetailViewHolder(DetailActivity_ activity) {
        this.activity = activity;
        this.rootLayout = ((RelativeLayout) activity.findViewById(2131755655));
        this.progressView = new AnimatedProgressBar(activity, activity.findViewById(2131756129), ((ProgressBar) activity.findViewById(2131755631)), ((TextView) activity.findViewById(2131756130)));
        this.downloadButton = ((Button) activity.findViewById(2131755660));
        this.openButton = ((Button) activity.findViewById(2131755656));
        this.sizeText = ((TextView) activity.findViewById(2131755657));
        this.speedText = ((TextView) activity.findViewById(2131755658));
        this.percentText = ((TextView) activity.findViewById(2131755659));
    }
}
