/*
 * Plain holder for a list-style banner section with a title, a banner string, a style id, typeData
 * and its apps. Callers fill the public fields, bannerSize starts as two zeros, and toString
 * leaves out styleId and bannerSize.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * banner列表样式
 *
 */
public final class BannerListAppSummary implements Serializable {

    public String subjectTitle;
    public List<AppSummary> appList;
    public String banner;
    public int styleId;
    public int[] bannerSize = new int[2];

    public int typeData;

    @Override
    public final String toString() {
        return "BannerListAppSummary [subjectTitle=" + subjectTitle + ", typedata="
                + typeData + ", banner=" + banner + ", appList=" + appList
                + "]";
    }

}
