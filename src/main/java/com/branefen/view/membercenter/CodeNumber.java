/*
 * Shows a modal dialog that displays a gift code and lets the user copy it to the clipboard. The
 * constructor only stores the activity and the code. showCodeNumber builds the views in code,
 * creates and shows an AlertDialog, then puts the built layout in its window. The copy button's
 * listener writes the code to the clipboard and dismisses the dialog held in the dialog field.
 * dip2px and getLogoDrawable are local helpers that depend on the stored activity.
 */
package com.branefen.view.membercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 显示礼包码的提示框
 */
public class CodeNumber {
	/**
	 * Assigned in showCodeNumber before the dialog is shown. The copy listener dismisses it, so it
	 * is always set by the time a tap can arrive.
	 */
	AlertDialog dialog;
	private Activity activity;
	TextView giftCode;
	String giftCodes;

	public CodeNumber(Activity activity, String codes) {
		this.activity =activity;
		giftCodes= codes;
	}

	public void showCodeNumber() {
		LinearLayout gameDownloadTipLayout = new LinearLayout(activity);
		gameDownloadTipLayout.setId(101);
		LayoutParams gameDownloadTipLayoutP = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		gameDownloadTipLayout.setGravity(Gravity.CENTER);
		gameDownloadTipLayout.setOrientation(LinearLayout.VERTICAL);

		// 提示内容部分
		LinearLayout contentLayout = new LinearLayout(activity);
		// This is a fixed 300 by 120 dp box: the 80 dp text panel plus the 40 dp button row fill
		// its height exactly.
		LayoutParams cLp = new LayoutParams(dip2px(300), dip2px(120));
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// 提示内容下半部分
		LinearLayout bottomLayout = new LinearLayout(activity);
		LayoutParams bLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(80));
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		bottomLayout.setBackgroundDrawable(getLogoDrawable("popbg.png"));
		// 提示内容框
		TextView TipView = new TextView(activity);
		LayoutParams TipViewP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				dip2px(40));
		TipView.setText("您的礼包码是:");
		TipView.setTextColor(Color.WHITE);
		TipView.setTextSize(13);
		TipView.setGravity(Gravity.CENTER);
		bottomLayout.addView(TipView, TipViewP);

		giftCode = new TextView(activity);
		LayoutParams cV = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				dip2px(40));
		giftCode.setTextColor(Color.WHITE);
		giftCode.setGravity(Gravity.CENTER);
		giftCode.setText(giftCodes);
		giftCode.setTextSize(13);

		// 内容框添加进Layout
		bottomLayout.addView(giftCode, cV);

		// 提示内容框按钮部分
		LinearLayout sbLayout = new LinearLayout(activity);
		LayoutParams sbL = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				dip2px(40));
		sbLayout.setOrientation(LinearLayout.VERTICAL);

		TextView NoBtnFormer = new TextView(activity);
		LayoutParams NoBtnFormerP = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		NoBtnFormer.setText("复制礼包码并返回礼包列表");
		NoBtnFormer.setGravity(Gravity.CENTER);
		NoBtnFormer.setTextColor(Color.WHITE);
		NoBtnFormer.setBackgroundColor(Color.parseColor("#ec811a"));
		NoBtnFormer.setTextSize(13);
		sbLayout.addView(NoBtnFormer, NoBtnFormerP);
		NoBtnFormer.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// This is android.content.ClipboardManager, whose setText puts giftCodes on the
				// clipboard as plain text. The NewApi annotation silences the lint API-level check
				// for this class.
				ClipboardManager clipboardManager = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);  
				clipboardManager.getText();
				clipboardManager.setText(giftCodes);
				dialog.dismiss();
			}
		});

		contentLayout.addView(bottomLayout, bLp);
		contentLayout.addView(sbLayout, sbL);
		
		gameDownloadTipLayout.addView(contentLayout, cLp);
		// show() comes first, so the dialog installs its own default layout. setContentView
		// afterwards replaces that with the built layout, and setLayout makes the window full
		// width with a height that fits the content.
		dialog = (new AlertDialog.Builder(activity).create());
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(gameDownloadTipLayout, gameDownloadTipLayoutP);
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * Converts dp to pixels using the display density, adding 0.5 before the int cast so the
	 * result rounds. At density 2.0, 40 dp gives 80.5, which is truncated to 80.
	 */
	private int dip2px(float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Loads an image from assets under GAMESDK/Images/. If opening fails, the exception is
	 * printed, bitmap stays null, and a drawable wrapping null is still returned. The stream is
	 * closed in finally whether or not decoding succeeded.
	 */
	protected BitmapDrawable getLogoDrawable(String fileName) {
		AssetManager assetManager = activity.getAssets();
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = assetManager.open("GAMESDK/Images/" + fileName);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new BitmapDrawable(bitmap);

	}
}
