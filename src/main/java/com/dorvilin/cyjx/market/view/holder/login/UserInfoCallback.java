/*
 * Handles the device-registration reply for the nickname page's retry. It stores the userinfo
 * object in the holder and sets the pager to SUCCESS, or to ERROR when the object is absent, the
 * body is not valid JSON, or the request fails.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的回调,根据结果设置页面状态
 */
final class UserInfoCallback implements ResultCallback {
  final NicknameLoadingPager pager;

  UserInfoCallback(NicknameLoadingPager pager) {
    this.pager = pager;
  }

  @Override
  public void onSuccess(Object result, int requestId) {
    JSONObject object;
    try {
      object = new JSONObject((String) result);
      // optJSONObject returns null for a missing or non-object value, which leads to the ERROR
      // branch.
      pager.owner.userInfo = object.optJSONObject("userinfo");
      if(pager.owner.userInfo!=null){
        pager.owner.loadingPager.setState(LoadState.SUCCESS);
      }else{
        pager.owner.loadingPager.setState(LoadState.ERROR);
      }
    } catch (JSONException e) {
      //页面状态:异常
      pager.owner.loadingPager.setState(LoadState.ERROR);
      e.printStackTrace();
    }
    
  }

  @Override
  public void onFailure(int requestId) {
    pager.owner.loadingPager.setState(LoadState.ERROR);
  }

}
