/*
 * Builds a four-row profile form (QQ number, email, real name, ID number) entirely in code and
 * adds it, with a submit button, to the container view found by id. Each row whose value already
 * exists in the shared SDKInstace.uEntity is prefilled, disabled and counted in BindNum; when all
 * four are present the submit button is disabled. Submitting validates the fields, copies them
 * into uEntity, then calls UserHttpBiz.UserInfoUpdate. A failed or rejected update puts back the
 * values uEntity held before. Both back controls open MemberCenter and finish this screen.
 */
package com.branefen.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.core.ValidateUtilImpl;
import com.branefen.view.base.BaseFragmentActivity;

public class ImportInfo extends BaseFragmentActivity {

	/**
	 * Input fields are kept as members rather than locals because the submit listener reads them
	 * long after onCreate returns.
	 */
	private EditText QQEdit;//Q号码输入框
	private EditText emailEdit;//邮箱输入框
	private EditText idCardEdit;//身份证号输入框
	private EditText nameEdit;//姓名输入框
	/**
	 * Count of rows prefilled from uEntity in onCreate, at most one per row, so 0 to 4; only the
	 * value 4 changes behaviour, by disabling submit.
	 */
	private int BindNum = 0;//已经填写过的资料项数
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUntilImpl.addActivity(this);
		((TextView)findViewById(103)).setText("完善个人资料");
		
		//实例化容器
		LinearLayout layout = (LinearLayout) findViewById(100);
		
		//左上角返回
		ImageView topImg = (ImageView) findViewById(102);
		// Back control: opens MemberCenter and finishes this activity so it is not left on the
		// back stack behind it.
		topImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(); 
				intent.setClass(ImportInfo.this, MemberCenter.class);
				startActivity(intent);
				ImportInfo.this.finish();
				
			}
		});
		//右上角返回
		RelativeLayout rightDown = (RelativeLayout) findViewById(222);
		// Second back control with the same effect as the first: open MemberCenter, then finish.
		rightDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(); 
				intent.setClass(ImportInfo.this, MemberCenter.class);
				startActivity(intent);
				ImportInfo.this.finish();
			}
		});
		
		//实例化表单布局
		LinearLayout formLayout = new LinearLayout(this.getApplicationContext());
		// Vertical container; rows stack in the order they are added at the end of onCreate.
		formLayout.setId(700);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams formParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		//实例化Q号码布局
		RelativeLayout qqLayout = new RelativeLayout(ImportInfo.this);
		qqLayout.setId(404);
		qqLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LayoutParams qqRLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Each row gets a 15dp top margin so the rows, which share the same background image, stay
		// visually separate.
		qqRLParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		//Q号码图标
		ImageView qImage = new ImageView(ImportInfo.this);
		// Icon size is getScreenWidth()/30 with integer division, then passed through dip2px; for
		// example a width of 1080 gives 36 before conversion, and 1079 gives 35.
		RelativeLayout.LayoutParams qParams = new RelativeLayout.LayoutParams(dip2px(getScreenWidth()/30), dip2px(getScreenWidth()/30));
		qParams.setMargins(dip2px(25), dip2px(15), dip2px(0), dip2px(0));
		// CENTER_VERTICAL is an on/off rule, so any non-zero subject turns it on; passing the
		// row's id works only because that id is non-zero.
		qParams.addRule(RelativeLayout.CENTER_VERTICAL,qqLayout.getId());
		// The icon's id must be set before the label's RIGHT_OF rule reads it; if getId ran first
		// it would return NO_ID and the label would not be placed beside the icon.
		qImage.setId(1);
		qImage.setBackgroundDrawable(getLogoDrawable("user_05.png"));
		//Q号码文字
		TextView qLabel = new TextView(ImportInfo.this);
		qLabel.setId(405);
		qLabel.setText("Q  Q号码：");
		qLabel.setTextSize(getFontSize(60));
		qLabel.setGravity(Gravity.CLIP_VERTICAL);
		qLabel.setTextColor(Color.WHITE);
		qLabel.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout.LayoutParams qLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		qLabelParams.addRule(RelativeLayout.RIGHT_OF, qImage.getId());
		qLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,qqLayout.getId());
		//Q号码输入框
		QQEdit = new EditText(ImportInfo.this);
		QQEdit.setId(403);
		QQEdit.setSingleLine(true);
		QQEdit.setTextSize(getFontSize(60));
		// Phone input type brings up a numeric keypad for the number.
		QQEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		QQEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		QQEdit.setTextColor(Color.WHITE);
		QQEdit.setHint("请输入QQ号码");
		// Prefilled rows are locked and counted toward BindNum; this needs uEntity and its QQ to
		// be non-null, since length() is called on it directly.
		if(SDKInstace.uEntity.QQ.length()>0){
			
			QQEdit.setText(SDKInstace.uEntity.QQ);
			QQEdit.setEnabled(false);
			BindNum = BindNum + 1;
		}

		// Caps typed QQ input at 15 characters.
		InputFilter[] filtersSN = new InputFilter[]{new LengthFilter(15)};
		QQEdit.setFilters(filtersSN);
		// Removing the default background lets the row's image background show behind the text.
		QQEdit.setBackgroundDrawable(null);
		QQEdit.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout.LayoutParams qEditParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		qEditParams.addRule(RelativeLayout.RIGHT_OF, qLabel.getId());
		qEditParams.addRule(RelativeLayout.CENTER_VERTICAL,qqLayout.getId());
		//Q号码必填
		TextView qStar = new TextView(ImportInfo.this);
		qStar.setId(1102);
		qStar.setText("*");
		qStar.setTextSize(15);
		qStar.setTextColor(Color.RED);
		qStar.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		RelativeLayout.LayoutParams qStarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_RIGHT is also an on/off rule, so the row id passed here just acts as
		// "true".
		qStarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, qqLayout.getId());
		
		// RelativeLayout places children by their rules and ids, not by insertion order, so adding
		// the field before its label does not change the layout.
		qqLayout.addView(qImage, qParams);
		qqLayout.addView(QQEdit, qEditParams);
		qqLayout.addView(qLabel, qLabelParams);
		qqLayout.addView(qStar,qStarParams);
		
		//实例化邮箱布局
		RelativeLayout emailLayout = new RelativeLayout(ImportInfo.this);
		emailLayout.setId(406);
		emailLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LayoutParams emailRLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		emailRLParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		//邮箱图标
		ImageView emailImage = new ImageView(ImportInfo.this);
		RelativeLayout.LayoutParams emailParams = new RelativeLayout.LayoutParams(dip2px(getScreenWidth()/30), dip2px(getScreenWidth()/30));
		emailParams.setMargins(dip2px(25), dip2px(15), dip2px(0), dip2px(0));
		emailParams.addRule(RelativeLayout.CENTER_VERTICAL,emailLayout.getId());
		emailImage.setId(2);
		emailImage.setBackgroundDrawable(getLogoDrawable("user_03.png"));
		//邮箱文字
		TextView emailLabel = new TextView(ImportInfo.this);
		emailLabel.setId(408);
		emailLabel.setText("电子邮箱：");
		emailLabel.setGravity(Gravity.CENTER_VERTICAL);
		emailLabel.setTextSize(getFontSize(60));
		emailLabel.setTextColor(Color.WHITE);
		emailLabel.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout.LayoutParams emailLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emailLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,emailLayout.getId());
		emailLabelParams.addRule(RelativeLayout.RIGHT_OF, emailImage.getId());
		//邮箱编辑框
		emailEdit = new EditText(ImportInfo.this);
		emailEdit.setId(407);
		emailEdit.setSingleLine(true);
		emailEdit.setTextSize(getFontSize(60));
		emailEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		emailEdit.setTextColor(Color.WHITE);
		emailEdit.setHint("请输入电子邮箱");
		// Same prefill-and-lock step as for QQ: a non-empty Email in uEntity fills and disables
		// the field and adds one to BindNum.
		if(SDKInstace.uEntity.Email.length()>0){
				
			emailEdit.setText(SDKInstace.uEntity.Email);
			emailEdit.setEnabled(false);
			BindNum = BindNum + 1;
		}
		
		// Caps email input at 20 characters.
		InputFilter[] filtersEmail = new InputFilter[] { new LengthFilter(20) };
		emailEdit.setFilters(filtersEmail);
		emailEdit.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		emailEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams emailEditParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emailEditParams.addRule(RelativeLayout.RIGHT_OF, emailLabel.getId());
		emailEditParams.addRule(RelativeLayout.CENTER_VERTICAL,emailLayout.getId());
		//邮箱必填
		TextView emailStar = new TextView(ImportInfo.this);
		emailStar.setId(1103);
		emailStar.setText("*");
		emailStar.setTextSize(14);
		emailStar.setTextColor(Color.RED);
		emailStar.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		RelativeLayout.LayoutParams emailStarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_RIGHT is an on/off rule; the row id only serves as a non-zero "true".
		emailStarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, emailLayout.getId());
		
		// Children are added to the email row; their positions come from the rules built above.
		emailLayout.addView(emailImage, emailParams);
		emailLayout.addView(emailEdit, emailEditParams);
		emailLayout.addView(emailLabel, emailLabelParams);
		
		//姓名布局
		RelativeLayout nameLayout = new RelativeLayout(ImportInfo.this);
		nameLayout.setId(412);
		nameLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LayoutParams nameRLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		nameRLParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		//姓名图标
		ImageView nameImage = new ImageView(ImportInfo.this);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(dip2px(getScreenWidth()/30), dip2px(getScreenWidth()/30));
		nameParams.setMargins(dip2px(25), dip2px(15), dip2px(0), dip2px(0));
		nameParams.addRule(RelativeLayout.CENTER_VERTICAL,nameLayout.getId());
		nameImage.setId(3);
		nameImage.setBackgroundDrawable(getLogoDrawable("user_09.png"));
		//姓名文字
		TextView nameLabel = new TextView(ImportInfo.this);
		nameLabel.setId(415);
		nameLabel.setText("姓        名：");
		nameLabel.setTextSize(getFontSize(60));
		nameLabel.setTextColor(Color.WHITE);
		nameLabel.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout.LayoutParams nameLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameLabelParams.addRule(RelativeLayout.RIGHT_OF, nameImage.getId());
		nameLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,nameLayout.getId());
		//姓名编辑框
		nameEdit = new EditText(ImportInfo.this);
		nameEdit.setId(413);
		nameEdit.setSingleLine(true);
		nameEdit.setTextSize(getFontSize(60));
		nameEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		nameEdit.setTextColor(Color.WHITE);
		nameEdit.setHint("请输入姓名");
		// A non-empty RealName in uEntity is shown read-only and counted toward BindNum.
		if(SDKInstace.uEntity.RealName.length()>0){
			
			nameEdit.setText(SDKInstace.uEntity.RealName);
			nameEdit.setEnabled(false);
			BindNum = BindNum + 1;
		}
		
		// Caps name input at 10 characters.
		InputFilter[] filtersName = new InputFilter[] { new LengthFilter(10) };
		nameEdit.setFilters(filtersName);
		nameEdit.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		nameEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameEditParams.addRule(RelativeLayout.CENTER_VERTICAL,nameLayout.getId());
		nameEditParams.addRule(RelativeLayout.RIGHT_OF, nameLabel.getId());
		//姓名必填
		TextView nameStar = new TextView(ImportInfo.this);
		nameStar.setId(1105);
		nameStar.setText("*");
		nameStar.setTextSize(14);
		nameStar.setTextColor(Color.RED);
		nameStar.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		RelativeLayout.LayoutParams namenStarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_RIGHT is an on/off rule; the row id only serves as a non-zero "true".
		namenStarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, nameLayout.getId());
		
		// Children are added to the name row; positions come from the rules built above.
		nameLayout.addView(nameImage, nameParams);
		nameLayout.addView(nameEdit, nameEditParams);
		nameLayout.addView(nameLabel, nameLabelParams);
		
		
		//身份证布局
		RelativeLayout idCardLayout = new RelativeLayout(ImportInfo.this);
		idCardLayout.setId(416);
		idCardLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LayoutParams idCardRLParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		idCardRLParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		//身份证图标
		ImageView idCardImage = new ImageView(ImportInfo.this);
		RelativeLayout.LayoutParams idCardParams = new RelativeLayout.LayoutParams(dip2px(getScreenWidth()/30), dip2px(getScreenWidth()/30));
		idCardParams.addRule(RelativeLayout.CENTER_VERTICAL,idCardLayout.getId());
		idCardParams.setMargins(dip2px(25), dip2px(15), dip2px(0), dip2px(0));
		idCardImage.setId(4);
		idCardImage.setBackgroundDrawable(getLogoDrawable("user_10.png"));
		//身份证文字
		TextView idCardLabel = new TextView(ImportInfo.this);
		idCardLabel.setId(418);
		idCardLabel.setText("身份证号：");
		idCardLabel.setTextSize(getFontSize(60));
		idCardLabel.setTextColor(Color.WHITE);
		idCardLabel.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout.LayoutParams idLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		idLabelParams.addRule(RelativeLayout.RIGHT_OF, idCardImage.getId());
		idLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,idCardLayout.getId());
		//身份证编辑框
		idCardEdit = new EditText(ImportInfo.this);
		idCardEdit.setId(417);
		idCardEdit.setSingleLine(true);
		idCardEdit.setTextSize(getFontSize(60));
		idCardEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		idCardEdit.setTextColor(Color.WHITE);
		idCardEdit.setHint("请输入身份证号码");
		// A non-empty IDNum in uEntity is shown read-only and counted toward BindNum.
		if(SDKInstace.uEntity.IDNum.length()>0){
			
			idCardEdit.setText(SDKInstace.uEntity.IDNum);
			idCardEdit.setEnabled(false);
			BindNum = BindNum + 1;
		}
		
		// Caps ID number input at 18 characters.
		InputFilter[] filtersId = new InputFilter[]{new LengthFilter(18)};
		idCardEdit.setFilters(filtersId);
		idCardEdit.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		idCardEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams idEditParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		idEditParams.addRule(RelativeLayout.CENTER_VERTICAL,idCardLayout.getId());
		idEditParams.addRule(RelativeLayout.RIGHT_OF, idCardLabel.getId());
		//身份证必填
		TextView idStar = new TextView(ImportInfo.this);
		idStar.setId(1106);
		idStar.setText("*");
		idStar.setTextSize(14);
		idStar.setTextColor(Color.RED);
		idStar.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		RelativeLayout.LayoutParams nameStarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_RIGHT is an on/off rule; the row id only serves as a non-zero "true".
		nameStarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, idCardLayout.getId());

		// Children are added to the ID row; positions come from the rules built above.
		idCardLayout.addView(idCardImage, idCardParams);
		idCardLayout.addView(idCardEdit, idEditParams);
		idCardLayout.addView(idCardLabel, idLabelParams);
		
		
		//提交按钮
		Button rightSure = new Button(ImportInfo.this);
		rightSure.setId(419);
		rightSure.setTextSize(getFontSize(60));
		rightSure.setBackgroundDrawable(getLogoDrawable("user_sub.png"));
		rightSure.setText("确认提交");
		
		//资料已全部填写时禁止再次提交
		if(BindNum == 4){
			
			// Reached only when all four uEntity values were non-empty, so every field is already
			// locked and there is nothing left to submit.
			rightSure.setEnabled(false);
			rightSure.setBackgroundDrawable(getLogoDrawable("user_sub.png"));
		}
		rightSure.setTextColor(Color.WHITE);
		LayoutParams sureParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The second argument is written as 40-20, so the top margin is 20dp while the other sides
		// are 40dp.
		sureParams.setMargins(dip2px(40), dip2px(40-20), dip2px(40), 0);
		// Checks run in the order QQ, email, name, ID, and only the first failure shows a toast.
		// QQ must be non-empty and pass CheckQQ. The other three are checked only when filled in;
		// an empty email, for example, skips its check and moves on to the name.
		rightSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//输入验证
				if((QQEdit.getText().toString() != null && !QQEdit.getText().toString().equals("")) && ValidateUtilImpl.CheckQQ(QQEdit.getText().toString())){
					
					// A non-empty email that fails checkEmail stops the submit here.
					if((emailEdit.getText().toString() != null && !emailEdit.getText().toString().equals("")) && !checkEmail(emailEdit.getText().toString())){
						
						Toast.makeText(ImportInfo.this.getApplicationContext(), "请输入正确的邮箱！", Toast.LENGTH_SHORT).show();
					}else{
						
						// A non-empty name that fails CheckRealName stops the submit here.
						if((nameEdit.getText().toString() != null && !nameEdit.getText().toString().equals("")) && !ValidateUtilImpl.CheckRealName(nameEdit.getText().toString())){
							
							Toast.makeText(ImportInfo.this.getApplicationContext(), "请输入正确姓名信息！", Toast.LENGTH_SHORT).show();
						}else{
							
							// A non-empty ID that fails checkIdCard stops the submit here.
							if((idCardEdit.getText().toString() != null && !idCardEdit.getText().toString().equals("")) && !checkIdCard(idCardEdit.getText().toString())){
								
								Toast.makeText(ImportInfo.this.getApplicationContext(), "请输入正确身份证号码信息！", Toast.LENGTH_SHORT).show();
							}else{
								
								//完善信息（提交失败时恢复原有资料）
								final String[] saved = {SDKInstace.uEntity.QQ, SDKInstace.uEntity.Email, SDKInstace.uEntity.RealName, SDKInstace.uEntity.IDNum};
								// The update call takes no form values as arguments, so the new
								// values are written into the shared uEntity before it starts;
								// saved keeps the old ones so either failure path can restore
								// them.
								SDKInstace.uEntity.QQ = QQEdit.getText().toString();
								SDKInstace.uEntity.Email = emailEdit.getText().toString();
								SDKInstace.uEntity.RealName = nameEdit.getText().toString();
								SDKInstace.uEntity.IDNum = idCardEdit.getText().toString();
								// Modal progress dialog shown for the length of the request; each
								// callback below cancels it first.
								final Dialog progressDialog = ProgressDialog.show(ImportInfo.this, "提示", "正在与服务器通信...");
								// Exactly one of HttpSuccess or HttpFail is expected to run per
								// request; both roll back uEntity unless the server reports
								// success.
								UserHttpBiz.UserInfoUpdate(new HttpDataCallBack() {
									@Override
									public void HttpSuccess(String result) {
										
										progressDialog.cancel();
										// A reply that does not parse as an int becomes -1 and
										// counts as failure. For example, "1" gives 1 (success),
										// while "-3|reason" does not parse, gives -1, and takes
										// the failure branch.
										int resultInt = ParseInt.ConvertInt(result, -1);
										if(resultInt >= 0)
										{
											//完善资料成功
											CommonControl.MsgBoxShowOpen("成功", "恭喜您,完善资料操作成功!", ImportInfo.this, MemberCenter.class);
											
										}
										else
										{
											// Rejected by the server: restore the snapshot so
											// uEntity matches what was stored before the attempt.
											SDKInstace.uEntity.QQ = saved[0];
											SDKInstace.uEntity.Email = saved[1];
											SDKInstace.uEntity.RealName = saved[2];
											SDKInstace.uEntity.IDNum = saved[3];
											// A '|' anywhere after position 0 marks a server
											// message; the text after the first '|' is shown, for
											// example "-1|bad id" shows "bad id". The pipe is
											// escaped because split takes a regular expression.
											if(result.indexOf("|")>0)
											{
												CommonControl.MsgBoxShow("操作失败", result.split("\\|")[1], ImportInfo.this);
											}
											else
											{
												// A reply with no message part gets the generic
												// error handler.
												CommonControl.ServerTranErrNOErrCode(ImportInfo.this);
											}
										}
										
									}
									
									@Override
									public void HttpFail(int result) {
										// Transport failure: close the dialog, restore the four
										// saved values, then report the numeric result code.
										progressDialog.cancel();
										SDKInstace.uEntity.QQ = saved[0];
										SDKInstace.uEntity.Email = saved[1];
										SDKInstace.uEntity.RealName = saved[2];
										SDKInstace.uEntity.IDNum = saved[3];
										CommonControl.ServerTranError(result, ImportInfo.this, false);
										
									}
								});
								
								
							}
						}
					}
				}else{
					
					Toast.makeText(ImportInfo.this.getApplicationContext(), "请输入正确QQ号码！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//Q号码布局
		formLayout.addView(qqLayout,qqRLParams);
		//邮箱布局
		formLayout.addView(emailLayout,emailRLParams);
		//姓名布局
		formLayout.addView(nameLayout,nameRLParams);
		//身份证布局
		formLayout.addView(idCardLayout,idCardRLParams);
		//提交按钮
		formLayout.addView(rightSure,sureParams);
		
		//表单布局
		layout.addView(formLayout,formParams);
		
	}
	

}
