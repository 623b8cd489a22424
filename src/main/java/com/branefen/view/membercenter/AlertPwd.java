/*
 * Builds, in code, a password-change form with three labelled password rows and a submit button,
 * and sends the change to the server. On tap, the three inputs go to matchInfoIsNull. Only a
 * result of 0 lets the request proceed; the listed non-zero codes show a toast. The current and
 * new passwords are MD5-hashed and passed to UserHttpBiz.UserPassUpdate while a progress dialog is
 * shown. A non-negative server reply stores the new hash on SDKInstace.uEntity and writes that
 * entity through the DBUtilImpl created in onCreateView.
 */
package com.branefen.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.branefen.core.DBUtilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.BaseFragment;

/**
 * 密码修改页
 */
public class AlertPwd extends BaseFragment {
	/**
	 * The input fields are kept as fields because the submit listener reads them later, after
	 * onCreateView has returned.
	 */
	private EditText currentPwdEdit;
	private EditText newPwdEdit;
	private EditText checkPwdEdit;
	/**
	 * Created in onCreateView and used only from the success callback, to persist the updated user
	 * entity.
	 */
	private DBUtilImpl dbUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		RelativeLayout mainlayout = new RelativeLayout(getActivity());
		mainlayout.setId(300);
		dbUtil=new DBUtilImpl(getActivity());
		//创建LinearLayout
		LinearLayout alertLayout = new LinearLayout(getActivity());
		alertLayout.setId(301);
		LayoutParams alertParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		//创建当前密码
		RelativeLayout currentPwdLayout = new RelativeLayout(getActivity());
		currentPwdLayout.setId(304);
		// Each row is dip2px(getMetricsWidth() / 15) high, and the icon side uses
		// getMetricsWidth() / 30, about half of that. For a value of 600 the row gets dip2px(40)
		// and the icon dip2px(20).
		LayoutParams currentPwdLayoutP = new LayoutParams(
				LayoutParams.MATCH_PARENT , dip2px(getMetricsWidth() / 15));
		currentPwdEdit = new EditText(getActivity());
		currentPwdEdit.setId(303);
		currentPwdEdit.setSingleLine(true);
		currentPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		currentPwdEdit.setTextSize(getFontSize(60));
		currentPwdEdit.setTextColor(Color.WHITE);
		// The left padding pushes typed text past both the icon and the label, which sit in the
		// same row over this field. With 600 this is 600 / 30 * 3 + 35 = 95, so dip2px(95).
		currentPwdEdit.setPadding(
				dip2px(getMetricsWidth() / 30 * 3 + 35),
				dip2px(20), dip2px(0), dip2px(5));
		LayoutParams currentPwdEditP = new LayoutParams(
				 LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth() / 15));
		ImageView currentPwdImage = new ImageView(getActivity());
		currentPwdImage.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		RelativeLayout.LayoutParams currentPwdImageP = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30), dip2px(getMetricsWidth() / 30));
		currentPwdImageP.setMargins(dip2px(20), dip2px(getMetricsWidth() / 40),
				dip2px(0), dip2px(5));
		TextView currentPwdView = new TextView(getActivity());
		currentPwdView.setId(305);
		currentPwdView.setText("当前密码：");
		currentPwdView.setGravity(Gravity.CENTER_VERTICAL);
		currentPwdView.setTextColor(Color.WHITE);
		currentPwdView.setTextSize(getFontSize(60));
		// The label text starts just after the icon: the icon's 20 left margin plus its
		// getMetricsWidth() / 30 width, matching the icon params above.
		currentPwdView.setPadding(
				dip2px(getMetricsWidth() / 30 + 20),
				dip2px(20), dip2px(0), dip2px(5));
		LayoutParams currentPwdViewP = new LayoutParams(
				 LayoutParams.MATCH_PARENT, dip2px(getMetricsWidth() / 15));
		//当前密码内的控件添加进当前密码RelativeLayout
		currentPwdLayout.addView(currentPwdImage, currentPwdImageP);
		currentPwdLayout.addView(currentPwdEdit, currentPwdEditP);
		currentPwdLayout.addView(currentPwdView, currentPwdViewP);
		//为当前控件输入部分更换背景
		currentPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		
		//创建新密码部分
		RelativeLayout newPwdLayout = new RelativeLayout(getActivity());
		newPwdLayout.setId(308);
		LayoutParams newPwdLayoutP = new LayoutParams(
				 LayoutParams.MATCH_PARENT,dip2px(getMetricsWidth() / 15));
		newPwdLayoutP.setMargins(0, dip2px(15), 0, dip2px(15));
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(309);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setTextSize(getFontSize(60));
		newPwdEdit.setTextColor(Color.WHITE);
		newPwdEdit.setPadding(
				dip2px(getMetricsWidth() / 30 * 3 + 35),
				dip2px(25), dip2px(0), dip2px(5));
		LayoutParams newPwdEditP = new LayoutParams(
				 LayoutParams.MATCH_PARENT,  dip2px(getMetricsWidth() / 15));
		ImageView newPwdImage = new ImageView(getActivity());
		newPwdImage.setBackgroundDrawable(getLogoDrawable("user_02.png"));
		RelativeLayout.LayoutParams newPwdImageP = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30),dip2px(getMetricsWidth() / 30));
		newPwdImageP.setMargins(dip2px(20), dip2px(getMetricsWidth() / 40),
				dip2px(0), dip2px(0));

		TextView newPwdView = new TextView(getActivity());
		newPwdView.setId(310);
		newPwdView.setTextColor(Color.WHITE);
		newPwdView.setText("新  密  码：");
		newPwdView.setGravity(Gravity.CENTER_VERTICAL);
		newPwdView.setTextSize(getFontSize(60));
		newPwdView.setPadding(dip2px(getMetricsWidth() / 30 + 20),
				dip2px(20), dip2px(0), dip2px(0));
		LayoutParams newPwdViewP = new LayoutParams(
				 LayoutParams.MATCH_PARENT,  dip2px(getMetricsWidth() / 15));
		
		//新密码内的控件添加进新密码RelativeLayout
		newPwdLayout.addView(newPwdImage, newPwdImageP);
		newPwdLayout.addView(newPwdEdit, newPwdEditP);
		newPwdLayout.addView(newPwdView, newPwdViewP);
		//为新密码输入框换背景
		newPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		
		//创建确认密码
		RelativeLayout checkPwdLayout = new RelativeLayout(getActivity());
		checkPwdLayout.setId(311);
		LayoutParams checkPwdLayoutP = new LayoutParams(
				 LayoutParams.MATCH_PARENT, dip2px(getMetricsWidth() / 15));
		checkPwdLayoutP.setMargins(0, dip2px(0), 0, dip2px(20));
		checkPwdEdit = new EditText(getActivity());
		checkPwdEdit.setId(312);
		checkPwdEdit.setSingleLine(true);
		checkPwdEdit.setTextSize(getFontSize(60));
		checkPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		checkPwdEdit.setTextColor(Color.WHITE);
		checkPwdEdit.setPadding(
				dip2px(getMetricsWidth() / 30 * 3 + 35),
				dip2px(0), dip2px(0), dip2px(5));
		RelativeLayout.LayoutParams checkPwdEditP = new RelativeLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT, dip2px(getMetricsWidth() / 15));
		// Unlike the first two rows, this row's children use RelativeLayout params with
		// CENTER_VERTICAL. The row's id only serves as a non-zero value that switches that boolean
		// rule on; it is not used as an anchor.
		checkPwdEditP.addRule(RelativeLayout.CENTER_VERTICAL,
				checkPwdLayout.getId());
		ImageView checkPwdImage = new ImageView(getActivity());
		checkPwdImage.setBackgroundDrawable(getLogoDrawable("user_03.png"));
		RelativeLayout.LayoutParams checkPwdImageP = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 30), dip2px(getMetricsWidth() / 30));
		checkPwdImageP.setMargins(dip2px(20), dip2px(0), dip2px(0),
				dip2px(0));
		checkPwdImageP.addRule(RelativeLayout.CENTER_VERTICAL,
				checkPwdLayout.getId());
		TextView checkPwdView = new TextView(getActivity());
		checkPwdView.setId(313);
		checkPwdView.setText("确认密码：");
		checkPwdView.setTextSize(getFontSize(60));
		checkPwdView.setTextColor(Color.WHITE);
		checkPwdView.setPadding(
				dip2px(getMetricsWidth() / 30 + 20),
				dip2px(0), dip2px(0), dip2px(0));
		checkPwdView.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams checkPwdViewP = new RelativeLayout.LayoutParams(
				 ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getMetricsWidth() / 15));
		checkPwdViewP.addRule(RelativeLayout.CENTER_VERTICAL,
				checkPwdLayout.getId());
		checkPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		
		checkPwdLayout.addView(checkPwdImage, checkPwdImageP);
		checkPwdLayout.addView(checkPwdEdit, checkPwdEditP);
		checkPwdLayout.addView(checkPwdView, checkPwdViewP);

		// 确认提交按钮
		Button SubPwdBtn = new Button(getActivity());
		SubPwdBtn.setId(314);
		SubPwdBtn.setBackgroundDrawable(getLogoDrawable("user_sub.png"));
		SubPwdBtn.setText("确认提交");
		SubPwdBtn.setTextColor(Color.WHITE);
		SubPwdBtn.setTextSize(getFontSize(60));
		LayoutParams SubPwdBtnP = new LayoutParams(
				 LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);

		SubPwdBtn.setPadding(0, dip2px(10), 0, dip2px(10));
		SubPwdBtnP.setMargins(dip2px(40), dip2px(20), dip2px(40), dip2px(20));
		SubPwdBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String pwd = currentPwdEdit.getText().toString();
				final String new_pwd = newPwdEdit.getText().toString();
				// The toasts map the result codes: 1 and 2 for the current password, 3 and 4 for
				// the new one, 5 for an empty confirmation and 6 for a mismatch. The switch only
				// informs the user; the request itself is gated by the separate == 0 check below.
				int intIfInfoSucceed = matchInfoIsNull(pwd,
						new_pwd, checkPwdEdit.getText().toString());
				switch (intIfInfoSucceed) {
				case 1:
					Toast.makeText(getActivity(), "当前密码不能为空！",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getActivity(), "当前密码长度为6-18位！",
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getActivity(), "新密码不能为空！",
							Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getActivity(), "新密码长度为6-18位！",
							Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(getActivity(), "确认密码不能为空！",
							Toast.LENGTH_SHORT).show();
					break;
				case 6:
					Toast.makeText(getActivity(), "两次密码不一样！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (intIfInfoSucceed == 0) {
					// Both passwords are hashed before sending. The hashed new value is kept in
					// md5New for the callback, so the stored copy equals what was sent.
					final String md5Curr = CommonUntilImpl.GetMD5Code(pwd);
					final String md5New = CommonUntilImpl.GetMD5Code(new_pwd);
					// 密码与新密码MD5后提交服务器
					final Dialog pbForm=ProgressDialog.show(getActivity(),"提示","正在与服务器通信...");
					UserHttpBiz .UserPassUpdate(md5Curr, md5New, new HttpDataCallBack() {
						
						@Override
						public void HttpSuccess(String response) {
							pbForm.cancel();
							// The reply is parsed as an integer, with -1 passed as the fallback
							// argument. A value of 0 or more counts as success.
							final int intResult = ParseInt.ConvertInt(response,
									-1);
							if (intResult >= 0) {
								// The session entity and the database copy are updated only inside
								// this success branch. A rejected or failed request therefore
								// leaves the stored hash unchanged.
								SDKInstace.uEntity.PassWord = md5New;
								dbUtil.UpdateUser(SDKInstace.uEntity);
								CommonControl.MsgBoxShowFinish("修改成功", "恭喜您,"
										+ "修改密码操作成功!", getActivity());
							}else if(intResult<0){
								// A reply with '|' after its first character is shown as an error,
								// using the segment after the first '|'. For example, "-1|xyz"
								// shows "xyz". split takes a regex, hence the escaped pipe. A
								// reply with no '|', or one that starts with it, gets the generic
								// error instead.
								if (response.indexOf("|")>0)
									CommonControl.MsgBoxShow("操作失败",response.split("\\|")[1],getActivity());
								 else 
									CommonControl.ServerTranErrNOErrCode(getActivity());
								
							}
						}
						@Override
						public void HttpFail(int StatusCode) {
							// On failure, no local state is touched: the dialog is cancelled and
							// the status code is reported.
							pbForm.cancel();
							CommonControl.ServerTranError(StatusCode,getActivity(),false);
						}
					});
				}
			}
		});
		// The rows are added top to bottom in display order. The vertical LinearLayout stacks
		// them, and the row margins set above supply the gaps.
		alertLayout.addView(currentPwdLayout, currentPwdLayoutP);
		alertLayout.addView(newPwdLayout, newPwdLayoutP);
		alertLayout.addView(checkPwdLayout, checkPwdLayoutP);
		alertLayout.addView(SubPwdBtn, SubPwdBtnP);
		mainlayout.addView(alertLayout, alertParams);
		return mainlayout;
	}
}
