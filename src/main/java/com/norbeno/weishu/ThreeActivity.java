/*
 * Accepts a name and a five-character password only when the password equals a code built from the
 * name and three of the password's own characters. It also refuses the name that last logged in.
 * On success it stores the name, the password, a cleared connection flag and an expiry timestamp,
 * then sets SecondActivity's static views and closes. The expiry is the current time plus a number
 * of hours read from the key digits. SecondActivity must already have been created, since its
 * static views are used here.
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
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ThreeActivity extends BaseActivity 
{	
	private static Boolean isExit = false;
	private static EditText loginname;
	private static EditText loginmima; 
	
	private ImageView threeimgback;
	private View.OnClickListener loginok_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{			
			String name,mima;
			name = loginname.getText().toString();
			mima = loginmima.getText().toString();	

			// Any other length is replaced by "00000", which keeps the substring calls below in
			// range. The check still runs on that value.
			if (mima.length()!=5) 
				mima = "00000";

			// Key from the 5th, 2nd and 1st password digits
			String mima1,mima2,mima3;
			mima1 = mima.substring(4,5);
			mima2 = mima.substring(1,2);
			mima3 = mima.substring(0,1);
			String mima_key = mima1+mima2+mima3;

			// Checksum over the characters of the name and the key
			int code_num;
			code_num = 0;

			// Each character adds its code minus '0', which is the digit value for digits.
			// Example: name "12" with a password giving key "345" sums 1+2+3+4+5 = 15.
			for (int i = 0; i < name.length(); i++) 
						{
								String each = name.substring(i, i+1);
								int each_xiabiao_num = each.charAt(0);
								code_num = code_num+each_xiabiao_num-48;
			}
			for (int i = 0; i < mima_key.length(); i++) 
			{
				String each = mima_key.substring(i, i+1);
				int each_xiabiao_num = each.charAt(0);
				code_num = code_num+each_xiabiao_num-48;
			}

			String mima_yz;
			String mima_yz2;
			mima_yz = Integer.toString(code_num%100);
			mima_yz = mima_yz.toUpperCase();
			// Pads a one-digit remainder, such as 7 to "07", so mima_yz2 has five characters.
			if (mima_yz.length()==1) mima_yz = "0"+mima_yz;
			if (mima_yz.length()==0) mima_yz = "00"+mima_yz;
			mima_yz2 = mima_key.substring(0,3)+mima_yz;

			String mima_yz2_1,mima_yz2_2,mima_yz2_3,mima_yz2_4,mima_yz2_5;
			mima_yz2_1 = mima_yz2.substring(2,3);
			mima_yz2_2 = mima_yz2.substring(1,2);
			mima_yz2_3 = mima_yz2.substring(4,5);
			mima_yz2_4 = mima_yz2.substring(3,4);
			mima_yz2_5 = mima_yz2.substring(0,1);

			// Reorders as characters 2,1,4,3,0. Example: "34515" becomes "54513". That password
			// yields key "345" again, so name "12" with "54513" passes.
			mima_yz2 = mima_yz2_1+mima_yz2_2+mima_yz2_3+mima_yz2_4+mima_yz2_5;

			// The password must match and the name must differ from "cfg_lastname". The reuse
			// message takes priority when both fail.
			if (!(mima.equals(mima_yz2)) || (read_config("cfg_lastname").equals(name)))
			{
				if (read_config("cfg_lastname").equals(name)) 
				{
					loginname.setText("已被使用过");
					loginmima.setText("");
				}
				else
				{
					loginname.setText("密码错误");
					loginmima.setText("");
				}
			}
			else
			{
				write_config("cfg_username",name);
				write_config("cfg_password",mima);
				// Clears the connection flag, so a fresh login has to connect again.
				write_config("cfg_connect","");
				SecondActivity.jiazaiText.setText("请登录");

				// The key's value is the number of hours added to the current time
				String time_mima;
				// Hours come from the key. Key "300" gives 3, because its last two digits are "00"
				// and it is divided by 100. Key "340" gives 34, because its last digit is "0" and
				// it is divided by 10. Key "345" gives 345.
				time_mima = mima_key.substring(1,3);
				int jiasuan_shijian;
				if (time_mima.equals("00"))
				{
					jiasuan_shijian = Integer.parseInt(mima_key)/100;
				}			
				else
				{
					time_mima = mima_key.substring(2,3);
					if (time_mima.equals("0")==true)
						jiasuan_shijian = Integer.parseInt(mima_key)/10;
					else
						jiasuan_shijian = Integer.parseInt(mima_key);						
				}
				String time_yuan;
				// The substrings below read fixed positions: year 0–4, month 4–6, day 6–8, hour
				// 8–10, minute 10–12. At least twelve digits are needed.
				time_yuan = SplashActivity.get_systime();

				int yearee = Integer.parseInt(time_yuan.substring(0,4));
				int monthee = Integer.parseInt(time_yuan.substring(4,6));
				int dayee = Integer.parseInt(time_yuan.substring(6,8));
				int houree = Integer.parseInt(time_yuan.substring(8,10));
				int miniuee = Integer.parseInt(time_yuan.substring(10,12));

				// The whole days and the remaining hours are added separately. Example: 345 hours
				// at 20:00 gives 345%24 = 9, so hour 29 becomes 5 with one extra day. Then 345/24
				// = 14 more days are added.
				houree = houree + jiasuan_shijian%24;			
				if (houree>23) 
				{
					houree=houree-24;
					dayee = dayee+1;
				}
				dayee=dayee+jiasuan_shijian/24;
				// When the day passes the month's length it is reduced once and the month
				// advanced. February is counted as 29 days here.
				if (monthee==1 || monthee==3 || monthee==5 || monthee==7 || monthee==8 || monthee==10 || monthee==12) 
				{
					if(dayee>31)
					{
						dayee=dayee-31;
						monthee = monthee+1;
					}
				}
				else if(monthee==2)
				{
					if(dayee>29)
					{
						dayee=dayee-29;
						monthee = monthee+1;
					}						
				}
				else 
				{
					if(dayee>30)
					{
						dayee=dayee-30;
						monthee = monthee+1;
					}			
				}
				if (monthee>12) 
				{
					monthee=monthee-12;
					yearee = yearee+1;
				}

				String year_add,month_add,day_add,hour_add;

				year_add = Integer.toString(yearee);	
				for (int i=0; i<4-year_add.length(); i++)
				{
					year_add = "0"+year_add;
				}
				month_add = Integer.toString(monthee);
				// Pads one-digit values to two, for example month 3 to "03". The same pattern pads
				// the day and the hour.
				for (int i=0; i<2-month_add.length(); i++)
				{
					month_add = "0"+month_add;
				}
				day_add = Integer.toString(dayee);
				for (int i=0; i<2-day_add.length(); i++)
				{
					day_add = "0"+day_add;
				}
				hour_add = Integer.toString(houree);
				for (int i=0; i<2-hour_add.length(); i++)
				{
					hour_add = "0"+hour_add;
				}
				// Stored as year, month, day, hour and minute digits, with the minute padded
				// inline.
				write_config("cfg_usetime",year_add+month_add+day_add+hour_add+(miniuee<10 ? "0" : "")+miniuee);

				read_config("cfg_username");
				SecondActivity.toploginbtn.setText(name);			
				
				// Recording the name makes the next login with the same name fail the check above.
				write_config("cfg_lastname",name);
				ThreeActivity.this.finish();
			}
		}
	};
	
	private View.OnClickListener toplogincancel_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			ThreeActivity.this.finish();
		}
	};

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
        setContentView(R.layout.three);
		Button loginok = findViewById(R.id.loginok);
        loginok.setOnClickListener(loginok_click);
		
		loginname = findViewById(R.id.loginname);
		loginmima = findViewById(R.id.loginmima);
		
		Button toplogincancel = findViewById(R.id.toplogincancel);
        toplogincancel.setOnClickListener(toplogincancel_click);
		
		threeimgback = findViewById(R.id.threeimgback);
		threeimgback.setOnClickListener(toplogincancel_click);
    }
	
	/**
	 * Back reopens SecondActivity and closes this form.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent intent=new Intent();       
			intent.setClass(ThreeActivity.this, SecondActivity.class);   
			ThreeActivity.this.startActivity(intent);
			
			ThreeActivity.this.finish();
		}		
		return false;
	}
	
}
