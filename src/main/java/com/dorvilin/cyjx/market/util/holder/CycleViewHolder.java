/*
 * Plain holder for one list row's labels, progress bar, title and position; every field is public
 * and is filled by the caller.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.widget.ProgressBar;
import android.widget.TextView;

public class CycleViewHolder{
    public TextView statusText;
    public TextView percentText;
    public TextView nameText;
    public TextView sizeText;
    public ProgressBar progressBar;
    public String title;
    public int position;
    public CycleViewHolder(){ }
}
