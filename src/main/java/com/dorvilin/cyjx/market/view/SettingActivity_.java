/*
 * Activity for a settings list screen. onCreate fills in the title and optional header buttons,
 * resets the static row-position fields and binds SettingAdapter to the list. onItemClick compares
 * the tapped position against those fields to clear the cache, slide the panel, check for updates,
 * open feedback or diagnose screens, or log out. slidePanel animates panelLayout in or out. The
 * pause and resume hooks report the page to LifecycleModel and MAgent.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.LifecycleModel;
import com.dorvilin.cyjx.market.service.model.UserModel;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;
import com.dorvilin.cyjx.market.view.event.LoginEvent;

import org.simple.eventbus.EventBus;

public class SettingActivity_ extends Activity 
			implements AdapterView.OnItemClickListener{
	public static int rowOne =1;
	public static int rowTwo =2;
	public static int rowThree =3;
	public static int rowFour=4;
	public static int rowFive=5;
	
	Handler handler = new Handler(new HandlerCallback(this));
	
	/**
	 * Static row positions are shared by every instance; onItemClick matches the clicked position
	 * against them.
	 */
	static int headerRow=0;
	static int rowFiveAlt= 5;
	static int cacheItem =6;
	static int panelItem =7;
	static int reserveItem=9;
	static int diagnoseItem=8;
	private static int updateItem =10;
	static int aboutItem =11;
	static int feedbackItem =11;
	static int logoutItem =12;
	static int rowThirteen=13;
	String [] labels;
	
	TextView titleView;
	LinearLayout panelLayout;
	ListView listView;
	private SettingAdapter adapter;
	
	boolean checkingUpdate=false;
	// drawable per list row, -1 where a row has no icon
	int [] iconIds=new int []{
			-1,
			2130837944,
			2130837954,
			2130837952,
			2130837947,
			2130837948,
			2130837946,
			2130837951,
			2130837950,
			-1,
			2130837953,
			2130837949,
			2130837945,
			2130837945,
			-1,
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903207);
		labels=getResources().getStringArray(2131558411);
		panelLayout= (LinearLayout) findViewById(R.id.panelLayout);
		listView = (ListView) findViewById(R.id.listView);
		titleView= (TextView) findViewById(R.id.title);
		View backView = findViewById(R.id.backBtn);
		// Header views are optional, so a listener is attached only when the inflated layout
		// contains that view.
		if(backView!=null){
			backView.setOnClickListener(new BackClickListener(this));
		}
		View view = findViewById(R.id.bracelet);
		if(view!=null){
			view.setOnClickListener(new FirstRowClickListener(this));
		}
		view = findViewById(R.id.email);
		if(view!=null){
			view.setOnClickListener(new SecondRowClickListener(this));
		}
		view = findViewById(R.id.sharetu);
		if(view!=null){
			view.setOnClickListener(new ThirdRowClickListener(this));
		}
		titleView.setText(getResources().getString(2131231235));
		
		// Resetting the shared static positions on every create means onItemClick sees these fixed
		// values for this instance, whatever earlier code assigned to them.
		rowFive = 5;
		rowFiveAlt = 5;
		cacheItem = 6;
		panelItem = 7;
		reserveItem = 9;
		updateItem = 10;
		aboutItem = 11;
		feedbackItem = 11;
		diagnoseItem = 8;
		adapter = new SettingAdapter(this,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Branches are tested in order and the first match wins, so position 11 (aboutItem and
		// feedbackItem) opens feedback.
		if(cacheItem ==position){
			TextView valueLabel = (TextView) view.findViewById(R.id.desc);
			String cache =valueLabel.getText().toString();
			// The row's desc text holds the cache size; exactly "0.00MB" means there is nothing to
			// clear, so only a toast is shown.
			if("0.00MB".equals(cache)){
				Toast.makeText(this, "您已经清理过了", Toast.LENGTH_SHORT).show();
			}else{
				valueLabel.setText("正在清理..");
				
				// The placeholder text is shown first, and the task receives the same label so it
				// can replace that text when it finishes.
				new CacheClearTask(this,valueLabel).execute();
				
			}
		}else if(panelItem == position){
			slidePanel();
		}else if(updateItem == position){
			// The flag blocks repeated taps from starting overlapping checks: the first tap sets
			// it, and later taps do nothing while it stays true.
			if(!checkingUpdate){
				checkingUpdate=true;
				UpdateCheckCallback onCheckedCallback =new UpdateCheckCallback(this); 
				OwnUpdateMgr.lastCheckTime=0L;
				OwnUpdateMgr.checkUpdate(onCheckedCallback,getApplicationContext()); 
			}
			
		}else if(feedbackItem == position){ //往反馈页面跳
			Intent intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
		}else if(diagnoseItem==position){
			Intent intent = new Intent(this,DiagnoseActivity.class);
			startActivity(intent);
		}
		//logoutItem
		else if(logoutItem == position){
			UserModel.getInstance().logout();
			// Success is judged by re-reading loggedIn after logout(); only when it is false is
			// LoginEvent(false) posted and the screen closed.
			if(!UserModel.getInstance().loggedIn){//false 代表退出成功
				EventBus.getDefault().post(new LoginEvent(false));
				Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(this, "退出失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Package-visible entry point that lets other classes in this package trigger the same slide.
	 */
	final void togglePanel(){
		slidePanel();
	}
	
	private void slidePanel(){
		
		// Showing starts one panel height below (Y from 1f to 0f) over 100 ms; visibility is set
		// before the animation starts so the slide can be seen.
		if(panelLayout.getVisibility()==View.GONE){
			TranslateAnimation taAnimation= new TranslateAnimation( Animation.RELATIVE_TO_SELF ,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f );
			taAnimation.setDuration(100);
			taAnimation.setInterpolator(new AccelerateInterpolator());
			
			panelLayout.setVisibility(View.VISIBLE);
			panelLayout.startAnimation(taAnimation);
		}else if(panelLayout.getVisibility()==View.VISIBLE){
			// Hiding slides down from 0f to 1f; visibility is not changed here, and the end of the
			// slide goes to PanelAnimationListener.
			TranslateAnimation taAnimation= new TranslateAnimation( Animation.RELATIVE_TO_SELF ,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f );
			taAnimation.setDuration(100);
			taAnimation.setInterpolator(new AccelerateInterpolator());
			taAnimation.setAnimationListener(new PanelAnimationListener(this));
			panelLayout.startAnimation(taAnimation);
		}
	}
	
	@Override
	public void onPause() {
		// LifecycleModel is notified before super.onPause, and the page-end report comes after it.
		LifecycleModel.getInstance().onPause();
		super.onPause();
		MAgent.onPageEnd("个人中心-设置");
	}
	@Override
	public void onResume() {
		super.onResume();
		// The label matches the one in onPageEnd, so the two calls pair up for the same page.
		MAgent.onPageStart("个人中心-设置");
	}
	
}
