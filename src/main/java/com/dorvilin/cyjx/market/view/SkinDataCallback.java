/*
 * Result callback for loading skins. On success it stores the result as the activity's skins and
 * calls showResult. Any error calls showError, whatever the code.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.List;

/**
 * 加载完数据后回调
 */
final class SkinDataCallback implements ResultCallback{
    final BackGroundSkinActivity activity;

    SkinDataCallback(BackGroundSkinActivity backGroundSkinActivity)
    {
        this.activity=backGroundSkinActivity;
    }

    @Override
    public void onSuccess(Object result, int code) {
        // Unchecked cast, so the result must be a List of String URLs.
        activity.skins=(List<String>)result;
        activity.showResult();
    }

    @Override
    public void onError(int code) {
        activity.showError();
    }
}
