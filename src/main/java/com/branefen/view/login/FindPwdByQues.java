/*
 * Builds, entirely in code, a form for recovering a password by answering a security question, and
 * sends it to the server. onCreateView stacks six rows: account, question, answer, new password,
 * confirm password and a submit button. The arrow in the question row calls showPopUp, which lists
 * the questions from CommonControl.GetQuesList and records the chosen index in clickPsition. On
 * submit the fields are checked in order, the new password is hashed with
 * CommonUntilImpl.GetMD5Code, and UserHttpBiz.QuesPassUpdate is called while a progress dialog
 * shows. A numeric reply of zero or more finishes the activity and starts MemberLogin; otherwise
 * the server's reason or a generic error is shown.
 */
package com.branefen.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.BaseFragment;
import com.branefen.view.base.ListViewAdapter;

import java.util.ArrayList;

//密保找回密码
public class FindPwdByQues extends BaseFragment {

	/**
	 * The submit handler reads these inputs when it runs; securityQuestionEdit only displays the
	 * chosen question, because the question number sent comes from clickPsition and not from this
	 * field's text.
	 */
	private EditText gameAccountEdit, securityQuestionEdit, answerEdit,
			newPwdEdit, confirmPasswordEdit;
	/**
	 * Question texts; the same list fills the initial field text and the popup adapter, so a popup
	 * position is also an index here.
	 */
	ArrayList<String> list;
	/**
	 * A new popup is created on each showPopUp call; its item listener dismisses it.
	 */
	PopupWindow pw; // 密保列表
	/**
	 * The question row; showPopUp uses its current width as the popup width and anchors the popup
	 * below it.
	 */
	RelativeLayout SecurityQuestionRelativeLayout;
	/**
	 * Zero-based index of the chosen question. It starts at 0 to match list.get(0), which
	 * onCreateView shows first.
	 */
	int clickPsition = 0;

	/**
	 * Every view gets an explicit id so that RelativeLayout rules such as RIGHT_OF can refer to
	 * siblings by getId().
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout relativeLayout = new RelativeLayout(getActivity());
		relativeLayout.setId(400);

		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setId(401);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView title = new TextView(getActivity());
		title.setId(402);
		title.setText("密保找回密码");
		title.setTextSize(getFontSize(50));
		title.setTextColor(Color.WHITE);
		title.getPaint().setFakeBoldText(true);// 是否加粗
		LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLP.setMargins(dip2px(25), dip2px(0), 0, dip2px(0));

		// 游戏账号编辑item
		RelativeLayout gameAccount = new RelativeLayout(getActivity());
		gameAccount.setId(403);
		LinearLayout.LayoutParams gameAccountLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gameAccountLP.setMargins(0, dip2px(5), 0, dip2px(0));

		gameAccountEdit = new EditText(getActivity());
		gameAccountEdit.setId(404);
		gameAccountEdit.setSingleLine(true);
		gameAccountEdit.setTextSize(getFontSize(60));
		gameAccountEdit.setHint("手机/示例游戏账号");
		gameAccountEdit.setTextColor(Color.WHITE);
		gameAccountEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		// The left padding leaves room for the label TextView laid over the field; with
		// getMetricsWidth() at 720, 720/30 = 24 (integer division), 24*3 = 72, plus 5 gives
		// dip2px(77).
		gameAccountEdit.setPadding(
				dip2px(5 + ((getMetricsWidth() / 30) * 3)), dip2px(10),
				dip2px(0), dip2px(10));
		gameAccountEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams accountGameLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		ImageView accountIcon = new ImageView(getActivity());
		accountIcon.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		RelativeLayout.LayoutParams accountIconLP = new RelativeLayout.LayoutParams(
				dip2px(26), dip2px(26));
		accountIconLP.setMargins(dip2px(20), dip2px(10), dip2px(15),
				dip2px(0));

		TextView accountTextView = new TextView(getActivity());
		accountTextView.setId(405);
		accountTextView.setText("游戏账号：");
		accountTextView.setTextSize(getFontSize(60));
		accountTextView.setTextColor(Color.WHITE);
		accountTextView.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(10));
		LinearLayout.LayoutParams accountTextViewLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Both children have no position rules, so both sit at the row's top-left; the label is
		// added second and draws over the edit's padded left area.
		gameAccount.addView(gameAccountEdit, accountGameLP);
		gameAccount.addView(accountTextView, accountTextViewLP);

		SecurityQuestionRelativeLayout = new RelativeLayout(getActivity());
		SecurityQuestionRelativeLayout.setId(406);
		LinearLayout.LayoutParams SecurityQuestionLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		SecurityQuestionRelativeLayout
				.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		SecurityQuestionLP.setMargins(0, dip2px(15), 0, dip2px(0));

		ImageView SecurityQuestionicon = new ImageView(getActivity());
		SecurityQuestionicon.setId(1);
		SecurityQuestionicon.setBackgroundDrawable(getLogoDrawable("user_00.png"));// 添加密保图表
		RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(
				dip2px(26), dip2px(26));
		iconLP.setMargins(dip2px(20), dip2px(5), dip2px(0), dip2px(0));

		TextView SecurityQuestionText = new TextView(getActivity());
		SecurityQuestionText.setId(408);
		SecurityQuestionText.setText("密保问题：");
		SecurityQuestionText.setTextSize(getFontSize(60));
		SecurityQuestionText.setTextColor(Color.WHITE);
		SecurityQuestionText.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(10));
		RelativeLayout.LayoutParams SecurityQuestionTextLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		SecurityQuestionTextLP.addRule(RelativeLayout.RIGHT_OF,
				SecurityQuestionicon.getId());

		securityQuestionEdit = new EditText(getActivity());
		securityQuestionEdit.setId(407);
		securityQuestionEdit.setSingleLine(true);
		securityQuestionEdit.setTextSize(getFontSize(60));
		securityQuestionEdit.setPadding(dip2px(-1), dip2px(10), 0, dip2px(10));
		securityQuestionEdit.setTextColor(Color.WHITE);
		securityQuestionEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		// With no background of its own, the field blends into the row's user_08.png background
		// instead of drawing a separate frame.
		securityQuestionEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams SecurityQuestionEditLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		SecurityQuestionEditLP.addRule(RelativeLayout.RIGHT_OF,
				SecurityQuestionText.getId());

		// The first question is shown before any choice is made; an empty list would throw
		// IndexOutOfBoundsException here.
		list = CommonControl.GetQuesList();
		securityQuestionEdit.setText(list.get(0));// 将获取的文本添加到编辑框

		ImageView imageJT = new ImageView(getActivity());// 添加向下的按钮
		imageJT.setId(419);
		imageJT.setBackgroundDrawable(getLogoDrawable("input.png"));
		// The arrow is sized from the screen width; at 720 that is dip2px(18) wide by dip2px(36)
		// high.
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				dip2px(getMetricsWidth() / 40),
				dip2px(getMetricsWidth() / 20));
		layoutParams3.setMargins(0, dip2px(0), dip2px(20), dip2px(10));
		// A non-zero second argument enables the rule, so the arrow aligns with the row's right
		// edge.
		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				SecurityQuestionRelativeLayout.getId());
		// Only the arrow opens the question list; tapping the field itself just focuses it for
		// typing.
		imageJT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopUp(v);
			}
		});

		SecurityQuestionRelativeLayout.addView(SecurityQuestionText,
				SecurityQuestionTextLP);
		SecurityQuestionRelativeLayout.addView(securityQuestionEdit,
				SecurityQuestionEditLP);
		SecurityQuestionRelativeLayout.addView(imageJT, layoutParams3);

		RelativeLayout answer = new RelativeLayout(getActivity());
		answer.setId(409);
		LinearLayout.LayoutParams answerLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		answerLP.setMargins(0, dip2px(5), 0, dip2px(0));

		answerEdit = new EditText(getActivity());
		answerEdit.setId(410);
		answerEdit.setSingleLine(true);
		answerEdit.setTextSize(getFontSize(60));
		answerEdit.setHint("1-5个中文或1-10个英文");
		answerEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		answerEdit.setTextColor(Color.WHITE);
		answerEdit.setPadding(
				dip2px(5 + ((getMetricsWidth() / 30) * 3)), dip2px(10),
				dip2px(0), dip2px(10));
		answerEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams gameAnswerLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		ImageView answerIcon = new ImageView(getActivity());
		answerIcon.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		RelativeLayout.LayoutParams answerIconLP = new RelativeLayout.LayoutParams(
				dip2px(26), dip2px(26));
		answerIconLP.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));

		TextView answerTextView = new TextView(getActivity());
		answerTextView.setId(411);
		answerTextView.setText("答        案：");
		answerTextView.setTextSize(getFontSize(60));
		answerTextView.setTextColor(Color.WHITE);
		answerTextView.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(10));
		LinearLayout.LayoutParams answerTextViewLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		answer.addView(answerEdit, gameAnswerLP);
		answer.addView(answerTextView, answerTextViewLP);

		RelativeLayout newPassword = new RelativeLayout(getActivity());
		newPassword.setId(412);
		LinearLayout.LayoutParams newPasswordLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		newPasswordLP.setMargins(0, dip2px(5), 0, dip2px(15));

		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(413);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(getFontSize(60));
		newPwdEdit.setHint("请输入新密码");
		// The password variation masks typed characters; the confirm field below uses the same
		// flags.
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setTextColor(Color.WHITE);
		newPwdEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		newPwdEdit.setPadding(
				dip2px(5 + ((getMetricsWidth() / 30) * 3)), dip2px(10),
				dip2px(0), dip2px(10));
		newPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams newPwdLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		ImageView newPwdIcon = new ImageView(getActivity());
		newPwdIcon.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		RelativeLayout.LayoutParams newPwdIconLP = new RelativeLayout.LayoutParams(
				dip2px(26), dip2px(26));
		newPwdIconLP.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));

		TextView newPwdTextView = new TextView(getActivity());
		newPwdTextView.setId(414);
		newPwdTextView.setText("新  密  码：");
		newPwdTextView.setTextSize(getFontSize(60));
		newPwdTextView.setTextColor(Color.WHITE);
		newPwdTextView.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(10));
		LinearLayout.LayoutParams newPwdTextViewLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		newPassword.addView(newPwdEdit, newPwdLP);
		newPassword.addView(newPwdTextView, newPwdTextViewLP);

		RelativeLayout confirmPassword = new RelativeLayout(getActivity());
		confirmPassword.setId(415);
		LinearLayout.LayoutParams confirmPasswordLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		confirmPasswordLP.setMargins(0, dip2px(0), 0, dip2px(5));
		confirmPasswordEdit = new EditText(getActivity());
		confirmPasswordEdit.setId(416);
		confirmPasswordEdit.setSingleLine(true);
		confirmPasswordEdit.setTextSize(getFontSize(60));
		confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEdit.setHint("请再次输入密码，与新密码一致");
		confirmPasswordEdit.setTextColor(Color.WHITE);
		confirmPasswordEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		confirmPasswordEdit.setPadding(
				dip2px(5 + ((getMetricsWidth() / 30) * 3)), dip2px(10),
				dip2px(0), dip2px(10));
		confirmPasswordEdit
				.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams confirmPwdLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		ImageView confirmPwdIcon = new ImageView(getActivity());
		confirmPwdIcon.setBackgroundDrawable(getLogoDrawable("user_00.png"));
		RelativeLayout.LayoutParams confirmPwdIconLP = new RelativeLayout.LayoutParams(
				dip2px(26), dip2px(26));
		confirmPwdIconLP
				.setMargins(dip2px(20), dip2px(10), dip2px(0), dip2px(0));

		TextView confirmPwdTextView = new TextView(getActivity());
		confirmPwdTextView.setId(417);
		confirmPwdTextView.setText("确认密码：");
		confirmPwdTextView.setTextSize(getFontSize(60));
		confirmPwdTextView.setTextColor(Color.WHITE);
		confirmPwdTextView.setPadding(dip2px(20), dip2px(10), dip2px(0),
				dip2px(10));
		LinearLayout.LayoutParams confirmPwdTextViewLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		confirmPassword.addView(confirmPasswordEdit, confirmPwdLP);
		confirmPassword.addView(confirmPwdTextView, confirmPwdTextViewLP);

		Button button = new Button(getActivity());
		button.setId(418);
		button.setBackgroundDrawable(getLogoDrawable("user_sub.png"));
		button.setText("确认提交");
		button.setTextSize(getFontSize(60));
		button.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams confirmPasswordButtonLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 设置布局样式
		confirmPasswordButtonLP.setMargins(dip2px(20), dip2px(10), dip2px(20),
				dip2px(0));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Values are read once per click; the final ones are captured by the HTTP
				// callback.
				final String newPassword = newPwdEdit.getText().toString();
				String confirmPassword = confirmPasswordEdit.getText()
						.toString();
				final String accountname = gameAccountEdit.getText().toString();
				final String answer = answerEdit.getText().toString();
				// The server gets a 1-based number, so the third list entry (index 2) is sent as
				// "3".
				final String questionNum = String.valueOf(clickPsition + 1);
				// The checks run in field order, and only the first empty field produces a toast,
				// so one tap reports at most one problem.
				if (gameAccountEdit.getText().toString() == null
						|| gameAccountEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "游戏账号不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (securityQuestionEdit.getText().toString() == null
						|| securityQuestionEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "密保问题不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (answerEdit.getText().toString() == null
						|| answerEdit.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "密保答案不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (newPassword == null || newPassword.equals("")) {
					Toast.makeText(getActivity(), "新密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (confirmPassword == null || confirmPassword.equals("")) {
					Toast.makeText(getActivity(), "确认密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only matching passwords are sent, and only as the MD5 hash; the plain text
					// never leaves this method.
					if (newPassword.equals(confirmPassword)) {
						String userPwd = CommonUntilImpl
								.GetMD5Code(newPassword);
						// The dialog is shown before the request and cancelled first thing in both
						// HttpSuccess and HttpFail, so it closes whatever the outcome.
						final Dialog loadDialog = ProgressDialog.show(
								getActivity(), "提示", "正在与服务器通信...");
						UserHttpBiz.QuesPassUpdate(accountname, questionNum,
								answer, userPwd, new HttpDataCallBack() {
									@Override
									public void HttpSuccess(String data) {
										loadDialog.cancel();
										// The reply is parsed as an integer with -1 passed as the
										// fallback; any value of 0 or more counts as success.
										int code = ParseInt.ConvertInt(data, -1);
										if (code >= 0) {
											final AlertDialog.Builder builder = new AlertDialog.Builder(
													getActivity());
											builder.setTitle("成功");
											builder.setMessage("恭喜您,找回密码操作成功!");
											builder.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// getActivity() is read before finish(), and
															// MemberLogin is then started from
															// SDKInstace.Context rather than from the activity
															// being closed.
															dialog.dismiss();
															getActivity()
																	.finish();
															Intent intent = new Intent(
																	SDKInstace.Context,
																	MemberLogin.class);
															SDKInstace.Context.startActivity(intent);
														}
													});
											builder.show();
										} else {
											// A bar after position 0 marks a reply carrying a
											// reason; split takes a regex, so the bar is escaped.
											// For "-2|x" the box shows "原因：x!".
											if (data.indexOf("|") > 0) {
												CommonControl
														.MsgBoxShow(
																"失败",
																"原因："
																		+ data.split("\\|")[1]
																		+ "!",
																getActivity());
											} else {
												// A failure reply without a reason part gets the
												// generic server error message.
												CommonControl
														.ServerTranErrNOErrCode(getActivity());
											}
										}
									}

									@Override
									public void HttpFail(int httpErr) {
										// The transport error code is passed on with false as the
										// third argument; the form stays open so the user can
										// retry.
										loadDialog.cancel();
										CommonControl.ServerTranError(httpErr,
												getActivity(), false);
									}
								});
					} else {
						// Mismatched passwords stop the submit before any hashing or network call.
						Toast.makeText(getActivity(), "两次密码不一致！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Rows are added top to bottom in the order the user fills them, ending with the submit
		// button.
		linearLayout.addView(title, titleLP);
		linearLayout.addView(gameAccount, gameAccountLP);
		linearLayout.addView(SecurityQuestionRelativeLayout, SecurityQuestionLP);
		linearLayout.addView(answer, answerLP);
		linearLayout.addView(newPassword, newPasswordLP);
		linearLayout.addView(confirmPassword, confirmPasswordLP);
		linearLayout.addView(button, confirmPasswordButtonLP);
		// The outer RelativeLayout, with the column filling it, is the fragment's root view.
		relativeLayout.addView(linearLayout, linearLayoutLP);
		return relativeLayout;
	}

	// 弹出密保问题列表
	private void showPopUp(View view) {
		// The list sits in a white container so items are readable above the form's white text.
		LinearLayout menuLayout = new LinearLayout(this.getActivity());
		menuLayout.setBackgroundColor(Color.WHITE);
		ListView menuListView = new ListView(this.getActivity());
		menuListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		menuLayout.addView(menuListView);
		// The adapter uses the same list object, so a clicked position maps straight to a question
		// and to clickPsition.
		menuListView.setAdapter(new ListViewAdapter(this.getActivity(), list));

		menuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					final int position, long id) {
				// The chosen text is shown and the index stored; that index, not the text, is what
				// submit sends.
				securityQuestionEdit.setText(list.get(position));
				if (clickPsition != position) {
					clickPsition = position;
				}
				pw.dismiss();
			}
		});
		// The width copies the question row as it is laid out at click time; the height is a fixed
		// 350 pixels whatever the number of questions.
		pw = new PopupWindow(menuLayout, SecurityQuestionRelativeLayout
				.getWidth(), 350);
		// Giving the window a background, along with focusable and outside-touchable, lets a tap
		// outside or the back key close the popup without a choice, leaving clickPsition
		// unchanged.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The popup drops down under the whole question row, not under the tapped arrow.
		pw.showAsDropDown(SecurityQuestionRelativeLayout);
	}

}
