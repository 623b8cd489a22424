package com.branefen.view.base;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;

import java.io.IOException;
import java.io.InputStream;

/**
 * 支付中心的基类：无标题栏的 FragmentActivity，提供读取 assets 图片与屏幕尺寸换算。
 */
public class PayFragment extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	//从assets读取图片
	protected BitmapDrawable getImagesDrawable(String pic) {
		AssetManager mngr = getAssets();
		InputStream inStr = null;
		Bitmap mp = null;
		try {
			inStr = mngr.open("GAMESDK/Images/" + pic);
			mp = BitmapFactory.decodeStream(inStr);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStr != null)
					inStr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new BitmapDrawable(getResources(), mp);
	}

	protected int getFontSize(int bit) {
		return getMetricsWidth() / bit;
	}

	//屏幕高
	protected int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	//屏幕宽
	protected int getMetricsWidth() {
		return getMetrics().widthPixels;
	}

	private DisplayMetrics getMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
