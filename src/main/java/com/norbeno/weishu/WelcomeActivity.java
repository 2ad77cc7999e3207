/*
 * Runs a welcome screen whose actions depend on two stored config values: cfg_username for login
 * and cfg_connect for connection state, both read and written through read_config and
 * write_config. onCreate binds listeners to the layout's views and restores six on/off image
 * toggles from cfg_welbtn_01 to cfg_welbtn_06 into the static counters i1 to i6. It then checks
 * the stored use time with find_time and relabels the user button. Each toggle click flips its
 * counter and image and saves the result, but only while connected; otherwise a toast asks the
 * user to log in or to connect. Other clicks open further activities or a popup menu, and the back
 * key goes through a two-press exit.
 */
package com.norbeno.weishu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
	
	  private Cursor cursor;
	  private ImageView img1;
	  private ImageView img2;
	  private ImageView img3;
	  private ImageView img4;
	  private ImageView img5;
	  private ImageView img6;
	  private ImageView img7;
	  private static final String Tag = "SQlite:";
	  public static String Loginname;
	  public static String Loginmima;
	  public static String logtime;
	  public static char ifguoqi='0';
	  public static char justone='1';
	  public static String ifinxulh="$";
	  private ImageView userimagone;
	  private ImageView userimagtwo;
	  private ImageView douniuimg;
	  private ImageView douniubtnno;
	  private  TextView zidongfabaotxt; 
	  public static Button douniubtn;
	  public static Button topqdbtn;
	  public static Button userbtn;
	  /**
	   * On/off state of the toggles img1 to img6, where 1 means the open image is shown; onCreate
	   * sets each from config and its own click listener flips and saves it.
	   */
	  public static int  i1=0;
	  public static int  i2=0;
	  public static int  i3=0;
	  public static int  i4=0;
	  public static int  i5=0;
	  public static int  i6=0;
	  public static int  i7=0;
	  public static String logname=" ";
	  private int bookid=0;
	  /**
	   * Set by the first back press and cleared by a timer after 2000 ms; a second press while it
	   * is still true ends the app.
	   */
	  private static Boolean isExit = false;


  
     /**
      * Launches the launcher activity of the given package. It looks the package up, queries
      * MAIN/LAUNCHER activities limited to that package, and starts the first result as an
      * explicit component.
      */
     private void doStartApplicationWithPackageName(String packageName) {
        
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;

        packageManager = getPackageManager();

        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // packageInfo stays null only when the lookup threw NameNotFoundException, so a package
        // that is not installed starts nothing after the stack trace is printed.
        if (packageInfo == null) {
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveinfoList = packageManager
                .queryIntentActivities(resolveIntent, 0);

        // Takes the first matching activity, so for a package with several launcher entries the
        // order the query returns decides which one opens.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packageName1 = resolveinfo.activityInfo.packageName;
            
            String className = resolveinfo.activityInfo.name;
            
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            
            // An explicit component targets exactly the resolved activity instead of letting the
            // system resolve the intent a second time.
            ComponentName cn = new ComponentName(packageName1, className);

            intent.setComponent(cn);
            startActivity(intent);
        }
}

	
     /**
      * Opens DounActivity and finishes this one, so pressing back there does not return here; the
      * douniu button, image and douniubtnno button all share this listener.
      */
     private View.OnClickListener douniu_click = new View.OnClickListener() {
  	   public void onClick(View arg0){
  	           Intent intent = new Intent();    
  	           intent.setClass(WelcomeActivity.this, DounActivity.class);    
  	           WelcomeActivity.this.startActivity(intent); 
  	           WelcomeActivity.this.finish();
  	   }
     };
     private View.OnClickListener zuijia_click = new View.OnClickListener() {
  	   public void onClick(View arg0){
             
  	   }
     };
     //切换开关状态并保存
     private View.OnClickListener zuijiaimg_click = new View.OnClickListener() {
  	   public void onClick(View arg0){
             // Connection is checked first; when it fails, a logged-in user gets the connect toast
             // and one with an empty cfg_username gets the login toast.
             if(read_config("cfg_connect").equals("connect")){
      		   // Flip: 0 becomes 1 and shows the open image, 1 becomes 0 and shows item2.
      		   if(i1==0){
       	 	   img1.setImageResource(R.drawable.open); 
       		   i1=1;
       		   }else{
      		       img1.setImageResource(R.drawable.item2); 
      		       i1=0;
      		   }
      	 	   // Stores "1" or "0", which onCreate reads back.
      	 	   write_config("cfg_welbtn_01",Integer.toString(i1));
      		  }else{
      	    	  if(read_config("cfg_username").equals("")){
      		    	     Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
          			}else{
          				 Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
          			}  
      		   }
  	   }
     };
     /**
      * Same pattern as zuijiaimg_click, applied to img2, i2 and cfg_welbtn_02; img3 to img6 repeat
      * it, each with its own counter and key.
      */
     private View.OnClickListener img2_click = new View.OnClickListener() {
   	   public void onClick(View arg0){
             if(read_config("cfg_connect").equals("connect")){
        		if(i2==0){
        		img2.setImageResource(R.drawable.open); 
       		   i2=1;
       		   }else{
      		       img2.setImageResource(R.drawable.item2); 
      		       i2=0;
      		   }
      	 	   write_config("cfg_welbtn_02",Integer.toString(i2));
    		  }else{
      	    	  if(read_config("cfg_username").equals("")){
      		    	 Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
          		  }else{
          			Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
          		  }  
      		  }
  	     }
  	   };
  	   private View.OnClickListener img3_click = new View.OnClickListener() {
  		   public void onClick(View arg0){
                if(read_config("cfg_connect").equals("connect")){
      			if(i3==0){
          		   img3.setImageResource(R.drawable.open); 
          		   i3=1;
          		   }else{
          		       img3.setImageResource(R.drawable.item2); 
          		       i3=0;
          		   }
          	 	   write_config("cfg_welbtn_03",Integer.toString(i3));
         		  }else{
      	    	  if(read_config("cfg_username").equals("")){
      		    	 Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
          		  }else{
          			Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
          		  }  
      		     }
  		    }
  		   };
  		
       private View.OnClickListener img4_click = new View.OnClickListener() {
  		   public void onClick(View arg0){
                if(read_config("cfg_connect").equals("connect")){
      			if(i4==0){
           		   img4.setImageResource(R.drawable.open); 
           		   i4=1;
           		   }else{
           		       img4.setImageResource(R.drawable.item2); 
           		       i4=0;
           		   }
           	 	   write_config("cfg_welbtn_04",Integer.toString(i4));
          		  }else{
      	    	  if(read_config("cfg_username").equals("")){
      		    	 Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
          		  }else{
          			Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
          		  }  
      		   }
  		    }
  		   };
  	     private View.OnClickListener img5_click = new View.OnClickListener() {
    		   public void onClick(View arg0){
                  if(read_config("cfg_connect").equals("connect")){
          			if(i5==0){
               		   img5.setImageResource(R.drawable.open); 
               		   i5=1;
               		   }else{
               		       img5.setImageResource(R.drawable.item2); 
               		       i5=0;
               		   }
               	 	   write_config("cfg_welbtn_05",Integer.toString(i5));
              		  }else{
      	    	  if(read_config("cfg_username").equals("")){
      		    	 Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
          		  }else{
          			Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
          		  }  
      		   }
    		    }        		  
    		   };
    	     private View.OnClickListener img6_click = new View.OnClickListener() {
         		   public void onClick(View arg0){
                       if(read_config("cfg_connect").equals("connect")){
               			if(i6==0){
                    		   img6.setImageResource(R.drawable.open); 
                    		   i6=1;
                    		   }else{
                    		       img6.setImageResource(R.drawable.item2); 
                    		       i6=0;
                    		   }
                    	 	   write_config("cfg_welbtn_06",Integer.toString(i6));
                     		  }else{
      	    	  if(read_config("cfg_username").equals("")){
      		    	 Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
          		  }else{
          			Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
          		  }  
      		   }
         		    }        		  
         		   };
  	   //打开自定义页面
    	     private View.OnClickListener img7_click = new View.OnClickListener() {
         		   // Starts ZidignyiActivity without finishing this one, so back returns to this
         		   // screen; zidongfabaotxt shares this listener.
         		   public void onClick(View arg0){
      	    	    Intent intent = new Intent();    
      	            intent.setClass(WelcomeActivity.this, ZidignyiActivity.class);    
      	            WelcomeActivity.this.startActivity(intent);                      		  
         		   }
         		  };
           /**
            * Checks in order: login, then connection, then the stored serial; only when all three
            * pass does the popup open.
            */
           private View.OnClickListener topqdbtn_click = new View.OnClickListener() {
    		   public void onClick(View arg0){
          	    	  if(read_config("cfg_username").equals("")){
    		    	     Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
        			}else{
        				if(read_config("cfg_connect").equals("connect")){
        			  		// The popup opens only when cfg_xuliehao holds the serial that
        			  		// InxuliehaoActivity accepts. Any other value, including empty, leads
        			  		// there.
        			  		if(read_config("cfg_xuliehao").equals("F478RKD218")){
            			    // Builds a new popup with itemsOnClick on every qualifying click and
            			    // anchors it at the bottom centre of the R.id.main view.
            			    menuWindow = new SelectPicPopupWindow(WelcomeActivity.this,itemsOnClick);
            			    menuWindow.showAtLocation((View) WelcomeActivity.this.findViewById(R.id.main),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); 
        			        }else{
         			    Intent intent = new Intent();    
        	            intent.setClass(WelcomeActivity.this, InxuliehaoActivity.class);    
        	            WelcomeActivity.this.startActivity(intent);  
        			        }
        				}else{
        				    Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();	 
        				}
        			}
    		   }
         };
         /**
          * Opens SecondActivity and finishes this one; bound to userbtn, nousebtn and both user
          * images.
          */
         private View.OnClickListener user_click = new View.OnClickListener() {
      	   public void onClick(View arg0){
      	           Intent intent = new Intent();    
      	           intent.setClass(WelcomeActivity.this, SecondActivity.class);    
      	           WelcomeActivity.this.startActivity(intent); 
      	           WelcomeActivity.this.finish();
      	   }
         };
         
         void read_btn_config(){
      }
       
       /**
        * Two-step exit: the first call sets isExit, shows a press-again toast and schedules a
        * reset after 2000 ms on a Timer thread. A call inside that window finishes the activity
        * and ends the process. Example: presses 1.5 s apart exit, while presses 2.5 s apart only
        * show the toast twice.
        */
       void exit() {
           if (!isExit) {
               isExit = true;
              
               Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        

               new Timer().schedule(new TimerTask() {
                   @Override
                   public void run() {
                       isExit = false;
                   }
               }, 2000);
           } else {
               finish();
               System.exit(0);
               android.os.Process.killProcess(android.os.Process.myPid());
           }
       }
       

       
    /**
     * Only the back key is acted on, by passing it to exit; every key, back included, reports
     * false.
     */
    @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       

          if (keyCode == KeyEvent.KEYCODE_BACK) {
              exit();
              
          }

       return false;
   }
   
   /**
    * Handles touches that reach the activity without being consumed by a view. On release, when
    * not connected and the touch lies above a 120-pixel band at the bottom of the display, it
    * shows the login or connect toast. Returns true for every event.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {

       WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
       float heights = wm.getDefaultDisplay().getHeight();
       float y = event.getY();
       switch(event.getAction()) {
       case MotionEvent.ACTION_DOWN:
        
       break;
       case MotionEvent.ACTION_UP:
       // Example: with a display height of 1920 the threshold is 1800, so a release at y 1700
       // shows a toast and one at y 1850 does not.
       if((y<(heights-120))&&(!read_config("cfg_connect").equals("connect"))){
    	  if(read_config("cfg_username").equals("")){
	    	     Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
			}else{
				 Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
			}  
       }
       
       break;
       }
       return true;
   }
   
   /**
    * Reports whether the stored cfg_usetime lies before the current time from
    * SplashActivity.get_systime, relabelling userbtn as expired when it does, so userbtn must
    * already be assigned. Both strings are read as two six-digit halves compared as integers; the
    * first halves decide unless they are equal.
    */
   boolean find_time(){
	   
	    boolean butname=false;
	    String systime=SplashActivity.get_systime();
	    // An empty cfg_usetime becomes twelve zeros, so any current time whose first half is
	    // positive counts as expired.
	    String itime=read_config("cfg_usetime");if(itime.equals("")){itime="000000000000";} 
		 if(Integer.parseInt(systime.substring(0,6)) > Integer.parseInt(itime.substring(0,6))){
			 userbtn.setText("用户登录(已过期)");
			 butname=true;
		 }else if((Integer.parseInt(systime.substring(0,6)) == Integer.parseInt(itime.substring(0,6)))&&(Integer.parseInt(systime.substring(6,12)) > Integer.parseInt(itime.substring(6,12)))){
			 userbtn.setText("用户登录(已过期)");
			 butname=true;
		}
	   return butname;
   }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.welcome_scro);

		// 实例化布局文件中的界面控件 将事件监听器和按钮关联  
        Button userbutton= findViewById(R.id.userbtn);
        Button nousebutton= findViewById(R.id.nousebtn);
        // Both the user button and the nouse button lead to the same SecondActivity screen.
        userbutton.setOnClickListener(user_click);
        nousebutton.setOnClickListener(user_click);
        topqdbtn= findViewById(R.id.topqdbtn);
        topqdbtn.setOnClickListener(topqdbtn_click);
        
        userimagone = findViewById(R.id.userimagone);
        userimagone.setOnClickListener(user_click);
        userimagtwo = findViewById(R.id.userimagtwo);
        userimagtwo.setOnClickListener(user_click);


    

        Button btn1= findViewById(R.id.zuijiabtn);
        btn1.setOnClickListener(zuijia_click);
		img1 = findViewById(R.id.zuijiaimg);
		img1.setOnClickListener(zuijiaimg_click);
		img2 = findViewById(R.id.img2);
		img2.setOnClickListener(img2_click);
		img3 = findViewById(R.id.img3);
		img3.setOnClickListener(img3_click);
		img4 = findViewById(R.id.img4);
		img4.setOnClickListener(img4_click);
		img5 = findViewById(R.id.img5);
		img5.setOnClickListener(img5_click);
		img6 = findViewById(R.id.img6);
		img6.setOnClickListener(img6_click);
		img7 = findViewById(R.id.img7);
		img7.setOnClickListener(img7_click);


        // Restores each toggle from its saved key: exactly "1" means on, while any other value,
        // including empty, means off. This keeps each counter and image in step with what its
        // listener saved.
        if(read_config("cfg_welbtn_01").equals("1")){
        	i1=1;
        	img1.setImageResource(R.drawable.open); 
        }else{
        	i1=0;
        	img1.setImageResource(R.drawable.item2); 
        }
        
        
        if(read_config("cfg_welbtn_02").equals("1")){
        	i2=1;
        	img2.setImageResource(R.drawable.open); 
        }else{
        	i2=0;
        	img2.setImageResource(R.drawable.item2); 
        }
        if(read_config("cfg_welbtn_03").equals("1")){
        	i3=1;
        	img3.setImageResource(R.drawable.open); 
        }else{
        	i3=0;
        	img3.setImageResource(R.drawable.item2); 
        }
        if(read_config("cfg_welbtn_04").equals("1")){
        	i4=1;
        	img4.setImageResource(R.drawable.open); 
        }else{
        	i4=0;
        	img4.setImageResource(R.drawable.item2); 
        }
        if(read_config("cfg_welbtn_05").equals("1")){
        	i5=1;
        	img5.setImageResource(R.drawable.open); 
        }else{
        	i5=0;
        	img5.setImageResource(R.drawable.item2); 
        }
        if(read_config("cfg_welbtn_06").equals("1")){
        	i6=1;
        	img6.setImageResource(R.drawable.open); 
        }else{
        	i6=0;
        	img6.setImageResource(R.drawable.item2); 
        }
       
        zidongfabaotxt=findViewById(R.id.zidongfabaotxt);
        zidongfabaotxt.setOnClickListener(img7_click);
        
        // Same view as userbutton, kept in the static field that find_time relabels.
        userbtn=findViewById(R.id.userbtn);

        Button douniubtns= findViewById(R.id.douniubtn);
        douniubtns.setOnClickListener(douniu_click);
        
        douniuimg = findViewById(R.id.douniuimg);
        douniuimg.setOnClickListener(douniu_click);
        
        Button douniubtnnos= findViewById(R.id.douniubtnno);
        douniubtnnos.setOnClickListener(douniu_click);

        
        // Runs after userbtn is assigned because find_time relabels it. On expiry, login and
        // connection are both cleared, so the check below takes the not-logged-in branch and
        // replaces the expired label.
        if(find_time()){
          	write_config("cfg_username","");	
          	write_config("cfg_connect","");
        }
       
       if(read_config("cfg_username").equals("")){
    	   userbtn.setText("用户登录(未登录)");
    	   // A logged-out state also clears cfg_connect, so the toggles and the top button refuse
    	   // to act until the user connects again.
    	   write_config("cfg_connect","");
       }else{
    	            // The stored user name is shown inside the welcome label.
    	            userbtn.setText("欢迎您！("+read_config("cfg_username")+")");
       }
        
	} 


}
