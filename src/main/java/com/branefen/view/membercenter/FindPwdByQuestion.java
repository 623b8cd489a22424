/*
 * Builds, entirely in code, a form where the signed-in user resets their password by answering
 * their stored security question. The form then checks the answer and the new password, entered
 * twice, and submits them. On submit, the new password is MD5-hashed and sent with the user name,
 * question type and answer through UserHttpBiz.QuesPassUpdate. A progress dialog stays up until
 * one of the two callbacks fires. A reply starting with "1" stores the hashed password in the
 * shared SDKInstace.uEntity and saves that entity through DBUtilImpl. Any other reply shows the
 * server's reason or a generic error.
 */
package com.branefen.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.CommonUntilImpl;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.BaseFragment;

/**
 * 密保问题找回密码
 */
public class FindPwdByQuestion extends BaseFragment {
	// 控键
	private EditText answerEdit, newPwdEdit, checkPwdEdit;
	/**
	 * Created in onCreateView and used only in the success callback to save the updated user, so
	 * it is set before any request can be sent.
	 */
	private DBUtilImpl dbUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dbUtil = new DBUtilImpl(getActivity());
		RelativeLayout pageLayout = new RelativeLayout(getActivity());
		// Ids are set by hand because RelativeLayout rules such as RIGHT_OF point to sibling views
		// by id, so ids must stay unique within this view tree.
		pageLayout.setId(400);
		LinearLayout manageLayout = new LinearLayout(getActivity());
		manageLayout.setId(401);
		manageLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams manageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		TextView titleText = new TextView(getActivity());
		titleText.setId(415);
		titleText.setText("密保找回密码");
		titleText.setTextSize(17);
		titleText.setTextColor(Color.BLACK);
		titleText.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RelativeLayout questionLayout = new RelativeLayout(getActivity());
		questionLayout.setId(416);
		RelativeLayout.LayoutParams questionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView quesTitleText = new TextView(getActivity());
		quesTitleText.setId(417);
		quesTitleText.setText("问题：");
		quesTitleText.setTextColor(Color.parseColor("#666666"));
		RelativeLayout.LayoutParams quesTitleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		quesTitleTextParams.setMargins(0, dip2px(20), 0, 0);
		questionLayout.addView(quesTitleText, quesTitleTextParams);

		TextView questionText = new TextView(getActivity());
		questionText.setId(418);
		// QuesType holds a 1-based question number as a string. For example, "2" selects list
		// index 1. A non-numeric value makes parseInt throw, and a number outside the list's range
		// makes get throw, both while the view is being built.
		int selQes = Integer.parseInt(SDKInstace.uEntity.QuesType);
		questionText.setText(CommonControl.GetQuesList().get(selQes - 1));
		questionText.setTextColor(Color.parseColor("#666666"));
		RelativeLayout.LayoutParams questionTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		questionTextParams.addRule(RelativeLayout.RIGHT_OF, quesTitleText.getId());
		questionTextParams.setMargins(0, dip2px(20), 0, 0);
		questionLayout.addView(questionText, questionTextParams);

		RelativeLayout updateLayout = new RelativeLayout(getActivity());
		updateLayout.setId(445);
		updateLayout.setBackgroundDrawable(getButtonBg("#FFFFFF", true, 12, "#3baa24"));
		RelativeLayout.LayoutParams updateLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		updateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, questionLayout.getId());
		updateLayoutParams.setMargins(dip2px(12), dip2px(13), 0, 0);

		// The FrameLayout stacks the label on top of the input field. The label is added after the
		// field, so it is drawn above it. The field's 80dp left padding keeps typed text to the
		// right of the label, and the same layout is repeated for both password rows.
		FrameLayout answerLayout = new FrameLayout(getActivity());
		answerLayout.setId(404);
		LinearLayout.LayoutParams answerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		answerLayoutParams.setMargins(0, dip2px(15), 0, dip2px(0));
		answerEdit = new EditText(getActivity());
		answerEdit.setId(403);
		answerEdit.setSingleLine(true);
		answerEdit.setTextSize(14);
		answerEdit.setHint("1-5个中文或1-10个英文");
		answerEdit.setTextColor(Color.parseColor("#666666"));
		answerEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		answerEdit.setPadding(dip2px(80), dip2px(0), dip2px(0), dip2px(0));
		answerEdit.setBackgroundDrawable(getInputDrawable());
		LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		TextView answerText = new TextView(getActivity());
		answerText.setId(405);
		answerText.setText("答        案：");
		answerText.setTextSize(14);
		answerText.setTextColor(Color.parseColor("#666666"));
		answerText.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(0));
		LinearLayout.LayoutParams answerTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		answerLayout.addView(answerEdit, answerParams);
		answerLayout.addView(answerText, answerTextParams);

		FrameLayout newPwdLayout = new FrameLayout(getActivity());
		newPwdLayout.setId(408);
		LinearLayout.LayoutParams newPwdLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		newPwdLayoutParams.setMargins(0, dip2px(5), 0, dip2px(5));
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(409);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(14);
		// Combining the text class with the password variation masks the typed characters. The
		// confirm field below uses the same setting.
		newPwdEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
		newPwdEdit.setHint("请输入新密码");
		newPwdEdit.setTextColor(Color.parseColor("#666666"));
		newPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		newPwdEdit.setPadding(dip2px(80), dip2px(0), dip2px(0), dip2px(0));
		newPwdEdit.setBackgroundDrawable(getInputDrawable());
		LinearLayout.LayoutParams newPwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		TextView newPwdText = new TextView(getActivity());
		newPwdText.setId(410);
		newPwdText.setText("新  密  码：");
		newPwdText.setTextSize(14);
		newPwdText.setTextColor(Color.parseColor("#666666"));
		newPwdText.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(0));
		LinearLayout.LayoutParams newfyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		newPwdLayout.addView(newPwdEdit, newPwdParams);
		newPwdLayout.addView(newPwdText, newfyParams);

		FrameLayout checkPwdLayout = new FrameLayout(getActivity());
		checkPwdLayout.setId(411);
		LinearLayout.LayoutParams checkPwdLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		checkPwdLayoutParams.setMargins(0, dip2px(0), 0, dip2px(20));
		checkPwdEdit = new EditText(getActivity());
		checkPwdEdit.setId(412);
		checkPwdEdit.setSingleLine(true);
		checkPwdEdit.setTextSize(14);
		checkPwdEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
		checkPwdEdit.setHint("请再次输入密码，与新密码一致");
		checkPwdEdit.setTextColor(Color.parseColor("#c0c0c0"));
		checkPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		checkPwdEdit.setPadding(dip2px(80), dip2px(0), dip2px(0), dip2px(0));
		checkPwdEdit.setBackgroundDrawable(getInputDrawable());
		LinearLayout.LayoutParams checkPwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		TextView checkPwdText = new TextView(getActivity());
		checkPwdText.setId(413);
		checkPwdText.setText("确认密码：");
		checkPwdText.setTextSize(14);
		checkPwdText.setTextColor(Color.parseColor("#666666"));
		checkPwdText.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(0));
		LinearLayout.LayoutParams checkfyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		checkPwdLayout.addView(checkPwdEdit, checkPwdParams);
		checkPwdLayout.addView(checkPwdText, checkfyParams);

		Button confirmBtn = new Button(getActivity());
		confirmBtn.setId(414);
		confirmBtn.setBackgroundDrawable(getButtonBg("#ff5000", false, 0, null));
		confirmBtn.setText("确认提交");
		confirmBtn.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams confirmBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: answer empty, answer format, password empty,
				// password length, confirmation empty, then mismatch. Each failure shows a toast
				// and returns, so only the first problem is reported and no request is sent.
				String answer = answerEdit.getText().toString();
				String currentPwd = newPwdEdit.getText().toString();
				String confirmPwd = checkPwdEdit.getText().toString();
				if (answer == null || answer.equals("")) {
					Toast.makeText(getActivity(), "答案不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// checkQuestion decides whether the answer's format is acceptable. When it returns
				// false, the user sees a format message and the form stays as it is.
				if (!checkQuestion(answer)) {
					Toast.makeText(getActivity(), "答案格式不正确！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (currentPwd == null || currentPwd.equals("")) {
					Toast.makeText(getActivity(), "新密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// checkPassword decides whether the new password is acceptable. The message shown
				// on failure states a length of 6 to 18 characters.
				if (!checkPassword(currentPwd)) {
					Toast.makeText(getActivity(), "新密码长度为6-18位！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (confirmPwd == null || confirmPwd.equals("")) {
					Toast.makeText(getActivity(), "确认密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The two entries are compared exactly as typed, with case and spaces counted. The
				// comparison runs only after both have been found non-empty.
				if (!currentPwd.equals(confirmPwd)) {
					Toast.makeText(getActivity(), "两次密码不一样！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The password is hashed once. The same value is sent to the server and later
				// stored locally, so the local copy matches what the server received. It is final
				// so the anonymous callback can read it.
				final String PassWord = CommonUntilImpl.GetMD5Code(currentPwd);
				// Both callback paths cancel this dialog first, so it closes whatever the outcome.
				final Dialog Progress = ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
				// The answer is sent as typed, and the question type is sent as the same stored
				// string that chose the displayed question.
				UserHttpBiz.QuesPassUpdate(SDKInstace.uEntity.UserName, SDKInstace.uEntity.QuesType, answer, PassWord, new HttpDataCallBack() {
					@Override
					public void HttpSuccess(String data) {
						Progress.cancel();
						// split takes a regular expression, so the pipe is escaped. For example,
						// "0|答案错误" gives result[0] = "0" and result[1] = "答案错误", and the user sees
						// "原因：答案错误!". "1" alone counts as success. "0" alone has no second part
						// and falls through to the generic error.
						String[] result = data.split("\\|");
						if (result != null && result.length > 0) {
							if ("1".equals(result[0])) {
								// The shared entity is updated before UpdateUser is called,
								// because UpdateUser receives that same entity and so saves the
								// new hash.
								SDKInstace.uEntity.PassWord = PassWord;
								dbUtil.UpdateUser(SDKInstace.uEntity);
								CommonControl.MsgBoxShowFinish("成功", "恭喜您,找回密码操作成功!", FindPwdByQuestion.this.getActivity());
							} else if (result.length > 1) {
								// The reason text comes straight from the second pipe-separated
								// field of the reply. Any fields after it are ignored.
								CommonControl.MsgBoxShow("失败", "原因：" + result[1] + "!", FindPwdByQuestion.this.getActivity());
							} else {
								CommonControl.ServerTranErrNOErrCode(FindPwdByQuestion.this.getActivity());
							}
						}
					}

					@Override
					public void HttpFail(int error) {
						// The numeric error code is passed on unchanged, together with the
						// activity and a false flag, and CommonControl decides how to report it.
						Progress.cancel();
						CommonControl.ServerTranError(error, FindPwdByQuestion.this.getActivity(), false);
					}
				});
			}
		});

		// The vertical column is filled top to bottom: title, question row, answer row, new
		// password row, confirmation row, then the submit button. The margins set earlier space
		// these rows apart.
		manageLayout.addView(titleText, titleTextParams);
		manageLayout.addView(questionLayout, questionLayoutParams);
		manageLayout.addView(answerLayout, answerLayoutParams);
		manageLayout.addView(newPwdLayout, newPwdLayoutParams);
		manageLayout.addView(checkPwdLayout, checkPwdLayoutParams);
		manageLayout.addView(confirmBtn, confirmBtnParams);
		// The column fills the outer RelativeLayout, which becomes the fragment's root view.
		pageLayout.addView(manageLayout, manageLayoutParams);
		return pageLayout;
	}

}
