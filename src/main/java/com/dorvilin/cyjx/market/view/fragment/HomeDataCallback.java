package com.dorvilin.cyjx.market.view.fragment;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import org.json.JSONObject;

/**
 * 	创建此类主要是用于具体的实现首页信息的网络请求回调处理，然后,
 *     通知对应的fragment进行解析
 */
 final class HomeDataCallback implements ResultCallback {
	final HomeFragment fragment;
	
	 int type;
	
	/**
	 * <br>功能简述: 构造函数
	 * @param type
	 */
	public HomeDataCallback(HomeFragment fragment,int type) {
		this.fragment = fragment;
		this.type = type;
	}

	
	/**
	 * @param result 仅支持json格式
	 * @param requestId
	 */
	@Override
	public  final void onSuccess(Object result, int requestId) {
		// result must be a JSONObject. Parsing is handed to renderHomeData with the request type.
		JSONObject jsonObject = (JSONObject)result;
		// 解析数据
		fragment.renderHomeData(jsonObject, type);;
	}
	
	/**
	 * @param errorCode
	 */
	@Override
	public final void onFailure(int errorCode) {
		// While attached, a failure reaches cacheLoadHandler with what set to the request type and
		// arg1 set to the error code.
		if(this.fragment.getActivity() != null){
			Message message = Message.obtain();
			message.what = type;
			message.arg1 = errorCode;
	        fragment.cacheLoadHandler.sendMessage(message);
		}
		
	}
	
}
