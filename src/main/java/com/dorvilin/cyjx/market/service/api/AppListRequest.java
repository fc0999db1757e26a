/*
 * Request for one page of an app list under command id 100. Its parameters become a JSON string
 * that serves twice: as the request body via writeBody, and as the DataCache key used by
 * AppDataCallback and BannerLoader. Two requests with equal parameters therefore share one cache
 * entry.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.Response;
import com.dorvilin.cyjx.market.service.device.DefaultResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载APP列表数据的Api
 */
public final class AppListRequest extends Request {
    private int modelId;
    /**
     * -1 means no second-level filter; buildParams leaves the key out for any negative value.
     */
    private int secondLevelId = -1;
    private int sortBy;
    private int pageNumber;
    private String registerId;
    private int refresh = 1;

    public AppListRequest(int modelId, int sortBy, int pageNumber, int refresh) {
        this.modelId = modelId;
        this.sortBy = sortBy;
        this.pageNumber = pageNumber;
        this.refresh = refresh;
        commandId = 100;
    }

    public AppListRequest(int modelId, int sortBy, int pageNumber, int secondLevelId, int refresh) {
        // Delegating first sets commandId and the other fields before secondLevelId is
        // overwritten.
        this(modelId, sortBy, pageNumber, refresh);
        this.secondLevelId = secondLevelId;
    }

    @Override
    public final Response createResponse() {
        return new DefaultResponseHandler();
    }

    @Override
    protected final void writeBody(ByteArrayOutputStream output) throws IOException {
        writeWithCommonParams(output, buildParams());
    }

    protected final String buildParams() {
        JSONObject jo = new JSONObject();

        try {
            jo.put("modelid", modelId);
            jo.put("pagenumber", pageNumber);
            // org.json removes a key put with a null value, so "registerid" appears only while
            // registerId is non-null.
            jo.put("registerid", registerId);
            jo.put("refresh", refresh);
            if (secondLevelId >= 0) {
                jo.put("secondlevelid", secondLevelId);
            }
            // Example: sortBy 0 with secondLevelId -1 gives a body with only modelid, pagenumber,
            // refresh and, if set, registerid.
            if (sortBy > 0) {
                jo.put("sortby", sortBy);
            }
        } catch (JSONException e) {
            // If a put fails, the keys added before it are still returned.
            e.printStackTrace();
        }

        return jo.toString();
    }
}
