/*
 * Applies album page results on the fragment's handler. Codes 0 and 5 pass parsed photo rows to
 * addPhotoRows. Codes 2, 6 and 7 set isLastPage, and 6 and 7 also switch the footer to the
 * network-error or no-more-data text once at least 12 rows are shown. Codes 1, 3 and 4 change
 * nothing on screen. After any code but 8, the load flags are reset and a delayed 8 resizes the
 * footer.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.util.List;

final class AlbumHandleCallback implements Handler.Callback {
	final StarAlbumFragment fragment;

	AlbumHandleCallback(StarAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// When the activity is gone or finishing, the message is dropped before any view is
		// touched, and the load flags are left as they are.
		if (this.fragment.getActivity() == null
				|| this.fragment.getActivity().isFinishing()) {
			return false;
		}
		List imgs = null;
		// Only codes 0 and 5 read imgs; the parse-error path in AlbumLoadCallback sends its code
		// without setting obj.
		if (msg.obj != null) {
			imgs = (List) msg.obj;
		}
		switch (msg.what) {
		case 0:
			this.fragment.addPhotoRows(imgs);
			break;
		case 1:
			break;
		case 4:
			break;
		case 2:
			this.fragment.isLastPage = true;
			break;
		case 3:
			break;
		case 6:
			// The footer is only shown once 12 or more rows exist; with fewer, only the flag and
			// the toast take effect.
			if (this.fragment.photoRows.size() >= 12) {
				this.fragment.loadingLayout.setVisibility(View.VISIBLE);
				this.fragment.footerProgress.setVisibility(View.GONE);
				this.fragment.footerText.setText("网络连接错误");
			}
			this.fragment.isLastPage = true;
			ToastUtils.show(this.fragment.getActivity(), "网络连接错误", true,
					AndroidUtil.dpToPx(this.fragment.getActivity(), 10.0F));
			break;
		case 5:
			this.fragment.addPhotoRows(imgs);
			if (this.fragment.photoRows.size() >= 12) {
				this.fragment.loadingLayout.setVisibility(View.VISIBLE);
				this.fragment.footerProgress.setVisibility(View.VISIBLE);
				this.fragment.footerText.setText("正在加载...");
			}
			break;
		case 7:
			if (this.fragment.photoRows.size() >= 12) {
				this.fragment.loadingLayout.setVisibility(View.VISIBLE);
				this.fragment.footerProgress.setVisibility(View.GONE);
				this.fragment.footerText.setText("没有更多数据");
			}
			this.fragment.isLastPage = true;
			break;
		case 8:
			this.fragment.adjustFooterHeight();
			// The load flags belong to the page results; a page may be loading by now.
			return false;
		}
		// Every message except 8 schedules an 8 one second later, which calls adjustFooterHeight.
		// Message 8 returned above, so it neither reschedules itself nor resets the load flags.
		if (msg.what != 8) {
			this.fragment.handler.sendEmptyMessageDelayed(8, 1000L);
		}
		this.fragment.isLoadingMore = false;
		this.fragment.canLoadMore = true;
		return false;
	}
}
