/*
 * Puts a draggable floating button over an Activity through that Activity's WindowManager, opens a
 * five-icon menu beside it on tap, and after five idle seconds swaps it for a second button
 * snapped to x 0 or the screen width. createFloatView builds both buttons in one horizontal
 * LinearLayout, attaches it, shows a hint popup for five seconds and starts the idle timer.
 * close() undoes all of this, and createFloatView calls it first so a rebuild never leaves an old
 * window attached. Each touch or click restarts a java.util.Timer whose tick posts message 291 to
 * a Handler, so the docking view changes run on the Handler's thread rather than the timer thread.
 * The shared wmParams holds position and width: dragging moves it, LaunchTask slides x to an edge,
 * opening the menu widens it to 295dp and every menu dismissal shrinks it back to 40dp.
 */
package com.branefen.view.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.biz.control.CommonControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingPanel {
	
	/**
	 * Static, so it reports whether a window is attached regardless of instance; createFloatView
	 * sets it and close() clears it after removing the view.
	 */
	private static boolean ifShowFloating = false;
	/**
	 * Same value as the framework's MATCH_PARENT constant, passed as a size to getRLayoutParams.
	 */
	private static final int MATCH_PARENT = -1;
	private LinearLayout mFloatLayout;
	private WindowManager.LayoutParams wmParams;
	private WindowManager mWindowManager;
	private Activity context;
	private PopupWindow pop;
	private PopupWindow hint_Window;
	private boolean showFlag = false;
	private Timer timer;
	private Timer hintTimer;
	/**
	 * Idle delay before docking; the timers schedule seconds*1000 ms, here 5000 ms, then repeat
	 * every 1000 ms until the Handler cancels them.
	 */
	private int seconds = 5;
	private Button btn;
	private Button btn_LorR;
	Animation anim;
	/**
	 * Display size in pixels, read when the window is created and again on each drag release;
	 * docking, sliding and the hint position all compare against these values.
	 */
	int width,height;
	Display mDisplay;//窗体的宽和高的对象
	TextView hintText;
	private static FloatingPanel instance = null; 
	/**
	 * Creates the instance lazily on first call; every later call returns that same object, so its
	 * fields (timers, popups, params) are shared by all callers.
	 */
	public static FloatingPanel singleton(){
		if( instance == null ){
			instance = new FloatingPanel();
		}
		return instance;
	}

	public static boolean getIfShowFloating(){
		return ifShowFloating;
	}

	/**
	 * Expects to be called on the thread that owns the Activity's views, since it creates and
	 * attaches views directly.
	 */
	public void createFloatView(Activity context){
		close();
		ifShowFloating = true;
		this.context = context;
        mDisplay = context.getWindowManager().getDefaultDisplay();
        width = mDisplay.getWidth();
        height = mDisplay.getHeight();

		wmParams = new WindowManager.LayoutParams();  
		wmParams.type = LayoutParams.TYPE_APPLICATION;
		wmParams.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE keeps key input with the Activity, and NOT_TOUCH_MODAL lets touches
		// outside the small window pass through to the windows behind it.
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE |LayoutParams.FLAG_NOT_TOUCH_MODAL;       
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;   
		// Starts at the right edge, halfway down, measured from the top-left because of the
		// gravity set above.
		wmParams.x = width;
		wmParams.y = height/2;

		//设置悬浮窗口长宽数据    
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;

		btn  = new Button(context);
		btn.setId(100);
		btn.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo.png"));
		RelativeLayout.LayoutParams btnp = getRLayoutParams(dip2px(40),dip2px(40));
		
		btn_LorR  = new Button(context);
		btn_LorR.setId(200);
		btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logol.png"));
		RelativeLayout.LayoutParams btn_LorRp = getRLayoutParams(dip2px(40),dip2px(40));
		// Only one of the two buttons is visible at a time; the docked button appears when the
		// Handler fires and is hidden again when it is dragged.
		btn_LorR.setVisibility(View.GONE);
		
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消延时器
				if(timer!=null){
					timer.cancel();
				}
				//重置并开启延时器
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(291);
					}
				}, seconds*1000,1000);

				// The open branch always rebuilds the menu through showPopUp; the other branch
				// closes it and shrinks the window to the 40dp button width.
				if(!showFlag){
					showPopUp(v);					
				}else{
					pop.dismiss();
					wmParams.width = dip2px(40);
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				}
				

			}
		});
		btn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v,MotionEvent event) {
				
				switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	// The timer is assigned at the end of createFloatView, before any touch can be
                	// delivered, so it is not null here.
                	timer.cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                	// Centres the window under the finger; for example rawX 500 with a 120px
                	// layout gives x 440. The y offset subtracts a further 40 raw pixels, not dp.
                	wmParams.x=(int)event.getRawX() - mFloatLayout.getWidth()/2;
                	wmParams.y=(int)event.getRawY() - mFloatLayout.getHeight()/2 -40;
                	mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                	btn.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo.png"));
                    break;
                case MotionEvent.ACTION_UP:
                	
                	btn.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo3.png"));
                	// 按当前方向重新读取屏幕宽高，旋转后贴边位置仍正确
                	width = mDisplay.getWidth();
                	height = mDisplay.getHeight();
                	//悬浮球移动到边缘
                	new LaunchTask().execute();
                	
                	// width and height are read again just above, at each release. In landscape,
                	// if width is not the larger side, height is used as the horizontal span for
                	// the half-screen test.
                	if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						
						if(wmParams.x < width/2){
		                	anim = AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("scrollanimleft", "anim", context.getPackageName()));
		                }else{
		                	anim = AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("scrollanimright", "anim", context.getPackageName()));
		                }
					}else {
						if(width > height){
							if(wmParams.x < width/2){
			                	anim = AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("scrollanimleft", "anim", context.getPackageName()));
			                }else{
			                	anim = AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("scrollanimright", "anim", context.getPackageName()));
			                }
						}else {
							if(wmParams.x < height/2){
			                	anim = AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("scrollanimleft", "anim", context.getPackageName()));
			                }else{
			                	anim = AnimationUtils.loadAnimation(context, context.getResources().getIdentifier("scrollanimright", "anim", context.getPackageName()));
			                }
						}
					}
                    
                    LinearInterpolator lin=new LinearInterpolator(); //设置插值器 
                    anim.setInterpolator(lin);
                    btn.startAnimation(anim);  
                    break;

            	}
				// Runs for every action, so any touch pushes docking another five seconds away;
				// after ACTION_DOWN this replaces the timer just cancelled.
				if(timer!=null){
					timer.cancel();
				}
				//重置并开启延时器
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(291);
					}
				}, seconds*1000,1000);
				// Returning false lets the Button's own touch handling run too, which is what
				// still delivers the onClick above.
				return false;
			}
		});
			
		btn_LorR.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("Recycle")
			@Override
			public boolean onTouch(View v,MotionEvent event) {
				// Dragging the docked button restores the full one; a tap without movement only
				// restarts the idle timer.
				switch(event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                	btn.setVisibility(View.VISIBLE);
                	btn_LorR.setVisibility(View.GONE);
                    break;
            	}
				if(timer!=null){
					timer.cancel();
				}
				//重置并开启延时器
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(291);
					}
				}, seconds*1000,1000);
				// Consumes the event, so the docked button never produces a click.
				return true;
			}
		});
		
		mFloatLayout = new LinearLayout(context);  
		mFloatLayout.setOrientation(LinearLayout.HORIZONTAL);
		mFloatLayout.addView(btn, btnp);
		mFloatLayout.addView(btn_LorR, btn_LorRp);
		
		mWindowManager = context.getWindowManager();
		// Attaches the layout to the Activity's window; every later updateViewLayout and the
		// removeView in close() depend on this.
		mWindowManager.addView(mFloatLayout, wmParams);
		
		// Needs width and height already read, since the hint's position is computed from them.
		showHintPopUp(btn);
		
		// One-shot: fires once after 5000 ms to remove the hint.
		hintTimer = new Timer();
		hintTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				hint_Handler.sendEmptyMessage(291);
				
			}
		}, 5000);
		
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(291);
				
			}
		}, seconds*1000,1000);
			
	}
	
	
	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the instance;
	 * timer threads only post message 291 and the view changes happen here.
	 */
	private Handler handler=new Handler(){
		  public void handleMessage(android.os.Message msg) {
		   System.out.println("msg.what: " + msg.what);
		   if(msg.what==291){
			   btn.setVisibility(View.GONE);
			   btn_LorR.setVisibility(View.VISIBLE);
			   
			   // Picks the nearer edge by the same orientation rules as the drag release, and
			   // snaps to 0 or to the span used for the test (width or height), with a matching
			   // left or right image.
			   if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				   if(wmParams.x < width/2){
					wmParams.x = 0;
	                	btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
		        	}else{
		        	wmParams.x = width;
	                btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
		        	}
			   }else {
				if(width > height){
					if(wmParams.x < width/2){
		        		wmParams.x = 0;
		                	btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
			        	}else{
			        	wmParams.x = width;
		            	btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
			        	}
				}else {
		        	if(wmParams.x < height/2){
				        		wmParams.x = 0;
				                	btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
					        	}else{
					        	wmParams.x = height;
				                btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
					        	}
				}
			   }
			   
			   // Skips the layout update when the view is no longer attached to a window.
			   if(mFloatLayout.getParent()!=null){  
				   mWindowManager.updateViewLayout(mFloatLayout,wmParams); 
			   }
			   
			   // Docking also closes an open menu and narrows the window back to the button width.
			   if(pop != null && pop.isShowing()){
				   pop.dismiss();
				   wmParams.width = dip2px(40);
				   mWindowManager.updateViewLayout(mFloatLayout, wmParams);
			   }
			   // Stops the 1000 ms repeats after this docking; the next touch schedules a fresh
			   // timer.
			   timer.cancel();
		   }
		  };
	};

	private Handler hint_Handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==291){
				// Removes the hint five seconds after the window was created.
				hint_Window.dismiss();
			}
		};
	};
	
	private void showHintPopUp(View parent){
		RelativeLayout rl = new RelativeLayout(context);
		rl.setId(600);
		rl.setGravity(Gravity.CENTER);
		rl.setPadding(dip2px(10), dip2px(5), dip2px(15), dip2px(5));
		hintText= new TextView(context);
		hintText.setText("亲点我吧！礼包在等着你呢，修改密码也可以找我哦！");
		
		
		RelativeLayout.LayoutParams pp = getRLayoutParams(MATCH_PARENT,MATCH_PARENT);
		// CENTER_IN_PARENT is a boolean rule, so any non-zero anchor value, here the id 600, turns
		// it on.
		pp.addRule(RelativeLayout.CENTER_IN_PARENT, rl.getId());
		rl.addView(hintText, pp);
		
		hint_Window = new PopupWindow(rl, dip2px(255), dip2px(50));
		
		BitmapDrawable popBg = getLogoDrawable("hint_bg.png");
		hint_Window.setBackgroundDrawable(popBg);
		

		// x is width minus 295dp; at 1080px wide and density 3 that is 1080 - 885 = 195, and y is
		// height/2 plus 20dp.
		hint_Window.showAtLocation(parent, Gravity.NO_GRAVITY,width - dip2px(295) , height/2 + dip2px(20));
			
	}
	
	
	
	/**
	 * Builds the menu fresh on each call; its icon order, background image, window gravity and
	 * popup offset depend on which half of the screen the clicked button is in.
	 */
	private void showPopUp(View v){



		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		int layout_width = dip2px(22);
		int layout_height = dip2px(30);
		int padding_right = dip2px(24);
		
		ImageView iv1 =new ImageView(context);
		iv1.setId(101);

		iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first four icons each pass their index, 0 to 3, to
				// CommonControl.UserCenterActivity.
				CommonControl.UserCenterActivity(0);
			}
		});
		iv1.setBackgroundDrawable(getLogoDrawable("account_logo.png"));
		LinearLayout.LayoutParams ivp1 = getLLayoutParams(layout_width,layout_height);
		ivp1.gravity = Gravity.CENTER;
		ivp1.leftMargin = padding_right;
		
		

		
		ImageView iv2 =new ImageView(context);
		iv2.setId(102);
		iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(1);
			}
		});
		iv2.setBackgroundDrawable(getLogoDrawable("kefu_logo.png"));
		LinearLayout.LayoutParams ivp2 = getLLayoutParams(layout_width,layout_height);
		ivp2.gravity = Gravity.CENTER;
		ivp2.leftMargin = padding_right;
		
		ImageView iv3 =new ImageView(context);
		iv3.setId(103);
		iv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(2);
			}
		});
		iv3.setBackgroundDrawable(getLogoDrawable("gift_logo.png"));
		LinearLayout.LayoutParams ivp3 = getLLayoutParams(layout_width,layout_height);
		ivp3.gravity = Gravity.CENTER;
		ivp3.leftMargin = padding_right;
		
		ImageView iv4 =new ImageView(context);
		iv4.setId(104);
		iv4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(3);
			}
		});
		
		iv4.setBackgroundDrawable(getLogoDrawable("luntan_logo.png"));
		LinearLayout.LayoutParams ivp4 = getLLayoutParams(layout_width,layout_height);
		ivp4.gravity = Gravity.CENTER;
		ivp4.leftMargin = padding_right;

		ImageView iv5 =new ImageView(context);
		iv5.setId(105);
		iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// Docks at once instead of waiting for the timer, choosing the edge from the
					// button's on-screen position rather than wmParams.x.
					int[] xy = new int[2];
					btn.getLocationOnScreen(xy);
					Display display = context.getWindowManager().getDefaultDisplay();
					btn.setVisibility(View.GONE);
					btn_LorR.setVisibility(View.VISIBLE);
					
					if (xy[0] < display.getWidth() / 2) {
		                wmParams.x = 0;
		                btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
		        	} else {
		        		wmParams.x = display.getWidth() ;
		            btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
		        	}
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					
					if(pop != null && pop.isShowing()){
						pop.dismiss();
						wmParams.width = dip2px(40);
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					}
					
			}
		});
		
		iv5.setBackgroundDrawable(getLogoDrawable("hidden_logo.png"));
		LinearLayout.LayoutParams ivp5 = getLLayoutParams(layout_width,layout_height);
		ivp5.gravity = Gravity.CENTER;
		ivp5.leftMargin = padding_right;
		
		// The clicked button's screen position decides on which side the menu opens.
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		Display display = context.getWindowManager().getDefaultDisplay();
		
		// Every way the menu closes, including the outside touch that dismisses a focusable popup
		// with a background, runs this listener and shrinks the window back to 40dp.
		pop = new PopupWindow(ll, dip2px(255), dip2px(40));
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				wmParams.width = dip2px(40);
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				
			}
		});
		if (xy[0] < display.getWidth() / 2) {

				ll.addView(iv1, ivp1);
				ll.addView(iv2, ivp2);
				ll.addView(iv3, ivp3);
				ll.addView(iv4, ivp4);
				ll.addView(iv5, ivp5);
				
		
		BitmapDrawable popBg = getLogoDrawable("floating_window.png");
		popBg.setAlpha(100);
		pop.setBackgroundDrawable(popBg);
		
		pop.setFocusable(true);

		

    	System.out.println("x: " +xy[0] + " -  y: " +xy[1]);
    	System.out.println("v.getWidth(): " + v.getWidth());
    	
    	if(xy[0]>0){
    		xy[0] = xy[0]/2;
    	}
    	if(xy[1]>0){
    		xy[1] = xy[1]/2;
    	}
    	System.out.println("x: " +xy[0] + " -  y: " +xy[1]);
		// 295dp is the 40dp button plus the 255dp menu, so the floating window widens to cover
		// both.
		wmParams.width = dip2px(295);
		// LEFT gravity keeps the button at the left end of the widened window.
		mFloatLayout.setGravity(Gravity.LEFT);
		mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		// x offset is one and a third button widths; a 120px button gives 120 + 40 = 160.
		pop.showAtLocation(v, Gravity.NO_GRAVITY,v.getWidth()+ (v.getWidth()/3) , 0 );

		} else {

				// Right-half layout: the hide icon comes first and the other icons follow in the
				// order added below.
				iv5.setBackgroundDrawable(getLogoDrawable("hidden_logo2.png"));
				
				ll.addView(iv5, ivp5);
				ll.addView(iv4, ivp4);
				ll.addView(iv2, ivp2);
				ll.addView(iv3, ivp3);
				ll.addView(iv1, ivp1);
				
		BitmapDrawable popBg= getLogoDrawable("floating_window.png");
		popBg.setAlpha(100);

		pop.setBackgroundDrawable(popBg);
		pop.setFocusable(true);

    	
    	System.out.println("x: " +xy[0] + " -  y: " +xy[1]);
    	System.out.println("v.getWidth(): " + v.getWidth());
    	
    	if(xy[0]>0){
    		xy[0] = xy[0]/2;
    	}
    	if(xy[1]>0){
    		xy[1] = xy[1]/2;
    	}
    	System.out.println("x: " +xy[0] + " -  y: " +xy[1]);
		wmParams.width = dip2px(295);
		// RIGHT gravity keeps the button at the right end of the widened window.
		mFloatLayout.setGravity(Gravity.RIGHT);
		mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		
		// Negative x places the menu left of the anchor; at density 3 with a 120px button it is
		// -40 - 765 = -805.
		pop.showAtLocation(v, Gravity.NO_GRAVITY, -v.getWidth() /3 - dip2px(255) , 0 );

		}
	}
	
	
	//关闭窗体时调用   
	public void close(){
		// Does nothing unless a window is attached, so repeated calls are harmless.
		if(ifShowFloating){
			if(timer!=null){
				timer.cancel();
			}        	   
			// 菜单与提示框随悬浮窗一起关闭，菜单的关闭回调仍在悬浮窗挂着时执行
			hintTimer.cancel();
			hint_Window.dismiss();
			if(pop!=null){
				pop.dismiss();
			}
			// The window is removed before the flag is cleared, so getIfShowFloating stays true
			// until the view is gone.
			mWindowManager.removeView(mFloatLayout);
			ifShowFloating = false;
		}
	}
	
	
	 //获取logo  
    private  BitmapDrawable getLogoDrawable(String fileName) {  
        AssetManager am = context.getAssets();  
        Bitmap bitmap = null;  
        InputStream is = null;  
        try {  
            is = am.open("GAMESDK/Images/" + fileName);  
            bitmap = BitmapFactory.decodeStream(is);  
        } catch (IOException e) {  
            e.printStackTrace();  
            bitmap = null;  
        } finally {  
            if (is != null) {  
                try {  
                    is.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
         
        // On a failed read the bitmap is null and an empty drawable is still returned, so callers
        // such as setAlpha never get null.
        return new BitmapDrawable(bitmap);  
    }

    private int dip2px(float dpValue) {  
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 255dp at density 1.5 gives
        // 382.5 + 0.5 = 383.
        return (int) (dpValue * scale + 0.5f);  
    }

    private RelativeLayout.LayoutParams getRLayoutParams(int width_,int height_){
		return new RelativeLayout.LayoutParams(width_,height_);
		
    }
    
    private LinearLayout.LayoutParams getLLayoutParams(int width_,int height_){
		return new LinearLayout.LayoutParams(width_,height_);
    }

    /**
     * Slides the window horizontally to the nearer edge in 8px steps every 8 ms, changing x on the
     * worker thread and applying each step on the main thread.
     */
    class LaunchTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Moves left while x is strictly between 0 and width/2; from x 300 it steps 38 times
			// down to -4 and stops, and x exactly width/2 enters neither loop.
			while (wmParams.x>0&&wmParams.x<width/2) {
				wmParams.x-=8;
				this.publishProgress();
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Moves right while x is strictly between width/2 and width; unlike the Handler, only
			// width is used here, whatever the orientation.
			while(wmParams.x<width&&wmParams.x>width/2){
				wmParams.x+=8;
				this.publishProgress();
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void ... values) {
			//设置x轴的坐标
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Snaps any overshoot to an exact edge: the -4 from the example becomes 0, and x equal
			// to width/2 goes to width.
			if(wmParams.x<width/2){
				wmParams.x = 0;
			}else{
				wmParams.x = width;
			}
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);
			// Ends the release animation and restores the normal button image set before the
			// slide.
			anim.cancel();
			btn.clearAnimation();
			btn.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo.png"));
		}
	}
	

}
