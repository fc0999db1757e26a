/*
 * Parses one album page of image URLs into rows of three and sends them to StarAlbumFragment's
 * handler. Images that do not fill a row stay in the fragment's currentRow across pages, and
 * lastRowSize records the length of the last shown row, so a load-more that adds nothing can be
 * detected. The message code marks rows arriving (0, 5), an empty first page (2), no more data (7)
 * or a failure (1, 6).
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumLoadCallback implements ResultCallback {
	final StarAlbumFragment fragment;
	Message message;

	public AlbumLoadCallback(StarAlbumFragment fragment) {
		this.fragment = fragment;
		this.message = Message.obtain();
	}

	@Override
	public final void onResponse(Object response, int count) {
		String results = (String) response;
		List nRow = new ArrayList();
		try {
			JSONObject json = new JSONObject(results);
			JSONArray imgs = json.optJSONArray("list");
			for (int i = 0; imgs != null && i < imgs.length(); i++) {
				this.fragment.currentRow.add(imgs.optString(i));
				// The inner loop moves currentRow into nRow once it holds three URLs. Example:
				// starting from an empty currentRow, seven URLs give two full rows and leave one
				// URL in currentRow.
				for (int size = this.fragment.currentRow.size(); size == 3; size = this.fragment.currentRow.size()) {
					nRow.add(this.fragment.currentRow);
					this.fragment.currentRow = new ArrayList();
				}
			}
			// A partial row is sent only when no rows are shown yet or the last shown row is
			// already full.
			if ((this.fragment.currentRow.size() > 0)
					&& ((this.fragment.photoRows.size() == 0) || (((List) this.fragment.photoRows
							.get(this.fragment.photoRows.size() - 1)).size() == 3))) {
				nRow.add(this.fragment.currentRow);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.message.what = this.fragment.isLoadingMore ? 6 : 1;
			this.fragment.handler.sendMessage(this.message);
			return;
		}
		this.message.obj = nRow;
		if (this.fragment.isLoadingMore) {
			// Example: with lastRowSize 1, an empty page leaves nRow empty and currentRow at 1, so
			// the code is 7.
			if ((nRow.size() <= 0)
					&& (this.fragment.currentRow.size() <= this.fragment.lastRowSize))
				this.message.what = 7;
			else
				this.message.what = 5;
		} else if ((nRow.size() <= 0)
				|| (((List) nRow.get(nRow.size() - 1)).size() == 0)) {
			this.message.what = 2;
		} else {
			this.message.what = 0;
		}

		this.fragment.handler.sendMessage(this.message);
		if (this.fragment.photoRows.size() > 0)
			this.fragment.lastRowSize = ((List) this.fragment.photoRows
					.get(this.fragment.photoRows.size() - 1)).size();
	}

	@Override
	public final void onError(int errorCode) {
		this.message.what = 1;
		if (this.fragment.isLoadingMore) {
			this.message.what = 6;
		}

		this.fragment.handler.sendMessage(this.message);
	}
}
