/*
 * Receives ShareSDK callbacks for a share action and turns each outcome into a localized message
 * shown as a toast. Cancel and success each pick a fixed string. An error whose text mentions
 * NotExistException is mapped by platform name to an install prompt, and any other error gets a
 * generic failure string. The chosen text goes into the message field, and showToast posts a
 * ShareToastTask that reads that field on the UI thread.
 */
package com.dorvilin.cyjx.market.view.adapter.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.HashMap;

public class ShareListener implements PlatformActionListener
{
	int width;
	int height;
	Context context;
	/**
	 * Written by each callback just before showToast; ShareToastTask reads it when it runs, not
	 * when it is posted.
	 */
	String message;

	public ShareListener(final int width, final int height)
	{
		this(width, height, null);
		this.context = UIUtils.getContext();
	}
	
	public ShareListener(final Context context)
	{
		this.context = context;
	}

	private ShareListener(int width, int height, Context context)
	{
		this.width = width;
		this.height = height;
		this.context = null;
	}

	public final void setWidth(int width)
	{
		this.width = width;
	}

	public final void setHeight(int height)
	{
		this.height = height;
	}

	@Override
	public void onCancel(Platform platform, int actionType)
	{
		message = context.getResources().getString(R.string.share_c);
		showToast();
	}

	@Override
	public void onComplete(Platform platform, int actionType,
			HashMap<String, Object> stringObjectHashMap)
	{
		message = context.getResources().getString(R.string.cn_share_ok);
		showToast();
	}

	@Override
	public void onError(Platform plat, int actionType, Throwable t)
	{
		String errorMessage= t.toString();
		// The test is on the throwable's text, so any exception whose toString contains this name
		// takes the not-installed branch.
		if(errorMessage.contains("NotExistException")){
			// Platforms not matched below keep this generic prompt. Yixin and YixinMoments share
			// one prompt, as do Wechat and WechatMoments, and QZone and QQ.
			message = context.getResources().getString(R.string.share_app_not_installed);
			if(plat.getName().equals("Yixin")){
				message = context.getResources().getString(R.string.share_install_yixin);
			}
			else if(plat.getName().equals("YixinMoments"))
			{
				message = context.getResources().getString(R.string.share_install_yixin);
			}
			else if(plat.getName().equals("Wechat"))
			{
				message = context.getResources().getString(R.string.share_install_wechat);
			}
			else if(plat.getName().equals("WechatMoments"))
			{
				message = context.getResources().getString(R.string.share_install_wechat);
			}
			else if(plat.getName().equals("SinaWeibo"))
			{
				message = context.getResources().getString(R.string.share_install_sina_weibo);
			}
			else if(plat.getName().equals("QZone"))
			{
				message = context.getResources().getString(R.string.share_install_qq);
			}
			else if(plat.getName().equals("QQ"))
			{
				message = context.getResources().getString(R.string.share_install_qq);
			}
		}
		else
		{
			// Every error that does not mention NotExistException ends here, whatever the
			// platform.
			message = context.getResources().getString(R.string.share_f);
		}
		showToast();
	}

	private void showToast()
	{
		UIUtils.runOnUiThread(new ShareToastTask(this));
	}
}
