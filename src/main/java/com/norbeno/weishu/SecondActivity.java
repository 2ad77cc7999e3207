/*
 * Runs the main screen. Its login button and status text come from the stored config values
 * "cfg_username" and "cfg_connect". The login button opens the login form or the account screen.
 * The connect button shows a progress bar and, after half a second, stores "connect" and reports
 * success. Several views are kept in public static fields, so the login and account screens can
 * change this screen's button, text and progress bar directly. Those fields are assigned only in
 * onCreate, so this screen must be created before those screens touch them.
 */
package com.norbeno.weishu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class SecondActivity extends BaseActivity
{
	public static String logininfo_name="";
	public static String logininfo_mima="";
	public static char ifconnect = '0';
	public static char ifinmima = '0';
	public static String ifload = "$";
	/**
	 * Static flag for the double-press exit in exit(). It is true for two seconds after a first
	 * press and is shared by every instance of this class.
	 */
	private static Boolean isExit = false;
	
	private ImageView secondimgback;
	private View.OnClickListener secondimgback_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			Intent intent=new Intent();       
			intent.setClass(SecondActivity.this, WelcomeActivity.class);   
			SecondActivity.this.startActivity(intent);
			
			SecondActivity.this.finish();			
		}
	};
	
	public static Button toploginbtn;
	private View.OnClickListener toploginbtn_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
				// An empty stored name means nobody is logged in, so the login form opens.
				// Otherwise the account info screen opens.
				if (read_config("cfg_username").equals(""))
				{
					Intent intent=new Intent();       
			        intent.setClass(SecondActivity.this, ThreeActivity.class);   
			        SecondActivity.this.startActivity(intent);
				}
				else
				{
					Intent intent=new Intent();       
			        intent.setClass(SecondActivity.this, ThreeofinfoActivity.class);   
			        SecondActivity.this.startActivity(intent);
				}
		}
	};
	
	public static ProgressBar mProgressBar01;
	public static TextView jiazaiText;
	public static TextView xianshi;
	private View.OnClickListener connectmebtn_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{		
			// The checks run in this order: an existing connection is reported first, and only a
			// logged-in, unconnected user reaches loading().
			if (read_config("cfg_connect").equals("connect"))
			{
				Toast.makeText(getApplicationContext(), "已经连接！", Toast.LENGTH_SHORT).show();
			}
			else if (read_config("cfg_username").equals(""))
			{
				Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				mProgressBar01.setVisibility(View.VISIBLE);
				jiazaiText.setText("正在加载...");
				loading();
			}
		}
	};
	
	/**
	 * Because this method is static, it works only through the static views. The Handler is built
	 * on the calling thread, which is the UI thread when called from the click. After 500 ms it
	 * switches the status text, hides the bar and persists the flag.
	 */
	static void loading() 
	{
		new Handler().postDelayed(new Runnable()
		{
			public void run() 
			{
				jiazaiText.setText("恭喜 连接成功！");
				mProgressBar01.setVisibility(View.GONE);
				// Persisting the flag here is what the connect button, onCreate and the account
				// screen later read as the connected state.
				write_config("cfg_connect","connect");
			}
		}, 500L);
	}
	
	/**
	 * The first call sets the flag and shows a hint, and a timer clears the flag after 2000 ms.
	 * Only a second call inside that window finishes the activity and ends the process.
	 */
	void exit() 
	{
		if (!isExit) 
		{
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();					
			Timer tExit = new Timer();   				
			tExit.schedule(new TimerTask() 
			{   
				@Override   
				public void run() 
				{   					
					isExit = false;   
				}   
			}, 2000); 
		}
		else 
		{
			finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());  //获取PID
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.second);
		
		Button connectmebtn = findViewById(R.id.connectmebtn);
        connectmebtn.setOnClickListener(connectmebtn_click);
		
		// Kept in a static field so the login and logout handlers of the other screens can set its
		// text.
		toploginbtn = findViewById(R.id.toploginbtn);
        toploginbtn.setOnClickListener(toploginbtn_click);
		
		mProgressBar01 = findViewById(R.id.myProgressBar1);   
		mProgressBar01.setVisibility(View.GONE);
		
		secondimgback = findViewById(R.id.secondimgback);
		secondimgback.setOnClickListener(secondimgback_click);
		
		jiazaiText = findViewById(R.id.jiazaitxt);
		xianshi= findViewById(R.id.xianshi);
		xianshi.setText("请登录后连接，连接可能需要5~10分钟请耐心等待，请勿关闭连接程序，否则会造成无法连接。连接需要公司的客服人员装好后台连接，请联系客服");
		
		// With no stored name, the screen shows a login prompt. Otherwise the name goes on the
		// button and the status text follows "cfg_connect".
		if (read_config("cfg_username").equals(""))
		{
			toploginbtn.setText("登陆");
			jiazaiText.setText("请登录");
		}
		else
		{
			toploginbtn.setText(read_config("cfg_username"));
			if (read_config("cfg_connect").equals("connect"))
				jiazaiText.setText("已经连接！");
			else
				jiazaiText.setText("等待连接！");
		}
    }  
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent intent=new Intent();       
	        intent.setClass(SecondActivity.this, WelcomeActivity.class);   
	        SecondActivity.this.startActivity(intent);
			
			 SecondActivity.this.finish();
		}		
		// Returns false for every key, so this method never reports a key as handled.
		return false;
	}

}
