/*
 * Shows the stored user name and whether "cfg_connect" equals "connect". The logout button empties
 * the name, connection and "cfg_xuliehao" values, resets the welbtn, donbtn and zdybtn flags to
 * "0", and resets SecondActivity's static views. That means SecondActivity must have been created
 * first. The other two buttons only close this screen, while the back key also starts
 * SecondActivity.
 */
package com.norbeno.weishu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ThreeofinfoActivity extends BaseActivity 
{
	public static char ifyes = '0';		
	private static Boolean isExit = false;
	private TextView loginconect;
	private TextView logininfo;
	private static EditText loginmima;
	
	private ImageView threeimgback;
	private View.OnClickListener loginok_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			ThreeofinfoActivity.this.finish();
		}
	};
	
	private View.OnClickListener toplogincancel_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// An empty "cfg_username" is what the other screens treat as logged out.
			// "cfg_lastname" is left as it is, so the login form still refuses the previous name.
			write_config("cfg_username","");
			write_config("cfg_connect","");	
			write_config("cfg_xuliehao","");	
			write_config("cfg_welbtn_01","0");	
			write_config("cfg_welbtn_02","0");	
			write_config("cfg_welbtn_03","0");	
			write_config("cfg_welbtn_04","0");	
			write_config("cfg_welbtn_05","0");	
			write_config("cfg_welbtn_06","0");	
			write_config("cfg_donbtn_01","0");	
			write_config("cfg_donbtn_02","0");	
			write_config("cfg_donbtn_03","0");	
			write_config("cfg_donbtn_04","0");	
			write_config("cfg_donbtn_05","0");	
			write_config("cfg_zdybtn_01","0");	
			write_config("cfg_zdybtn_02","0");	
			write_config("cfg_zdybtn_03","0");	
			write_config("cfg_zdybtn_04","0");	
			write_config("cfg_zdybtn_05","0");	
			write_config("cfg_zdybtn_06","0");	
			write_config("cfg_zdybtn_07","0");	


			// SecondActivity reads config only in its onCreate, so its views are reset here
			// through its static fields.
			SecondActivity.toploginbtn.setText("登录");
			SecondActivity.jiazaiText.setText("请登录");
			SecondActivity.mProgressBar01.setVisibility(View.GONE);

			ThreeofinfoActivity.this.finish();
		}
	};
	
	private View.OnClickListener toploginback_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			ThreeofinfoActivity.this.finish();			
		}
	};
	
	/**
	 * Same double-press pattern as the other screens. The static flag is separate per class.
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
        setContentView(R.layout.threeofinfo);
		Button loginok = findViewById(R.id.loginok);
        loginok.setOnClickListener(loginok_click);
		
		logininfo = findViewById(R.id.logininfo);
		logininfo.setText(read_config("cfg_username"));	
		
		loginconect = findViewById(R.id.loginconect);
		// Only the exact value "connect" shows the connected text. An empty or any other value
		// shows not connected.
		if (read_config("cfg_connect").equals("connect"))
			loginconect.setText("已连接 ");
		else
			loginconect.setText("未连接");
		
		Button toplogincancel = findViewById(R.id.toplogincancel);
        toplogincancel.setOnClickListener(toplogincancel_click);
		
		threeimgback = findViewById(R.id.threeimgback);
		// The back image only closes this screen, while the back key in onKeyDown also starts
		// SecondActivity.
		threeimgback.setOnClickListener(toploginback_click);
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent intent=new Intent();       
			intent.setClass(ThreeofinfoActivity.this, SecondActivity.class);   
			ThreeofinfoActivity.this.startActivity(intent);
			
			ThreeofinfoActivity.this.finish();
		}		
		return false;
	}
	
}
