/*
 * Opens PhotosActivity with every photo URL from the adapter's rows flattened into one array, plus
 * the index of the tapped photo worked out from its row and column.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.PhotosActivity;

import java.util.ArrayList;
import java.util.List;

final class PhotoClickListener2 implements View.OnClickListener {

	final PhotoGridAdapter adapter;
	final List urls;
	final int row;

	PhotoClickListener2(PhotoGridAdapter adapter, List urls, int row) {
		this.adapter = adapter;
		this.urls = urls;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		List<String> urls = new ArrayList<String>();
		for (List<String> row : adapter.rows) {
			urls.addAll(row);
		}
		Intent intent = new Intent(adapter.context, PhotosActivity.class);
		intent.putExtra("imglist", urls.toArray(new String[this.urls.size()]));
		// Each row holds up to three photos, so the flat index is row * 3 plus the column; for
		// example, the second image in row 2 gives 2 * 3 + 1 = 7.
		if (R.id.ivPhoto1 == view.getId()) {
			intent.putExtra("index", row * 3);
		} else if (R.id.ivPhoto2 == view.getId()) {
			intent.putExtra("index", row * 3 + 1);
		} else if (R.id.ivPhoto3 == view.getId()) {
			intent.putExtra("index", row * 3 + 2);
		}
		adapter.context.startActivity(intent);
	}
}
