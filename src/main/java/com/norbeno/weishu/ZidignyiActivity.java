/*
 * Shows seven toggle images whose on/off state is kept in config entries cfg_zdybtn_01 to
 * cfg_zdybtn_07, plus a top button and a back control. onCreate restores each state from
 * read_config into a static int flag and the matching image. A click flips the flag and writes it
 * back only while cfg_connect is "connect"; otherwise a toast asks for login or connection,
 * depending on whether cfg_username is empty. The top button either shows a popup or opens
 * InxuliehaoActivity, and both the back image and the back key return to WelcomeActivity and
 * finish this screen.
 */
package com.norbeno.weishu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ZidignyiActivity extends BaseActivity {
	/**
	 * Static, so the double-press window is shared by every instance and lasts beyond a single
	 * activity.
	 */
	private static Boolean isExit = false;//退出程序
	/**
	 * Each of i1 to i7 holds only 0 (off, item2 image) or 1 (on, open image). Being public static,
	 * the values outlive this activity and can be read from other classes.
	 */
	public static int i1=0;//自定义按钮状态
	public static int i2=0;//自定义按钮状态
	public static int i3=0;//自定义按钮状态
	public static int i4=0;//自定义按钮状态
	public static int i5=0;//自定义按钮状态
	public static int i6=0;//自定义按钮状态
	public static int i7=0;//自定义按钮状态
	
	/**
	 * First call sets isExit and shows a toast; a second call within 2000 ms ends the activity and
	 * the process.
	 */
	void exit(){
		if(!isExit){
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// Timer runs the reset on its own background thread, so isExit returns to false 2000
			// ms after the first press unless the process has ended.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		}else{
			// finish() is called before System.exit and killProcess, so the activity is asked to
			// close before the process is stopped.
			finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must be called before setContentView, or Android throws an
		// exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.zidingyi);
		
		// Listeners are attached before the images are set from config, but clicks cannot arrive
		// until onCreate returns.
		img1=findViewById(R.id.img1);
		img1.setOnClickListener(img1_click);
	    
	    img2=findViewById(R.id.img2);
		img2.setOnClickListener(img2_click);
		
		img3=findViewById(R.id.img3);
		img3.setOnClickListener(img3_click);
		
		img4=findViewById(R.id.img4);
		img4.setOnClickListener(img4_click);
		
		img5=findViewById(R.id.img5);
		img5.setOnClickListener(img5_click);
		
		img6=findViewById(R.id.img6);
		img6.setOnClickListener(img6_click);
		
		img7=findViewById(R.id.img7);
		img7.setOnClickListener(img7_click);
		
		//自定义按钮初始化
		if(read_config("cfg_zdybtn_01").equals("1")){
			// Only a stored value equal to "1" turns a toggle on; an empty or any other value
			// leaves it at 0 with the item2 image. For example, a stored "1" gives i1=1 and the
			// open image.
			i1=1;
	    	img1.setImageResource(R.drawable.open);
		}else{
			i1=0;
	    	img1.setImageResource(R.drawable.item2);
		}
		
		if(read_config("cfg_zdybtn_02").equals("1")){
			i2=1;
	    	img2.setImageResource(R.drawable.open);
		}else{
			i2=0;
	    	img2.setImageResource(R.drawable.item2);
		}
		
		if(read_config("cfg_zdybtn_03").equals("1")){
			i3=1;
	    	img3.setImageResource(R.drawable.open);
		}else{
			i3=0;
	    	img3.setImageResource(R.drawable.item2);
		}
    	
		if(read_config("cfg_zdybtn_04").equals("1")){
			i4=1;
	    	img4.setImageResource(R.drawable.open);
		}else{
			i4=0;
	    	img4.setImageResource(R.drawable.item2);
		}
    	
		if(read_config("cfg_zdybtn_05").equals("1")){
			i5=1;
	    	img5.setImageResource(R.drawable.open);
		}else{
			i5=0;
	    	img5.setImageResource(R.drawable.item2);
		}
    	
		if(read_config("cfg_zdybtn_06").equals("1")){
			i6=1;
	    	img6.setImageResource(R.drawable.open);
		}else{
			i6=0;
	    	img6.setImageResource(R.drawable.item2);
		}
    	
		if(read_config("cfg_zdybtn_07").equals("1")){
			i7=1;
	    	img7.setImageResource(R.drawable.open);
		}else{
			i7=0;
	    	img7.setImageResource(R.drawable.item2);
		}

	    // The back image behaves like the back key: it opens WelcomeActivity and then finishes
	    // this activity.
	    secondimgback=findViewById(R.id.secondimgback);
	    secondimgback.setOnClickListener(secondimgback_click);
	    
	    Button btn=findViewById(R.id.topqdbtn);
	    btn.setOnClickListener(toploginbtn_click);
	}

	// 设备选择清单监听 
	private OnClickListener toploginbtn_click =new OnClickListener() {
      // Checks run in order: an empty cfg_username shows "请登录" even if a connection is recorded,
      // then "connect" allows the action, and anything else shows "请连接".
      public void onClick(View v) {
      	//登录？请登陆
      	if(read_config("cfg_username").equals("")){
      		Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
      			
      	}else if(read_config("cfg_connect").equals("connect")){//是否已连接？显示编号
    		// Only an exact match of cfg_xuliehao with the fixed string shows the popup; any other
    		// value, including empty, opens InxuliehaoActivity instead.
    		if(read_config("cfg_xuliehao").equals("F478RKD218")){
    			// The popup is kept in a static field of BaseActivity and anchored at the
    			// bottom centre of R.id.main.
    			menuWindow = new SelectPicPopupWindow(ZidignyiActivity.this,itemsOnClick);
      			menuWindow.showAtLocation((View) ZidignyiActivity.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);	
    		}else{
    			Intent intent = new Intent();
    			intent.setClass(ZidignyiActivity.this, InxuliehaoActivity.class);
    			startActivity(intent);		 
    		}
      	}else{
      		Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
      	}
      }
   };
	
   //返回按钮	
	private ImageView secondimgback;
	private OnClickListener secondimgback_click = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZidignyiActivity.this, WelcomeActivity.class);
			startActivity(intent);
			// Finishing after startActivity removes this screen from the back stack, so returning
			// from WelcomeActivity does not reopen it.
			ZidignyiActivity.this.finish();
		}
	};
	
	/**
	 * img1 to img7 pair with i1 to i7 and keys cfg_zdybtn_01 to 07 by number; keep all three in
	 * step when adding or removing a toggle.
	 */
	private ImageView img1,img2,img3,img4,img5,img6,img7;
	private OnClickListener img1_click = new OnClickListener() {
		public void onClick(View v) {
			////登录？需要连接？
			if(read_config("cfg_connect").equals("connect")){
				// Flips the flag and image together. Integer.toString then stores "0" or "1", the
				// same form onCreate checks for. For example, i1=1 clicked while connected becomes
				// 0, shows item2 and writes "0".
				if(i1==0){
					img1.setImageResource(R.drawable.open);
					i1=1;
				}else{
					img1.setImageResource(R.drawable.item2);
					i1=0;
				}
				////增加到配置文件
				write_config("cfg_zdybtn_01", Integer.toString(i1));
			}else{
				// Without a connection, an empty cfg_username shows the login toast; otherwise the
				// connect toast is shown. The flag, image and config stay unchanged.
				if(read_config("cfg_username").equals("")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * Same toggle and persistence logic as img1_click, using i2 and cfg_zdybtn_02; the listeners
	 * for img3 to img7 follow the same pattern.
	 */
	private OnClickListener img2_click = new OnClickListener() {
		public void onClick(View v) {
			////登录？需要连接？
			if(read_config("cfg_connect").equals("connect")){
				if(i2==0){
					img2.setImageResource(R.drawable.open);
					i2=1;
				}else{
					img2.setImageResource(R.drawable.item2);
					i2=0;
				}
				////增加到配置文件
				write_config("cfg_zdybtn_02", Integer.toString(i2));
			}else{
				if(read_config("cfg_username").equals("")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	private OnClickListener img3_click = new OnClickListener() {
		public void onClick(View v) {
			////登录？需要连接？
			if(read_config("cfg_connect").equals("connect")){
				if(i3==0){
					img3.setImageResource(R.drawable.open);
					i3=1;
				}else{
					img3.setImageResource(R.drawable.item2);
					i3=0;
				}
				////增加到配置文件
				write_config("cfg_zdybtn_03", Integer.toString(i3));
			}else{
				if(read_config("cfg_username").equals("")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	private OnClickListener img4_click = new OnClickListener() {
		public void onClick(View v) {
			////登录？需要连接？
			if(read_config("cfg_connect").equals("connect")){
				if(i4==0){
					img4.setImageResource(R.drawable.open);
					i4=1;
				}else{
					img4.setImageResource(R.drawable.item2);
					i4=0;
				}
				////增加到配置文件
				write_config("cfg_zdybtn_04", Integer.toString(i4));
			}else{
				if(read_config("cfg_username").equals("")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	private OnClickListener img5_click = new OnClickListener() {
		public void onClick(View v) {
			////登录？需要连接？
			if(read_config("cfg_connect").equals("connect")){
				if(i5==0){
					img5.setImageResource(R.drawable.open);
					i5=1;
				}else{
					img5.setImageResource(R.drawable.item2);
					i5=0;
				}
				////增加到配置文件
				write_config("cfg_zdybtn_05", Integer.toString(i5));
			}else{
				if(read_config("cfg_username").equals("")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	private OnClickListener img6_click = new OnClickListener() {
		public void onClick(View v) {
			////登录？需要连接？
			if(read_config("cfg_connect").equals("connect")){
				if(i6==0){
					img6.setImageResource(R.drawable.open);
					i6=1;
				}else{
					img6.setImageResource(R.drawable.item2);
					i6=0;
				}
				////增加到配置文件
				write_config("cfg_zdybtn_06", Integer.toString(i6));
			}else{
				if(read_config("cfg_username").equals("")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	private OnClickListener img7_click = new OnClickListener() {
		public void onClick(View v) {
			////登录？需要连接？
			if(read_config("cfg_connect").equals("connect")){
				if(i7==0){
					img7.setImageResource(R.drawable.open);
					i7=1;
				}else{
					img7.setImageResource(R.drawable.item2);
					i7=0;
				}
				////增加到配置文件
				write_config("cfg_zdybtn_07", Integer.toString(i7));
			}else{
				if(read_config("cfg_username").equals("")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
   //处理返回按钮 
  public boolean onKeyDown(int keyCode, KeyEvent  event) {
   // Any back press switches to WelcomeActivity and finishes this screen rather than going back
   // through the task's history.
   if (keyCode == KeyEvent.KEYCODE_BACK) {
	  Intent intent = new Intent();
	  intent.setClass(ZidignyiActivity.this, WelcomeActivity.class);
	  startActivity(intent);
	  this.finish();
   }
   return false;
   }
  
  /**
   * Handles touches that reach the activity itself; touches on the images and buttons go to their
   * own click listeners.
   */
  @SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
	  
		float screenHeight;
		float y=0;
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		// Height is the default display height in pixels, taken fresh on every touch event.
		screenHeight = wm.getDefaultDisplay().getHeight();
		y=event.getY();
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
					// Only an ACTION_UP above the bottom 120 pixels is acted on. With a 1920-pixel
					// screen, y=1850 is ignored, while y=1000 shows a toast when there is no
					// connection.
					if(y<(screenHeight-120)){
				    	if(read_config("cfg_connect").equals("connect")){
				    		
				    	}else{
				    		if(read_config("cfg_username").equals("")){
				    			Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
				    		}else{
				    			Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
				    		}
				    	} 
					}
				break;
		}
		// Returning true for every action, including ACTION_DOWN, keeps delivering the rest of
		// each gesture to this method.
		return true;
	}

}
