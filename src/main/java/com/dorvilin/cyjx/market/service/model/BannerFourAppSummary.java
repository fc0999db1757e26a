/*
 * Plain holder for a single-image banner section: a title, a banner string, style and banner type
 * ids, and its apps. Callers fill the public fields, and bannerSize starts as two zeros.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * banner单图样式
 *
 */
public final class BannerFourAppSummary implements Serializable {
    public String subjectTitle;
    public List<AppSummary> appList;
    public String banner;
    public int styleId;
    public int[] bannerSize = new int[2];
    public int bannerType;

    @Override
    public final String toString() {
        return "BannerFourAppSummary [subjectTitle=" + subjectTitle
                + ", banner=" + banner + ", appList=" + appList + "]";
    }

}
