/*
 * Supplies helpers to subclass fragments: loading images and the protocol HTML from the app's
 * assets, building input and button background drawables, sizing text and views from the screen's
 * pixel size and density, and checking form input with regular expressions. The asset and screen
 * helpers go through getActivity(), so they need the fragment to be attached to an activity.
 * matchInfoIsNull and matchXingYong chain the check methods and return a numeric code: 0 when
 * every field passes, otherwise the code of the first failing field.
 */
package com.branefen.view.base;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BaseFragment extends Fragment {

	/**
	 * Opens GAMESDK/Images/<imageName> from the assets and decodes it. If opening or decoding
	 * fails, the bitmap stays null and the returned drawable wraps null rather than throwing.
	 */
	protected BitmapDrawable getLogoDrawable(String imageName) {
		AssetManager assetManager = getActivity().getAssets();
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
	 * Reads GAMESDK/Html/Protocol.html line by line. readLine drops line terminators, so the lines
	 * are joined with no newline between them. On an IOException the text read so far, possibly
	 * empty, is returned.
	 */
	protected String getIntroduce() {
		AssetManager manager = getActivity().getAssets();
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
	 * edittext自定义
	 * 
	 * @return
	 */
	protected GradientDrawable getInputDrawable() {
		// Returns a white rectangle with a 1 px light grey border; getInputDrawable2 builds the
		// same drawable.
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
	protected GradientDrawable getButtonBg(String fill, boolean isStroke,
			int cornerRadius, String stroke) {
		// A null stroke gives stroke color 0, which is fully transparent. fill must parse, or
		// Color.parseColor throws IllegalArgumentException.
		int strokeColor = stroke == null ? 0 : Color.parseColor(stroke);
		int fillColor = Color.parseColor(fill);
		GradientDrawable gd = new GradientDrawable();
		if (isStroke) {
			gd.setColor(fillColor);
			// cornerRadius is in dp and is converted to pixels here.
			gd.setCornerRadius(dip2px(cornerRadius));
			gd.setStroke(2, strokeColor);
		} else {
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
		// Returning false leaves the event unconsumed, so the button's click listener still runs.
		// Only DOWN and UP change the color, so other actions keep the color last set.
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
		return getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}

	protected int getFontSize(int num) {
		// Integer division rounds down. For example, 1080 px wide with num 50 gives 21. A num of 0
		// throws ArithmeticException.
		return getScreenWidth() / num;
	}

	/**
	 * Logo字号（屏幕宽的1/32）
	 * 
	 * @return
	 */
	protected int getLogoFontSize() {
		// Scales with the screen width, e.g. 1080 px wide gives 33.
		return getScreenWidth() / 32;
	}

	/**
	 * 获取屏幕高
	 * 
	 * @return
	 */
	protected int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * 获取屏幕宽
	 * 
	 * @return
	 */
	protected int getMetricsWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
		// at density 2.75 gives 27.5 + 0.5 = 28.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 校验手机号（大陆或香港）
	 */
	public boolean checkString(String str) {
		// Passes when the string fits either the 11-digit mainland pattern or the 8-digit Hong
		// Kong pattern.
		return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
	}

	/**
	 * 大陆手机号码11位数，匹配格式：前三位固定格式+后8位任意数 此方法中前三位格式有： 13+任意数 15+除4的任意数
	 * 18+除1和4的任意数 17+除9的任意数 147
	 */
	public static boolean isChinaPhoneLegal(String str)
			throws PatternSyntaxException {
		// For example, 14712345678 matches through the 147 branch, while 14612345678 does not. The
		// pattern is compiled again on every call.
		String regExp = "^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 香港手机号码8位数，5|6|8|9开头+7位任意数
	 */
	public static boolean isHKPhoneLegal(String str)
			throws PatternSyntaxException {
		// For example, 91234567 passes, while 71234567 fails on its first digit.
		String regExp = "^(5|6|8|9)\\d{7}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断身份证是否合法
	 * 
	 * @param idStr
	 * @return
	 */
	public boolean checkIdCard(String idStr) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x. Only the length and
		// characters are checked; no check digit is computed.
		String regex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		return idStr.matches(regex);
	}

	/**
	 * 判断银行卡合法
	 * 
	 * @param idStr
	 * @return
	 */
	public boolean checkBankCard(String idStr) {
		// String.matches must cover the whole string, so exactly 19 digits pass and a 16-digit
		// number fails.
		String regex = "[0-9]{19}";
		return idStr.matches(regex);
	}

	/**
	 * 校验码
	 * 
	 * @param idStr
	 * @return
	 */
	public boolean checkJiaoyan(String idStr) {
		String regex = "[0-9]{3}";
		return idStr.matches(regex);
	}

	/**
	 * 密保问题验证
	 * 
	 * @param idStr
	 * @return
	 */
	public boolean checkQuestion(String idStr) {
		// Accepts 1 to 5 CJK characters or 1 to 10 ASCII letters and digits; a string mixing the
		// two groups fails.
		String regex = "^(([\u4E00-\u9FA5]{1,5}))|[a-zA-Z0-9]{1,10}";
		return idStr.matches(regex);
	}

	/**
	 * 有效期 1212
	 * 
	 * @param idStr
	 * @return
	 */
	public boolean checkTime(String idStr) {
		String regex = "[0-9]{4}";
		return idStr.matches(regex);
	}

	/**
	 * 检查密码
	 * 
	 * @param password
	 * @return
	 */
	public boolean checkPassword(String password) {
		// Allows 6 to 18 ASCII letters or digits; any symbol or space fails.
		String regex = "^[0-9a-zA-Z]{6,18}$";
		return password.matches(regex);
	}

	/**
	 * 匹配银行卡
	 * 
	 * @param bankCard
	 * @return
	 */
	public String matchBankCard(String bankCard) {
		// Returns "isnull" for null or empty input, otherwise "ok" or "error" from checkBankCard.
		// In the inner test bankCard is known to be non-null, so the && part is false and
		// checkBankCard alone decides.
		if (bankCard == null || bankCard.equals("")) {
			return "isnull";
		} else {
			if (bankCard == null && bankCard.equals("")
					|| checkBankCard(bankCard)) {
				return "ok";
			} else {
				return "error";
			}
		}
	}

	/**
	 * 匹配密码
	 * 
	 * @param passWord
	 * @param newPassWord
	 * @param confirmNewPass
	 * @return
	 */
	public int matchInfoIsNull(String passWord, String newPassWord,
			String confirmNewPass) {
		// Checks run in argument order, and the first failure returns its code. The confirmation
		// is only compared with newPassWord, not format-checked. For example, ("abc123",
		// "newpass1", "newpass2") gets past checks 1 to 5 and returns 6.
		if (passWord == null || passWord.equals("")) {
			return 1;// "passWord为空";
		} else {
			if (passWord == null && passWord.equals("")) {
			} else {
				if (!checkPassword(passWord)) {
					return 2;// "passWord不合法";
				}
			}
			if (newPassWord == null || newPassWord.equals("")) {
				return 3;// "newPassWord为空";
			} else {
				if (newPassWord == null && newPassWord.equals("")) {
				} else {
					if (!checkPassword(newPassWord)) {
						return 4;// "newPassWord不合法";
					}
				}
			}
			if (confirmNewPass == null || confirmNewPass.equals("")) {
				return 5;// "confirmNewPass为空";
			} else {
				if (confirmNewPass == null && confirmNewPass.equals("")) {
				} else {
					if (!newPassWord.equals(confirmNewPass)) {
						return 6;// "newPassWord不一致";
					}

				}
			}
		}
		return 0;
	}

	/**
	 * Uses the same code scheme as matchInfoIsNull. The arguments are checked with checkString,
	 * then checkTime (four digits), then checkJiaoyan (three digits).
	 */
	public int matchXingYong(String phone, String validDate,
			String cvv) {
		// For example, ("13812345678", "1212", "12") passes the phone and date checks, then the
		// two-digit cvv fails checkJiaoyan and 6 is returned.
		if (phone == null || phone.equals("")) {
			return 1;// "手机号为空";
		} else {
			if (phone == null && phone.equals("")) {
			} else {
				if (!checkString(phone)) {
					return 2;// "手机号不合法";
				}
			}
			if (validDate == null || validDate.equals("")) {
				return 3;// "有效期为空";
			} else {
				if (validDate == null && validDate.equals("")) {
				} else {
					if (!checkTime(validDate)) {
						return 4;// "有效期不合法";
					}
				}
			}
			if (cvv == null || cvv.equals("")) {
				return 5;// "校验码为空";
			} else {
				if (cvv == null && cvv.equals("")) {
				} else {
					if (!checkJiaoyan(cvv)) {
						return 6;// "校验码不合法";
					}

				}
			}
		}
		return 0;
	}

	public boolean checkValidate(String str) {
		// Exactly six digits, e.g. 123456.
		String regex = "[0-9]{6}";
		return str.matches(regex);
	}
}
