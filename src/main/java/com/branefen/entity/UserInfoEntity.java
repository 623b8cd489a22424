/*
 * Holds one user's account profile and login session in public mutable fields. The six-argument
 * constructor sets ID, name, password, token, login date and state; other strings stay empty, and
 * CP_ServerID stays null.
 */
package com.branefen.entity;

/**
 * 用户登录信息表
 */
public class UserInfoEntity {
	public long UserID;
	public String UserName, PassWord, Mobile = "", QQ = "", Email = "",
			RealName = "", IDNum = "";
	public float Money = 0.0f;
	public String ServerNo = "", RoleName = "", CP_ServerID;
	public String Token = "", QuesType = "", LoginDate = "";
	public boolean LoginState = false;

	public UserInfoEntity(long userID, String userName, String passWord,
			String token, String loginDate, boolean loginState) {
		super();
		this.UserID = userID;
		this.UserName = userName;
		this.PassWord = passWord;
		this.Token = token;
		this.LoginDate = loginDate;
		this.LoginState = loginState;
	}

	public UserInfoEntity() {
		super();
	}

}
