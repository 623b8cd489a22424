/*
 * Keeps a local SQLite table of accounts used on this device and maps its rows to UserInfoEntity
 * objects. Each public method opens the database through the Mydb helper, runs one query or
 * statement, and copies any row it reads into a new entity. Names are lowercased on insert and on
 * every name lookup, so lookups match whatever case the caller passes. All reading methods share
 * the same column-to-field mapping. Ordering by logindate descending puts the most recent login
 * first.
 */
package com.branefen.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branefen.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class DBUtilImpl {
	private Mydb db;
	/**
	 * Creates the schema on first open. The version is fixed at 1 and onUpgrade does nothing, so
	 * an existing table keeps the columns it already has.
	 */
	public class Mydb extends SQLiteOpenHelper {

		public Mydb(Context context) {
			super(context, "caohua_data.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// id is the primary key, so a second row with the same id is rejected. loginstate
			// holds a single character that is read back as a flag.
			db.execSQL("create table user_info(id BIGINT PRIMARY KEY, name varchar(200), pwd varchar(200), logindate  DATETIME,loginstate char(1))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	public DBUtilImpl(Context context) {
		db = new Mydb(context);
	}

	/**
	 * 获取全部用户信息
	 */
	public List<UserInfoEntity> SelectAll(){
		// Returns every stored account, newest logindate first. An empty table gives an empty
		// list, not null.
		SQLiteDatabase sql = db.getReadableDatabase();
		String query = "Select * From user_info order by logindate desc";
		Cursor cursor = sql.rawQuery(query,null);
		List<UserInfoEntity> list = new ArrayList<UserInfoEntity>();
		while (cursor.moveToNext()) {
			UserInfoEntity entity = new UserInfoEntity();
			entity.UserID = cursor.getLong(cursor
					.getColumnIndex("id"));
			entity.UserName = cursor.getString(cursor
					.getColumnIndex("name"));
			entity.PassWord = cursor.getString(cursor
					.getColumnIndex("pwd"));
			entity.LoginDate = cursor.getString(cursor
					.getColumnIndex("logindate"));
			String loginState = cursor.getString(cursor
					.getColumnIndex("loginstate"));
			// Only the exact text "1" means logged in. A NULL column, as InsertUser leaves it,
			// reads as false.
			if("1".equals(loginState)){
				entity.LoginState = true;
			}else{
				entity.LoginState = false;
			}
			list.add(entity);
		}
		cursor.close();
		sql.close();
		return list;
	}
	
	/**
	 * 获取本设备的用户数
	 */
	public int GetTotalDevcieUser(){
		SQLiteDatabase sql = db.getReadableDatabase();
		String query = "Select count(*) as count From user_info where name like ?";
		// The DeviceID is lowercased and wrapped in % wildcards, so this counts names that contain
		// it anywhere. For example, DeviceID AB12 becomes the pattern %ab12%. sEntity must already
		// be set.
		Cursor cursor = sql.rawQuery(query, new String[]{"%"+String.valueOf(SDKInstace.sEntity.DeviceID).toLowerCase()+"%"});
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table,
		// and the result is then 0.
		cursor.moveToFirst();
		int count = cursor.getInt(cursor.getColumnIndex("count"));
		cursor.close();
		return count;
	}
	
	/**
	 * 获取最后登陆用户
	 */
	public UserInfoEntity GetLastLoginUser(){
		UserInfoEntity result = null;
		SQLiteDatabase sql = db.getReadableDatabase();
		// limit 1 keeps only the newest row by logindate. When the table has no rows, the method
		// returns null.
		String query = "Select * From user_info order by logindate desc limit 1";
		Cursor cursor = sql.rawQuery(query,null);
		if (cursor.moveToFirst()) {
			result = new UserInfoEntity();
			result.UserID = cursor.getLong(cursor
					.getColumnIndex("id"));
			result.UserName = cursor.getString(cursor
					.getColumnIndex("name"));
			result.PassWord = cursor.getString(cursor
					.getColumnIndex("pwd"));
			result.LoginDate = cursor.getString(cursor
					.getColumnIndex("logindate"));
			String loginState = cursor.getString(cursor
					.getColumnIndex("loginstate"));
			if("1".equals(loginState)){
				result.LoginState = true;
			}else{
				result.LoginState = false;
			}
			cursor.close();
			return result;
		}
		cursor.close();
		return null;
	}
	
	/**
	 * 根据用户名获取用户信息
	 */
	public UserInfoEntity SelectUserInfoForName(String userName){
		SQLiteDatabase sql = db.getReadableDatabase();
		String query = "select * from user_info where name = ?";
		// The name is lowercased to match how InsertUser stores it. userName must not be null, and
		// only the first matching row is returned.
		Cursor cursor = sql.rawQuery(query, new String[]{userName.toLowerCase()});
		UserInfoEntity result = null;
		if (cursor.moveToFirst()) {
			result = new UserInfoEntity();
			result.UserID = cursor.getLong(cursor
					.getColumnIndex("id"));
			result.UserName = cursor.getString(cursor
					.getColumnIndex("name"));
			result.PassWord = cursor.getString(cursor
					.getColumnIndex("pwd"));
			result.LoginDate = cursor.getString(cursor
					.getColumnIndex("logindate"));
			String loginState = cursor.getString(cursor
					.getColumnIndex("loginstate"));
			if("1".equals(loginState)){
				result.LoginState = true;
			}else{
				result.LoginState = false;
			}
			cursor.close();
			return result;
		}
		cursor.close();
		return result;
	}
	
	public boolean CheckUserForId(String id){
		boolean result = false;
		SQLiteDatabase sql = db.getReadableDatabase();
		String query = "select * from user_info where id = ?";
		// Only existence is tested: any row with this id makes the result true.
		Cursor cursor = sql.rawQuery(query, new String[]{id});
		if (cursor.moveToFirst()) {
			result = true;
		}
		cursor.close();
		sql.close();
		return result;
	}
	
	public boolean CheckUserInfoForName(String name){
		boolean result = false;
		SQLiteDatabase sql = db.getReadableDatabase();
		String query = "select * from user_info where name = ?";
		// Lowercased like InsertUser, so Alice and alice count as the same stored name.
		Cursor cursor = sql.rawQuery(query, new String[]{name.toLowerCase()});
		if (cursor.moveToFirst()) {
			result = true;
		}
		cursor.close();
		sql.close();
		return result;
	}
	/**
	 * 增加用户信息
	 */
	public void InsertUser(UserInfoEntity entity){
		// A duplicate id makes execSQL throw, because id is the primary key. loginstate is not
		// written and stays NULL. A null LoginDate is stored as the text null through
		// String.valueOf.
		if (entity == null)
			return;
		SQLiteDatabase sql = db.getWritableDatabase();
		sql.execSQL(
				"insert into user_info(id, name, pwd, logindate) values (?, ?, ?, ?)",
				new String[] {
						String.valueOf(entity.UserID),
						entity.UserName.toLowerCase(),
						entity.PassWord,
						String.valueOf(entity.LoginDate)});
		sql.close();
	}
	
	/**
	 * 修改用户信息
	 */
	public void UpdateUser(UserInfoEntity entity){
		// Changes only pwd and logindate for the row with this id. name and loginstate stay as
		// they were, and an unknown id updates nothing.
		if (entity == null)
			return;
		SQLiteDatabase sql = db.getWritableDatabase();
		sql.execSQL(
				"update user_info set pwd=?,logindate=? where id=?",
				new String[] {
						entity.PassWord,
						entity.LoginDate,
						String.valueOf(entity.UserID) });
		sql.close();
	}
	/**
	 * 删除用户信息
	 */
	public void DeleteUsers(long Id){
		// An id of 0 is ignored. Any other id that matches no row deletes nothing.
		if (Id == 0)
			return;
		SQLiteDatabase sql = db.getWritableDatabase();
		sql.delete("user_info", "id=?", new String[] { String.valueOf(Id) });
		sql.close();
	}
}
