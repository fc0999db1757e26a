/*
 * Shows one message, passed as a Serializable MessageInfo under the "msginfo" extra: its type
 * label from the msg_types array, its receive time and its content. The close button finishes the
 * activity.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;

/** 
 * @ClassName: PersonalMsgDetailActivity 
 * @Description: 消息详情
 */
public class PersonalMsgDetailActivity extends Activity {
	
	TextView titleView;
	private TextView typeView;
	private TextView timeView;
	private TextView contentView;
	
	
	/**
	 * 初始化界面.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		
		titleView = (TextView) findViewById(R.id.tv_title_name);
		typeView = (TextView) findViewById(R.id.tv_msg_type);
		timeView = (TextView) findViewById(R.id.tv_msg_receive_time);
		contentView = (TextView) findViewById(R.id.tv_msg_content);
		View backButton = findViewById(R.id.tv_close_button);
		backButton.setOnClickListener(new FinishOnClickListener(this));

		titleView.setText("我的消息");
		
		MessageInfo messageInfo = (MessageInfo) getIntent().getSerializableExtra("msginfo");
		String[] types = getResources().getStringArray(R.array.msg_types);
		// Types 1 to 7 map to array index type-1; for example, type 3 shows types[2]. Any other
		// value shows 未知类型.
		if (0 < messageInfo.type && messageInfo.type <= 7) {
			typeView.setText(types[messageInfo.type-1]);			
		} else {
			typeView.setText("未知类型");
		}
		// createtime is in seconds. Multiplying by 1000L gives milliseconds and does the math in
		// long, so large values do not overflow an int.
		timeView.setText(DateFormat.format("MM/dd kk:mm", messageInfo.createtime*1000L));
		contentView.setText(messageInfo.content);
		
		
	}
}
