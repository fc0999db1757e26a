/*
 * A bottom-anchored, full-width dialog for writing a reply, with a character counter, an optional
 * quoted-text hint and a paged emoji panel. onCreate binds the views and sets up the counter
 * watcher, the pager adapter and the page listener. It then splits the shared expression list into
 * five pages of twenty plus a delete item and builds a GridView per page. Clicks on the box, the
 * emoji toggle and the send button all go to onClick, where emojiShown tracks whether the keyboard
 * or the panel is active. A valid send marks the dialog as sending and passes the text to the
 * TextSelectListener.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.ChatExpression;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.ContextItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ReplyDialog extends Dialog implements OnClickListener {
	Context context;
	EditText inputEdit;
	TextView counterView;
	/**
	 * True while the keyboard side is active; the next toggle tap then hides the keyboard and
	 * moves to the panel.
	 */
	private boolean emojiShown = true;
	View emojiPanel;
	private InputMethodManager inputMethodManager;
	ImageView emojiToggle;
	private View sendButton;
	private ViewPager expressionPager;
	/**
	 * Must stay above tabViews: field initializers run in order, so the array is sized from this
	 * value, and the five indicator lookups in onCreate assume it is 5.
	 */
	int pageCount = 5;
	// 五个表情view集合
	private View[] tabViews = new View[pageCount];
	/**
	 * One GridView per expression page, filled in page order at the end of onCreate.
	 */
	List<View> pageViews = new ArrayList<View>();
	private List<List<ChatExpression>> expressionPages = new ArrayList<List<ChatExpression>>();
	private TextView replyHint;
	private String quotedText;
	private TextSelectListener callback;
	private View titleBar;
	View pageIndicator;
	/**
	 * Created on the first send tap and reused afterwards.
	 */
	public LoadingDialog loadingDialog;

	public ReplyDialog(Context context, TextSelectListener callback) {
		super(context, R.style.WindowDialog);
		this.context = context;
		this.callback = callback;
	}

	public ReplyDialog(Context context, String quotedText,TextSelectListener callback) {
		super(context, R.style.WindowDialog);
		this.context = context;
		this.callback = callback;
		this.quotedText = quotedText;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // fullscreen
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.dialog_reply);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		titleBar = findViewById(R.id.topbar);
		replyHint = (TextView) findViewById(R.id.reply_hint);
		emojiToggle = (ImageView) findViewById(R.id.emoji_toggle);
		sendButton = findViewById(R.id.send_button);
		inputEdit = (EditText) findViewById(R.id.input_edit_text);
		counterView = (TextView) findViewById(R.id.input_limit);
		emojiPanel = findViewById(R.id.emoji_panel);
		expressionPager = (ViewPager) findViewById(R.id.expression_pager);
		pageIndicator = findViewById(R.id.expression_indicator);
		tabViews[0] = findViewById(R.id.indicator1);
		tabViews[1] = findViewById(R.id.indicator2);
		tabViews[2] = findViewById(R.id.indicator3);
		tabViews[3] = findViewById(R.id.indicator4);
		tabViews[4] = findViewById(R.id.indicator5);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputEdit.setOnClickListener(this);
		emojiToggle.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(new CharCounterWatcher(this, (byte) 0));
		expressionPager.setAdapter(new ImagePagerAdapter(this, (byte) 0));
		expressionPager.addOnPageChangeListener(new ParallaxPageListener(this, (byte) 0));

		// Null or empty quotedText hides the hint; otherwise the hint shows the quote in double
		// quotes after a fixed prefix.
		if (TextUtils.isEmpty(quotedText)) {
			replyHint.setVisibility(View.GONE);
		} else {
			replyHint.setVisibility(View.VISIBLE);
			replyHint.setText("回复\"" + quotedText + "\"");
		}

		// FACE（EMOJI）
		List<ChatExpression> originPages = ExpressionUtils.getInstance().expressions;
		// Needs at least pageCount*20 = 100 expressions; for example page 2, item 3 reads index
		// 43. Each page gets a 21st entry, the delete item, built fresh for that page.
		for (int page = 0; page < pageCount; page++) {
			List<ChatExpression> pageBuffer = new ArrayList<ChatExpression>();
			for (int item = 0; item < 20; item++) {
				pageBuffer.add(originPages.get(page * 20 + item));
			}
			ChatExpression deleteFace = new ChatExpression();
			deleteFace.resId = R.drawable.global_expression_delete;
			deleteFace.fileName = "global_expression_delete";
			deleteFace.description = "[删除]";
			pageBuffer.add(deleteFace);
			expressionPages.add(pageBuffer);
		}

		// 表情部分
		for (int i = 0; i < pageCount; i++) {
			GridView gv = (GridView) View.inflate(context,
					R.layout.chat_face_gridview, null);
			gv.setAdapter(new ContextItemAdapter(context, expressionPages
					.get(i)));
			gv.setOnItemClickListener(new ExpressionClickListener(this,
					expressionPages.get(i)));
			pageViews.add(gv);
		}
	}

	@Override
	public final void onClick(View view) {
		if (view == emojiToggle) {
			// After the keyboard hide request, the toggle is made unclickable and the next step is
			// deferred 100 ms through ShowIconRunnable.
			if (emojiShown) {
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
				emojiToggle.setClickable(false);
				UIUtils.runDelayed(new ShowIconRunnable(this), 100);
				emojiShown = false;
			} else {
				inputMethodManager.showSoftInput(inputEdit,
						InputMethodManager.SHOW_FORCED);
				emojiPanel.setVisibility(View.GONE);
				emojiToggle.setImageResource(R.drawable.chat_input_emoji);
				emojiShown = true;
			}
		} else if (view == inputEdit) {
			inputMethodManager.showSoftInput(inputEdit,
					InputMethodManager.SHOW_FORCED);
			emojiPanel.setVisibility(View.GONE);
			emojiToggle.setImageResource(R.drawable.chat_input_emoji);
			emojiShown = true;
		} else if (view == sendButton) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context,"正在发送...");
				loadingDialog.setCanceledOnTouchOutside(false);
			}
			String input = inputEdit.getText().toString();

			// Empty text and text over 1000 characters each stop with a toast; exactly 1000
			// characters still sends.
			if (TextUtils.isEmpty(input)) {
				ToastUtils.show(context, "输入内容不能为空", true,
						AndroidUtil.dpToPx(context, 10.0F));
			} else if (input.length() > 1000) {
				ToastUtils.show(context, "内容太多，减少一些再试试", true,
						AndroidUtil.dpToPx(context, 10.0F));
			} else {
				setSending(true);
				callback.onTextSelected(input);
			}
		}
	}

	/**
	 * Hands the flag to a DialogToggleTask run through UIUtils.runOnUiThread rather than acting on
	 * it directly.
	 */
	public final void setSending(boolean sending) {
		UIUtils.runOnUiThread(new DialogToggleTask(this, sending));
	}

	private void hideInput() {
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
		emojiPanel.setVisibility(View.GONE);
	}

	@Override
	public final void dismiss() {
		// Keyboard and panel are hidden before the window goes.
		hideInput();
		super.dismiss();
	}

	/**
	 * Clears the text, which the counter watcher also sees, then hides keyboard and panel;
	 * emojiShown is left as it was.
	 */
	public final void reset() {
		if (inputEdit != null) {
			inputEdit.setText("");
		}
		hideInput();
	}
}
