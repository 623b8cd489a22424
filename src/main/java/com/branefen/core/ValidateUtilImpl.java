package com.branefen.core;

/**
 * 输入校验规则
 */
public class ValidateUtilImpl {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	// 账号：5-16位字母、数字及"_"
	public static boolean CheckUserName(String str) {
		return str != null && str.matches("^[A-Za-z0-9_]{5,16}$");
	}

	// 密码：6-16位非空白字符
	public static boolean CheckPassword(String str) {
		return str != null && str.matches("^\\S{6,16}$");
	}

	public static boolean matchEmail(String str) {
		return str != null && str.matches("^[A-Za-z0-9_.\\-]+@([A-Za-z0-9\\-]+\\.)+[A-Za-z]{2,6}$");
	}

	// 手机号：1开头的11位数字
	public static boolean matchPhone(String str) {
		return str != null && str.matches("^1[0-9]{10}$");
	}

	// QQ号：5-12位数字，不以0开头
	public static boolean CheckQQ(String str) {
		return str != null && str.matches("^[1-9][0-9]{4,11}$");
	}

	// 真实姓名：2-10个汉字
	public static boolean CheckRealName(String str) {
		return str != null && str.matches("^[\\u4e00-\\u9fa5·]{2,10}$");
	}
}
