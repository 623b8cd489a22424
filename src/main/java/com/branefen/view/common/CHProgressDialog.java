/*
 * Shows a modal loading spinner centered over an activity, with all views built in code.
 * showDialog replaces any dialog it showed before and keeps the new one in dialog for dismiss,
 * while dip2px scales the dp sizes to pixels.
 */
package com.branefen.view.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 
 * @Description:自定义进度条对话框
 * 
 */
public class CHProgressDialog {


	/**
	 * Set only by showDialog, so dismiss needs showDialog to have run first.
	 */
	AlertDialog dialog;


	private Activity activity;
	
	/**
	 * 构造函数
	 * @param Activity activity
	 * 
	 */
	public CHProgressDialog(Activity activity) {
		this.activity = activity;
	}

	
	/**
	 * 自定义进度条对话框
	 */
	public void showDialog() {

		//对话框布局整体
		RelativeLayout mainlayout = new RelativeLayout(activity);
		mainlayout.setId(1423);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setId(1400);
		
		//控制进度条窗体大小
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dip2px(80),
				dip2px(60));
		
		// CENTER_IN_PARENT takes no anchor; the id passed here only serves as a nonzero value that
		// switches the rule on.
		params2.addRule(RelativeLayout.CENTER_IN_PARENT,mainlayout.getId());		
		
		//进度条
		ProgressBar p = new ProgressBar(activity);
		p.setId(1405);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		
		params3.addRule(RelativeLayout.CENTER_IN_PARENT,layout.getId());
		layout.addView(p, params3);
		mainlayout.addView(layout, params2);
		if (dialog != null) {
			dialog.dismiss(); // 再次显示时先关闭上一个
		}
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();

		// The content is set after show() because the AlertDialog builds its own layout when first
		// shown, which would replace a view set earlier.
		window.setContentView(mainlayout, params);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

	}

	/**
	 * 模态框外销毁对话框框
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	
	/**
	 * 通过手机dpi密度显示屏适应和布局合理性
	 * @param float dpValue
	 * @return int
	 */
	private int dip2px(float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 60 dp at density 1.5 gives 90.5, stored as
		// 90.
		return (int) (dpValue * scale + 0.5f);
		}
	
}
