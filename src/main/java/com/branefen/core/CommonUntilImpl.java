package com.branefen.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.branefen.biz.http.HttpBizBase;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 通用工具：MD5、时间、Base64、设备信息、网页参数，以及SDK界面的统一关闭。
 */
public class CommonUntilImpl extends HttpBizBase {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static String GetMD5Code(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String GetNowUnixTime() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String EnBase64(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String DeBase64(String str) {
		return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	// 设备号：首次生成后保存在本机，之后保持不变
	public static String GetDeviceNo() {
		SharedPreferences sp = SDKInstace.Context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String no = sp.getString("DeviceNo", null);
		if (no == null) {
			no = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("DeviceNo", no).commit();
		}
		return no;
	}

	// 需要 READ_PHONE_STATE 权限，未授权或无法读取时返回空串
	public static String GetIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) SDKInstace.Context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String GetDeviceModel() {
		return Build.MODEL;
	}

	// 网页（礼包、充值记录）使用的签名参数
	public static String GetViewHttpParams() {
		HashMap<String, String> params = GetParamsTable();
		if (SDKInstace.uEntity != null) {
			params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		}
		return GetParams(params);
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
