package com.branefen.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 从应用清单的 meta-data 读取SDK配置：AppID、AppKey、SourceID、Version。
 */
public class LoadConfigImpl {

	public static void Init() {
		try {
			ApplicationInfo appInfo = SDKInstace.Context.getPackageManager().getApplicationInfo(
					SDKInstace.Context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = appInfo.metaData;
			SDKInstace.sEntity.AppID = ParseInt.ConvertInt(String.valueOf(meta.get("AppID")), 0);
			SDKInstace.sEntity.AppKey = String.valueOf(meta.get("AppKey"));
			SDKInstace.sEntity.AppSourceID = ParseInt.ConvertInt(String.valueOf(meta.get("SourceID")), 0);
			SDKInstace.sEntity.Version = Float.parseFloat(String.valueOf(meta.get("Version")));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
