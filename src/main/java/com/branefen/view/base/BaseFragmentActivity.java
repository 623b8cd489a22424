/*
 * Supplies a base activity whose onCreate builds, entirely in code, a vertical screen with a top
 * bar and a line below it showing the account name read from the shared SDKInstace.uEntity. The
 * top bar holds a back control, a centered title, and a button that also calls
 * CommonUntilImpl.finishAllActivity. Subclasses inherit helpers for loading assets, making
 * background drawables, converting dp to pixels, sizing text and checking input formats. onCreate
 * calls requestWindowFeature before setContentView, and the layout sizes come from the screen
 * height and density read at that moment.
 */
package com.branefen.view.base;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.core.CommonUntilImpl;
import com.branefen.core.SDKInstace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseFragmentActivity extends FragmentActivity {
	protected final static int MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;// -1表示铺满其父级窗体
	protected final static int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;// -2表示与其内容自适应

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout rootLayout = new LinearLayout(this);// RootView
		rootLayout.setId(100);// 设置跟布局ID
		rootLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));// 设置跟布局背景色
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				MATCH_PARENT, MATCH_PARENT);
		// This drawable replaces the plain color set two lines above as the root's background.
		rootLayout.setBackgroundDrawable(getLogoDrawable("userbg.jpg"));
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// --------------------------------------------------顶部操作栏----------------------------------------------------------------------
		RelativeLayout topOperLayout = new RelativeLayout(this);// 操作栏Layout
		topOperLayout.setId(101);
		// The bar is one thirteenth of the screen height, e.g. 1920 / 13 = 147 px with integer
		// division.
		RelativeLayout.LayoutParams topOperLayoutParams = new RelativeLayout.LayoutParams(
				MATCH_PARENT, getScreenHeight() / 13);
		topOperLayout.setGravity(Gravity.CENTER_VERTICAL);

		// -------------------返回按钮--------------------
		ImageView backImageView = new ImageView(this);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backImageView.setId(102);
		backImageView.setBackgroundDrawable(getLogoDrawable("back.png"));
		RelativeLayout.LayoutParams backImageViewParams = new RelativeLayout.LayoutParams(
				dip2px(20), dip2px(30));
		backImageViewParams.setMargins(dip2px(10), 0, 0, 0);
		// 设置控件垂直居中
		backImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL,
				topOperLayout.getId());

		RelativeLayout backLayout = new RelativeLayout(this);
		backLayout.setId(222);
		// The 60 dp wide layout around the back icon also finishes the activity, giving a larger
		// touch area than the 20 by 30 dp icon.
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				dip2px(60), MATCH_PARENT);
		backLayout.addView(backImageView, backImageViewParams);
		topOperLayout.addView(backLayout, backLayoutParams);
		// -----------------中间标题----------------------
		TextView centerTextView = new TextView(this);
		centerTextView.setId(103);
		centerTextView.setText("账号中心");
		centerTextView.setTextColor(Color.WHITE);
		// setTextSize(float) takes sp, so the pixel-derived value is used as sp, e.g. 1080 / 50 =
		// 21 sp.
		centerTextView.setTextSize(getFontSize(50));
		RelativeLayout.LayoutParams centerTextViewParams = new RelativeLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT);
		// 设置控件在父布局中居中
		centerTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				topOperLayout.getId());
		topOperLayout.addView(centerTextView, centerTextViewParams);
		// --------------------RightButton-----------------------------------
		Button returnGameButton = new Button(this);
		returnGameButton.setId(104);
		returnGameButton.setBackgroundDrawable(getLogoDrawable("return.png"));
		returnGameButton.setText("返回游戏");
		returnGameButton.setTextColor(Color.WHITE);
		returnGameButton.setTextSize(getFontSize(55));

		RelativeLayout.LayoutParams returnGameButtonParams = new RelativeLayout.LayoutParams(
				WRAP_CONTENT, getScreenHeight() / 13 * 2 / 3);
		returnGameButtonParams.rightMargin=dip2px(10);
		returnGameButton.setPadding(dip2px(10), 0, dip2px(10), 0);
		// 设置任务按钮居中对齐
		returnGameButtonParams.addRule(RelativeLayout.CENTER_VERTICAL,
				topOperLayout.getId());
		returnGameButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				topOperLayout.getId());
		topOperLayout.addView(returnGameButton, returnGameButtonParams);
		// 点击返回游戏
		returnGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the back controls, which only finish this activity, this first calls
				// CommonUntilImpl.finishAllActivity.
				CommonUntilImpl.finishAllActivity();
				finish();
			}
		});
		// ------------------------------------------------------------------------------
		LinearLayout accountLayout = new LinearLayout(this);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayoutParams.setMargins(dip2px(25), dip2px(15), 0, dip2px(15));

		TextView accountTV = new TextView(this);
		accountTV.setId(105);

		// 未登录时uEntity为空
		String accountUN = "";
		if (SDKInstace.uEntity != null) {
			accountUN = SDKInstace.uEntity.UserName;
		}
		// A name of zero or one character is shown as not logged in, which covers the empty
		// default when uEntity is null.
		accountTV.setText("您的账号：" + (accountUN.length() <= 1 ? "暂未登陆" :  accountUN));

		accountTV.setTextSize(12);
		accountTV.setTextColor(Color.WHITE);

		LinearLayout.LayoutParams accountTVParams = new LinearLayout.LayoutParams(MATCH_PARENT,
				WRAP_CONTENT);
		accountLayout.addView(accountTV, accountTVParams);

		rootLayout.addView(topOperLayout, topOperLayoutParams);
		rootLayout.addView(accountLayout, accountLayoutParams);
		if (getIntent() != null) {
			// The "pwd" int extra defaults to 0, and only the value 3 hides the account text.
			if (getIntent().getIntExtra("pwd", 0) == 3) {
				accountTV.setVisibility(View.INVISIBLE);
			}
		}
		// Must run before setContentView; Android throws if a window feature is requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(rootLayout, layoutParams);
	}

	protected RelativeLayout.LayoutParams getRLayoutParams(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}

	protected LinearLayout.LayoutParams getLLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * The int weight is widened to the float that the LinearLayout.LayoutParams constructor takes.
	 */
	protected LinearLayout.LayoutParams getLLayoutParams(int width,
			int height, int weight) {
		return new LinearLayout.LayoutParams(width, height, weight);
	}

	/**
	 * Works like BaseFragment.getIntroduce but reads through this activity's assets. Lines are
	 * joined with no newline, and a read failure returns the partial or empty text.
	 */
	protected String getIntroduce() {
		AssetManager manager = getAssets();
		StringBuffer buffer = new StringBuffer();
		BufferedReader br = null;
		try {
			InputStream is = manager.open("GAMESDK/Html/Protocol.html");
			InputStreamReader isreader = new InputStreamReader(is);
			br = new BufferedReader(isreader);
			String s = "";
			while ((s = br.readLine()) != null) {
				buffer.append(s);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Loads GAMESDK/Images/<imageName>. On failure the returned drawable wraps a null bitmap
	 * instead of throwing, so a missing image draws nothing.
	 */
	protected BitmapDrawable getLogoDrawable(String imageName) {
		AssetManager assetManager = getAssets();
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = assetManager.open("GAMESDK/Images/" + imageName);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * edittext自定义
	 * 
	 * @return
	 */
	protected GradientDrawable getInputDrawable() {
		// White fill with a 1 px light grey border; getInputDrawable2 is identical.
		int strokeColor = Color.parseColor("#cbcbcb");
		int fillColor = Color.parseColor("#ffffff");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(1, strokeColor);
		return gd;
	}

	/**
	 * edittext自定义
	 * 
	 * @return
	 */
	protected GradientDrawable getInputDrawable2() {
		int strokeColor = Color.parseColor("#cbcbcb");
		int fillColor = Color.parseColor("#ffffff");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(1, strokeColor);
		return gd;
	}

	/**
	 * 动态设置Button背景
	 * 
	 * @return
	 */
	protected GradientDrawable getButtonBg(String color, boolean isStroke,
			int cornerRadius) {
		// Unlike the BaseFragment version, there is no stroke. isStroke only decides whether
		// cornerRadius, given in dp, is applied, e.g. 5 dp at density 3 becomes 15 px.
		GradientDrawable gd;
		if (isStroke) {
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();
			gd.setColor(fillColor);
			gd.setCornerRadius(dip2px(cornerRadius));
		} else {
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();
			gd.setColor(fillColor);
		}
		return gd;
	}

	/**
	 * 设置Button色彩事件
	 * 
	 * @param button
	 */
	protected void setOnclick(Button button) {
		// Returning false lets the click listener still fire. Only DOWN and UP recolor, so other
		// actions keep the last color.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.parseColor("#3baa24"));
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#63b422"));
				}
				v.invalidate();
				return false;
			}
		});
	}

	/**
	 * 获取屏幕宽
	 * 
	 * @return
	 */
	protected int getScreenWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to the nearest pixel, e.g. 20 dp at density 1.5 gives
		// 30.5, cast to 30.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取屏幕高
	 * 
	 * @return
	 */
	protected int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	protected int getFontSize(int num) {
		// Integer division, e.g. 1080 / 55 = 19; a num of 0 throws ArithmeticException.
		return getScreenWidth() / num;
	}

	/**
	 * 检查验证码
	 * 
	 * @param str
	 * @return
	 */
	public boolean checkValidate(String str) {
		// Exactly six digits, as required by the whole-string match of String.matches.
		String regex = "[0-9]{6}";
		return str.matches(regex);
	}

	/**
	 * 校验手机号
	 * 
	 * @param str
	 * @return
	 */
	public boolean checkString(String str) {
		// The first branch 1[0-9][0-9] already accepts any 11-digit string starting with 1, e.g.
		// 10012345678, so this is broader than BaseFragment.isChinaPhoneLegal.
		String regex = "^(1[0-9][0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|5|6|7|8|9])\\d{8}$";
		return str.matches(regex);
	}

	/**
	 * 校验邮箱格式
	 * 
	 * @param str
	 * @return
	 */
	public boolean checkEmail(String str) {
		// The part before @ allows letters, digits, underscore, hyphen and dot. The domain is
		// either dotted labels or a bracketed three-number prefix, ending in 2 to 4 letters or 1
		// to 3 digits plus an optional closing bracket.
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		return str.matches(regex);
	}

	/**
	 * 判断身份证是否合法
	 * 
	 * @param idStr
	 * @return
	 */
	public boolean checkIdCard(String idStr) {
		// Accepts 15 digits, 18 digits, or 17 digits then X or x; no check digit is verified.
		String regex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		return idStr.matches(regex);
	}

	/**
	 * These fixed sizes do not scale with the screen, unlike getFontSize(int).
	 */
	protected int getFontSize() {
		return 15;
	}

	protected int getFontSize2() {
		return 12;
	}

	protected int getFontSize3() {
		return 10;
	}

	protected int getFontSize4() {
		return 8;
	}

	/**
	 * Logo字号
	 * 
	 * @return
	 */
	protected int getLogoFontSize() {
		// Fixed at 30, whereas BaseFragment.getLogoFontSize scales with screen width.
		return 30;
	}
}
