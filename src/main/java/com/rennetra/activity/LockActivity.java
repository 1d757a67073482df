/*
 * Shows a full-screen lock view above the system keyguard, with a live clock and the device
 * wallpaper behind it. onCreate builds the view and starts a background thread that hands clock
 * updates to the UI thread through a Handler. It also attaches a gesture detector to a custom
 * view. A fling past the distance and velocity limits, in any of four directions, finishes the
 * activity and writes false to the shared "lockCheck" flag. onResume and the emergency button both
 * write true to that flag.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.util.ObjectContainerView;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.Calendar;

public class LockActivity extends Activity implements View.OnClickListener {
	
	private Button mButtonLauncher;
	private ImageView mImageViewLock;
	private LinearLayout mLinearUnLock;
	private LinearLayout mLinearParent;
	private TextView mLockText;
	private static PowerManager.WakeLock mWakeLock;
	
	private LinearLayout mLinearLock;
	private ObjectContainerView mCustomView;
	public static KeyguardManager.KeyguardLock lock;
	public static KeyguardManager keyguardManager;
	
	GestureDetector gesturedetector;
	
	Context context;
	
	Handler handler;
	TextView mTextviewAMPMValue, mTextviewTimeValue,mTextviewDayValue;
	ImageView mImageviewWallpaper;
	
	/**
	 * Pixel distance along one axis between the fling's start and end, and it must be exceeded
	 * strictly. For example, a start x of 100 and an end x of 75 gives 25, which is more than 20.
	 */
	private final static int SWIPE_MIN_DISTANCE = 20;
	/**
	 * Compared against GestureDetector's fling velocity in pixels per second on the matching axis,
	 * ignoring sign.
	 */
	private final static int SWIPE_THRESHOLD_VELOCITY = 50;
	Calendar calendarInstance;
	boolean swiped=false;
	/**
	 * Volatile because the main thread writes it in the lifecycle methods and the clock thread
	 * reads it after each sleep.
	 */
	volatile boolean clockFlag=true;
	@Override
	public void onClick(View v) {
		// Only the emergency launcher button is handled; clicks from any other view do nothing.
		if(v==mButtonLauncher){
			// Writes the same true value that onResume writes before the emergency screen opens,
			// which the fling path would otherwise reset to false.
			SharedPreferencesUtil.setSharedPrefBooleanData("lockCheck", true);
			Intent indemergencyActivity=new Intent(LockActivity.this,InCaseOfEmergecnyActivity.class);
			indemergencyActivity.putExtra("lockScreen", true);
			startActivity(indemergencyActivity);
			
		}
		
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These flags are added before super.onCreate and setContentView so the window is set to
		// show over the keyguard and to dismiss it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		super.onCreate(savedInstanceState);
		context=LockActivity.this;
		// Reset for this instance so its clock thread keeps looping even if an earlier instance
		// cleared the field.
		clockFlag=true;
		Utility.setWindowFlagPref(context);
		setContentView(R.layout.lock_view);
		
		mLockText=(TextView) findViewById(R.id.lock_textview_tap);
		mTextviewAMPMValue=(TextView) findViewById(R.id.lock_textview_am_pm_value);
		mTextviewTimeValue=(TextView) findViewById(R.id.lock_textview_time_value);
		mTextviewDayValue=(TextView) findViewById(R.id.lock_textview_day_value);
		mLinearParent=(LinearLayout) findViewById(R.id.lock_linear_parent);
		mLinearUnLock=(LinearLayout) findViewById(R.id.lock_linear_tap_container);
		mButtonLauncher=(Button) findViewById(R.id.lock_button_app_launcher);
		mImageviewWallpaper=(ImageView) findViewById(R.id.lock_imageview_wallpaper);
		mLinearLock=(LinearLayout)findViewById(R.id.lock_linear_container);
		
		mCustomView = new ObjectContainerView(context,
				BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_lock));
		mCustomView.setFocusable(true);
		mCustomView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		mLinearLock.addView(mCustomView);
		// This GestureDetector constructor has no Context argument and is deprecated, which the
		// method's SuppressWarnings covers.
		gesturedetector = new GestureDetector(new GestureListener());
		mCustomView.setOnTouchListener(new View.OnTouchListener() {
		    private final GestureDetector gdt=gesturedetector;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // Returns false so the event is not consumed here and still reaches the custom
			    // view's own touch handling. The detector sees only the events the view goes on
			    // receiving.
			    gdt.onTouchEvent(event);
			    return false;
			}
		});
		
		handler=new Handler();
		
		// A single Calendar is reused, and it is only touched inside runnables that run on the
		// main thread, so the clock thread never shares it.
		calendarInstance = Calendar.getInstance();
		
		// Refreshes the clock every 10 seconds while clockFlag is set
		new Thread() {
			public void run() {
				// A do-while loop, so the first update is posted at once. The flag is checked only
				// after each ten-second sleep.
				do {
					handler.post(new Runnable() {
						public void run() {
							// Failures while formatting or setting text are caught and printed, so
							// a bad value cannot crash the UI thread.
							try {
							
								calendarInstance.setTimeInMillis(System.currentTimeMillis());
								mTextviewTimeValue.setText(Utility.getTimeInFormatFromMS(calendarInstance.getTimeInMillis()));
								mTextviewAMPMValue.setText(Utility.getAMPMInFormatFromMS(calendarInstance.getTimeInMillis()));
								mTextviewDayValue.setText(Utility.getDayInFormatFromMS(calendarInstance.getTimeInMillis()));
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}while(clockFlag);
			}
		}.start();
		
		// A zero delay still queues the work on the main looper, so the wallpaper is loaded after
		// onCreate returns rather than inside it.
		handler.postDelayed(new Runnable() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				WallpaperManager wallpaperManager=WallpaperManager.getInstance(context);
				Drawable wallpaperDrawable=wallpaperManager.getDrawable();
				mImageviewWallpaper.setImageDrawable(wallpaperDrawable);
				mImageviewWallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP );
			}
		}, 0);
		mButtonLauncher.setOnClickListener(this);
		Log.w("lock", "oncreate");
	}
	
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Checked in this order: left, right, up, down. For example, e1 at (200,300), e2 at
			// (150,305) and velocityX of -400 give 50 > 20 and 400 > 50, so the left branch
			// finishes the screen and writes false to lockCheck.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				LockActivity.this.finish();
				SharedPreferencesUtil.getInstance().setSharedPrefBooleanData("lockCheck", false);
				return true;
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				LockActivity.this.finish();
				SharedPreferencesUtil.getInstance().setSharedPrefBooleanData("lockCheck", false);
				return true;
			} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				LockActivity.this.finish();	
				SharedPreferencesUtil.getInstance().setSharedPrefBooleanData("lockCheck", false);
				return true;
			} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				LockActivity.this.finish();	
				SharedPreferencesUtil.getInstance().setSharedPrefBooleanData("lockCheck", false);
				return true;
			}
			// A fling that is too short or too slow leaves the lock screen in place.
			return false;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the clock thread end after its current sleep.
		clockFlag=false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("unused")
	@Override
	protected void onResume() {
		
		super.onResume();
		// onResume marks the clock as running and writes true to lockCheck each time the screen
		// comes to the foreground.
		clockFlag=true;
		
		SharedPreferencesUtil sharedPreferencesUtil=SharedPreferencesUtil.getInstance();
		sharedPreferencesUtil.setSharedPrefBooleanData("lockCheck", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Does not call super and reports every key as not consumed, so Activity's own key
		// handling in onKeyDown is skipped.
		return false;
	}
	/**
	 * Sets swiped and finishes. Unlike the fling path, it leaves lockCheck unchanged.
	 */
	public void onSwipe() {
		swiped = true;
		this.finish();
	}
}
