package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

/**
 * The app a star recommends in a post, as handed to the share sheet: the post title with the
 * recommended app's data.
 */
public final class ShareAppInfo implements Serializable {
    public int appId;
    public String appName;
    public String title;
    public String brief;
    public String thumb;
    public String version;
    public String size;
    public String downloads;
    public String downloadUrl;
    public int starLevel;
}
