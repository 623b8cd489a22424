/*
 * Turns server error codes and messages into Android alert dialogs, and opens a few SDK screens.
 * Each error template is a "title|message" string that is split on the pipe: part 0 is the dialog
 * title and part 1 is the default text. The dialog helpers differ only in what the confirm button
 * does: nothing, finish the activity, or finish it and then start another activity from
 * SDKInstace.Context. The class also builds the fixed list of security questions.
 */
package com.branefen.biz.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.branefen.core.SDKInstace;
import com.branefen.view.membercenter.MemberCenter;

import java.util.ArrayList;

/**
 * 公共
 */
public class CommonControl {

	// 异常|偶出了点小问题，正在自行恢复中，先闭关一会，休息下再玩吧！
	private static final String ErrException = "异常|偶出了点小问题，正在自行恢复中，先闭关一会，休息下再玩吧！";
	// 拥挤|挤疼偶啦，游戏玩家太多，休息下再玩吧！
	private static final String ErrBusy = "拥挤|挤疼偶啦，游戏玩家太多，休息下再玩吧！";
	// 维护|亲，服务器维护啦，休息下再玩吧！
	private static final String ErrManage = "维护|亲，服务器维护啦，休息下再玩吧！";
	// 错误提示|亲，解析出现点小问题,休息下再玩吧！
	private static final String ErrParse = "错误提示|亲，解析出现点小问题,休息下再玩吧！";

	/**
	 * 服务器传输错误
	 * 
	 * @param errcode
	 *            错误码
	 * @param errmsg
	 *            错误信息
	 * @param activity
	 *            activity
	 * @param isFinish
	 *            是否结束窗体
	 */
	public static void ServerTranErr(int errcode, String errmsg,
			final Activity activity, Boolean isFinish) {
		// Code -1 always uses the ErrException title, and isFinish is ignored on this branch.
		if (errcode == -1) {
			// A literal "null" string counts as an empty message, so the stock ErrException text
			// replaces it and confirming closes the activity.
			if (errmsg.equals("null") || errmsg.equals("")) {
				String[] parts = ErrException.split("\\|");
				MsgBoxCloseGame(parts[0], parts[1], activity);// 关闭
			} else {
				String[] parts = ErrException.split("\\|");// 显示提示信息
				MsgBoxShow(parts[0], errmsg, activity);
			}
		} else {
			// For any other code, isFinish decides whether confirming closes the activity. When
			// isFinish is false, the server message is shown as it is, even if it is empty.
			if (isFinish) {
				if (errmsg.equals("null") || errmsg.equals("")) {
					String[] parts = ErrException.split("\\|");
					MsgBoxCloseGame(parts[0], parts[1], activity);// 关闭
				} else {
					String[] parts = ErrException.split("\\|");// 关闭游戏
					MsgBoxCloseGame(parts[0], errmsg, activity);
				}
			} else {
				String[] parts = ErrException.split("\\|");// 显示提示信息
				MsgBoxShow(parts[0], errmsg, activity);
			}
		}
	}

	/**
	 * 返回数据格式有问题
	 * 
	 * @param activity
	 *            activity
	 */
	public static void ServerTranErrNOErrCode(Activity activity) {
		String[] parts = ErrParse.split("\\|");
		MsgBoxShowFinish(parts[0], parts[1], activity);
	}

	/**
	 * 服务器传输错误
	 * 
	 * @param errcode
	 *            错误码
	 * @param activity
	 *            activity
	 * @param isFinish
	 *            是否结束窗体
	 */
	public static void ServerTranError(int errcode, Activity activity,
			Boolean isFinish) {
		String[] parts;
		// Maps the code to a template: 404 picks ErrManage, -404 picks ErrBusy, -1 picks ErrParse,
		// and any other value, such as 500, falls back to ErrException.
		switch (errcode) {
		case -1:// 解析出现点小问题
			parts = ErrParse.split("\\|");
			break;
		case 404:// 服务器维护
			parts = ErrManage.split("\\|");
			break;
		case -404:// 服务器拥挤
			parts = ErrBusy.split("\\|");
			break;
		default:// 未知错误
			parts = ErrException.split("\\|");
			break;
		}
		// The template text is always used here, so callers of this overload cannot pass their own
		// message.
		if (isFinish) {
			MsgBoxShowFinish(parts[0], parts[1], activity);
		} else {
			MsgBoxShow(parts[0], parts[1], activity);
		}
	}

	/**
	 * 信息对话框弹出显示
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param activity
	 *            activity
	 */
	public static void MsgBoxShow(String title, String content,
			final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);// 弹出菜单显示标题
		builder.setMessage(content);// 弹出菜单显示内容
		// A null listener makes the button only close the dialog, so the activity stays open.
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/**
	 * 信息对话框弹出显示
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param activity
	 *            activity
	 */
	public static void MsgBoxShowFinish(String title, String content,
			final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);// 弹出菜单显示标题
		builder.setMessage(content);// 弹出菜单显示内容
		// The dialog is dismissed first, and then its owning activity is finished.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
			}
		});
		builder.show();
	}

	/**
	 * 信息对话框弹出显示
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param activity
	 *            activity
	 * @param OpenContent
	 *            打开的页面
	 */
	public static void MsgBoxShowOpen(String title, String content,
			final Activity activity, final Class<?> OpenContent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);// 弹出菜单显示标题
		builder.setMessage(content);// 弹出菜单显示内容
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
				// The next screen is started from SDKInstace.Context rather than from the
				// finishing activity. A null class only closes the current activity.
				if (OpenContent != null) {
					Intent _intent = new Intent(SDKInstace.Context,
							OpenContent);
					SDKInstace.Context.startActivity(_intent);
				}
			}
		});
		builder.show();
	}

	/**
	 * 提示信息对话框
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param activity
	 *            父窗体
	 * 
	 */
	public static void MsgBoxCloseGame(String title, String content,
			final Activity activity) {
		// Behaves like MsgBoxShowFinish. ServerTranErr uses this variant for its closing cases.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
			}
		});
		builder.show();
	}

	/**
	 * 用户中心Activity
	 * 
	 * @param tabIndex
	 *            传给页面的Action值
	 */
	public static void UserCenterActivity(int tabIndex) {
		Intent _intent = new Intent(SDKInstace.Context, MemberCenter.class);
		// The tab index is passed as the int extra "Action" on the MemberCenter intent.
		_intent.putExtra("Action", tabIndex);
		SDKInstace.Context.startActivity(_intent);
	}

	/**
	 * 密保问题列表
	 * 
	 * @return 返回：List数据
	 */
	public static ArrayList<String> GetQuesList() {
		// 密保类型 1.我的生日是？2.我的高中班主任是？3.我的妈妈叫？4.我的名字叫？5.我的初中班级？
		ArrayList<String> list = new ArrayList<String>();
		// List index i holds question type i+1 as numbered in the comment above, so index 0 is
		// type 1 and index 4 is type 5.
		list.add("我的生日是？");
		list.add("我的高中班主任是？");
		list.add("我的妈妈叫？");
		list.add("我的名字叫？");
		list.add("我的初中班级？");
		return list;
	}
}
