/*
 * Builds a prepaid-card payment screen entirely in code: an amount strip, a card-type picker, a
 * face-value picker, card-number and password fields, a help link and a pay button. Picking a card
 * type sets the static FrpID and PayType and copies that type's length and format rules, taken
 * from the ID-matched entry of PayCenter.CardRuleList, into instance fields. The face-value dialog
 * lists CardValueArray, and the pay handler checks the typed input against those rules. Its three
 * pop-ups all store themselves in the one dialog field. Payment goes through
 * PayHttpBiz.CardPayToAccount, and its pipe-separated reply yields either an order number for
 * GetPayOrderResult(2) or an error box.
 */
package com.branefen.view.payment;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.biz.control.CommonControl;
import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.http.HttpBizBase;
import com.branefen.biz.http.PayHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.view.base.PayBaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with no XML layout: onCreateView creates every view and listener on each call, and the
 * listeners read and write the fields below. Those fields therefore hold the state of the visible
 * screen. That state is the chosen card type's rules, the shared dialog and the eleven radio
 * images of the card-type list.
 */
public class MorePayFragment extends PayBaseFragment {

	/**
	 * Root view returned by onCreateView; it wraps the RelativeLayout that holds the scrolling
	 * form and the pay button.
	 */
	LinearLayout backCardLayout;
	/**
	 * Toggle state for the expand icon: while true, the next click shows the user and wallet rows
	 * and switches the icon; while false, the next click hides them again.
	 */
	boolean flag = true;
	/**
	 * bankLayout stacks the form rows through BELOW rules; moneyRelativeLayout is the top strip
	 * that holds the amount text and the user and wallet rows.
	 */
	RelativeLayout bankLayout, moneyRelativeLayout;
	/**
	 * Shows the amount with a trailing 元. onCreateView reads it back, strips that last character
	 * and parses the rest to choose the starting face value, and each face-value pick rewrites it.
	 */
	TextView moneyText;
	/**
	 * Radio images of the card-type dialog, one per row. They are created anew each time that
	 * dialog opens, so changeBack can only be used after the dialog has been built at least once.
	 */
	ImageView selectImage, selectImage2, selectImage3, selectImage4,
			selectImage5, selectImage6, selectImage7, selectImage8,
			selectImage9, selectImage10, selectImage11;
	/**
	 * Copied from the matching CardRuleList entry by the rule lookups. cardType and pwdType are
	 * compared with "Int" and "String" in the pay handler, and CardName and CardInfo feed the help
	 * dialog. CardValue is the comma-separated face-value list.
	 */
	public String CardName, CardValue, CardInfo, cardType, pwdType;
	/**
	 * Inclusive length bounds for card number and password; when min equals max, the pay handler
	 * demands exactly that many characters.
	 */
	public int cardSmall, cardBig, pwdSmall, pwdBig;
	/**
	 * CardValue split on commas; for example "10,20,50" gives three strings, and the face-value
	 * dialog builds one row per element in array order. It stays null if no rule with the current
	 * ID was found.
	 */
	public String[] CardValueArray;
	/**
	 * Wallet amount label: the face value times PayCenter.DisCount, printed with no decimals and
	 * followed by 元.
	 */
	TextView productName;
	/**
	 * Shared by the card-type, face-value and help pop-ups. Each open assigns a new AlertDialog
	 * here, and every close button or selection calls dismiss on whatever this field holds at that
	 * moment.
	 */
	AlertDialog dialog;
	/**
	 * money and katype are disabled, borderless EditTexts used as read-only displays whose text
	 * also serves as selection state; txtCardNo and txtCardPwd take the user's input.
	 */
	EditText money, katype, txtCardNo, txtCardPwd;

	/**
	 * Sends the payment after client-side checks; it is pinned to the bottom of the main layout
	 * rather than placed inside the scroll view.
	 */
	Button payMoneyBtn;
	/**
	 * FrpID and PayType are static and always change together; the defaults match rule ID 9 loaded
	 * in onCreateView, which sets them back to these defaults for each new view.
	 */
	public static String FrpID = "SNDACARD";
	/**
	 * PayType is copied into PayActionControl.pEntity just before each request and FrpID is passed
	 * to CardPayToAccount, so both must be changed together with the rule fields. Being static,
	 * they are shared by every instance of this fragment.
	 */
	public static int PayType = 9;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	/**
	 * Loads the default rules (ID 9), then builds the summary strip, the two picker rows, the
	 * input rows, the help link and the pay button. It wires their listeners and assembles the
	 * tree at the end. The pickers and the pay handler depend on the rule fields filled here and
	 * by the card-type listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		// Static values survive a previous instance's choice, so they are forced back to the
		// default card type; otherwise a new screen could show the default label while sending
		// another type's channel and ID.
		FrpID = "SNDACARD";
		PayType = 9;
		// load the card rules of the default card type (ID 9)
		try {
			// Scans every entry of the list. If several entries share ID 9 the last one wins, and
			// if none matches every rule field keeps its previous value (null or 0 on a fresh
			// instance).
			JSONArray aParts = new JSONObject(PayCenter.CardRuleList)
					.getJSONArray("CardRuleList");

			for (int i = 0; i < aParts.length(); i++) {

				JSONObject aPart = aParts.getJSONObject(i);

				int ID = aPart.getInt("ID");
				if (ID == 9) {
					CardValue = aPart.getString("CardValue");
					// String.split drops trailing empty strings, so a value such as "10,20," still
					// yields two face values.
					CardValueArray = CardValue.split(",");
					cardType = aPart.getString("CardNoType");
					cardSmall = aPart.getInt("CardNoMinLen");
					cardBig = aPart.getInt("CardNoMaxLen");
					pwdType = aPart.getString("CardPwdType");
					pwdSmall = aPart.getInt("CardPwdMinLen");
					pwdBig = aPart.getInt("CardPwdMaxLen");
					CardInfo = aPart.getString("CardInfo");
					CardName = aPart.getString("Name");

				}
			}
		} catch (JSONException e) {
			// A JSONException is only printed. Fields assigned before the failing getter keep
			// their new values while the later ones keep their old ones, so a malformed entry can
			// leave a mixed rule set.
			e.printStackTrace();
		}
		// Id 1500 and the bottom padding of 10, passed through dip2px, apply to the outer wrapper
		// only.
		backCardLayout = new LinearLayout(getActivity());
		backCardLayout.setId(1500);
		backCardLayout.setPadding(0, 0, 0, dip2px(10));

		RelativeLayout hen = new RelativeLayout(getActivity());

		// Main body: it holds the scroll view with the form and, on top of it, the bottom-aligned
		// pay button.
		RelativeLayout layout = new RelativeLayout(getActivity());// 主体背景
		layout.setId(1210);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setId(1316);

		// The bottom padding of 50, passed through dip2px, adds empty space after the last form
		// row inside the scroll area, where the bottom-aligned pay button overlaps it.
		scrollView
				.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(this.getActivity());
		linearLayout.setId(1216);
		scrollView.addView(linearLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Container for every form row; its children are positioned only by the BELOW rules set on
		// their params, not by the order they are added.
		bankLayout = new RelativeLayout(getActivity());// 内容主体
		bankLayout.setId(1507);
		RelativeLayout.LayoutParams bankparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Amount strip with an image background; its margins are set on moneyParams, which is used
		// when the strip is added to bankLayout at the end.
		moneyRelativeLayout = new RelativeLayout(getActivity());// 充值金额背景
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(10), dip2px(0),
				dip2px(10));
		moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
		RelativeLayout.LayoutParams moneyParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moneyParams.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(10));

		moneyText = new TextView(getActivity());
		moneyText.setId(1502);
		// Starting amount; it is read back below to choose the initial face value, so its format
		// must stay digits followed by one trailing character.
		moneyText.setText("10元");

		moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(40));
		// The second setTextSize call replaces the pixel size set just before, so only this size,
		// taken from getFontSize(100), is in effect.
		moneyText.setTextSize(getFontSize(100));
		moneyText.setTextColor(Color.parseColor("#f0831a"));
		RelativeLayout.LayoutParams moneyTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Row holding "user", the user name, "wallet amount" and the discounted value side by
		// side, placed BELOW the amount text.
		RelativeLayout userRelativeLayout = new RelativeLayout(getActivity());
		userRelativeLayout.setId(1756);
		RelativeLayout.LayoutParams userRelativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userRelativeLayoutParams.addRule(RelativeLayout.BELOW,
				moneyText.getId());

		moneyRelativeLayout.addView(userRelativeLayout,
				userRelativeLayoutParams);

		final TextView userText = new TextView(getActivity());
		userText.setId(1757);

		userText.setTextColor(Color.WHITE);
		userText.setText("用户：");
		userText.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams userTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userRelativeLayout.addView(userText, userTextParams);
		// Margins are changed after addView on the same params object; the change still applies
		// because the params are read at layout time.
		userTextParams.setMargins(0, dip2px(10), 0, 0);

		final TextView userName = new TextView(getActivity());
		userName.setId(1758);
		// User name comes from the SDK-wide SDKInstace.uEntity, so it must be set before this view
		// is created.
		userName.setText(SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.WHITE);
		userName.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userNameParams.addRule(RelativeLayout.RIGHT_OF, userText.getId());
		userRelativeLayout.addView(userName, userNameParams);
		userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);

		final TextView productText = new TextView(getActivity());
		productText.setId(1759);

		productText.setText("钱包金额：");

		productText.setTextColor(Color.WHITE);
		productText.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams productTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productTextParams.addRule(RelativeLayout.RIGHT_OF, userName.getId());
		userRelativeLayout.addView(productText, productTextParams);
		productTextParams.setMargins(0, dip2px(10), 0, 0);

		productName = new TextView(getActivity());
		productName.setId(1760);
		// Initial wallet amount for 10: with PayCenter.DisCount at 0.8 the product 8.0 prints as
		// "8" with %.0f, giving "8元".
		productName.setText(String.format("%.0f", (10 * PayCenter.DisCount))
				+ "元");

		productName.setTextColor(Color.WHITE);
		productName.setTextSize(getFontSize(110));
		RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.RIGHT_OF,
				productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		userRelativeLayout.addView(productName, productNameParams);

		// Expand/collapse icon whose click toggles the visibility of the user row and its four
		// labels.
		final ImageView image1 = new ImageView(this.getActivity());
		image1.setId(1303);
		image1.setBackgroundDrawable(getLogoDrawable("expand.png"));
		// Square side is the screen width divided by 80 and then passed through dip2px.
		RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(
				dip2px(getScreenWidth() / 80),
				dip2px(getScreenWidth() / 80));
		imageparams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				moneyRelativeLayout.getId());
		imageparams.topMargin = dip2px(25);

		image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both branches set the container and each label, then invert flag, so repeated
				// clicks alternate between the two icon images and the two visibility states.
				if (flag) {
					image1.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
					userRelativeLayout.setVisibility(View.VISIBLE);
					userText.setVisibility(View.VISIBLE);
					userName.setVisibility(View.VISIBLE);
					productText.setVisibility(View.VISIBLE);
					productName.setVisibility(View.VISIBLE);
					flag = false;

				} else {

					image1.setBackgroundDrawable(getLogoDrawable("expand.png"));
					userRelativeLayout.setVisibility(View.GONE);
					userText.setVisibility(View.GONE);
					userName.setVisibility(View.GONE);
					productText.setVisibility(View.GONE);
					productName.setVisibility(View.GONE);
					flag = true;
				}

			}
		});

		// Image right-aligned and vertically centered in the amount strip, sized from the screen
		// width divided by 60.
		ImageView baozhangImage = new ImageView(this.getActivity());
		baozhangImage.setId(1304);
		baozhangImage.setPadding(0, dip2px(10), 0, 0);
		baozhangImage.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
		RelativeLayout.LayoutParams baozhangImageparams = new RelativeLayout.LayoutParams(
				dip2px(getScreenWidth() / 60),
				dip2px(getScreenWidth() / 60));
		baozhangImageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				moneyRelativeLayout.getId());
		baozhangImageparams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		baozhangImageparams.rightMargin = dip2px(10);

		// Card-type row; its height is a twelfth of the screen height, the same as the face-value,
		// card and password rows and the pay button.
		RelativeLayout btnSelectKaLayout1 = new RelativeLayout(getActivity());
		btnSelectKaLayout1.setId(1549);
		RelativeLayout.LayoutParams btnSelectKaLayout1params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 12);
		btnSelectKaLayout1params.setMargins(dip2px(20), dip2px(0), dip2px(15),
				dip2px(5));
		btnSelectKaLayout1.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		btnSelectKaLayout1params.addRule(RelativeLayout.BELOW,
				moneyRelativeLayout.getId());

		TextView btnSelectTitleText = new TextView(getActivity());
		btnSelectTitleText.setId(1600);
		btnSelectTitleText.setText("卡类型：");
		btnSelectTitleText.setTextColor(Color.WHITE);
		btnSelectTitleText.setGravity(Gravity.CENTER_VERTICAL);
		btnSelectTitleText.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams btnSelectTitleTextparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		btnSelectTitleTextparams.addRule(RelativeLayout.CENTER_VERTICAL,
				btnSelectKaLayout1.getId());
		btnSelectTitleTextparams.setMargins(dip2px(10), dip2px(8), dip2px(0),
				dip2px(0));

		btnSelectKaLayout1.addView(btnSelectTitleText, btnSelectTitleTextparams);

		// Disabled so it cannot be typed into. Its text is the only record of the chosen type that
		// the card-type dialog checks when deciding which radio image to show as selected.
		katype = new EditText(getActivity());
		katype.setBackgroundDrawable(null);
		katype.setEnabled(false);
		// Matches the defaults FrpID SNDACARD and rule ID 9 set at the top of this method.
		katype.setText("盛大卡");
		katype.setTextSize(getFontSize(120));
		katype.setTextColor(Color.WHITE);
		katype.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams katypeparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		katypeparams.addRule(RelativeLayout.RIGHT_OF,
				btnSelectTitleText.getId());
		katypeparams.addRule(RelativeLayout.CENTER_VERTICAL,
				btnSelectKaLayout1.getId());
		katype.setPadding(dip2px(5), dip2px(0), dip2px(0), dip2px(0));
		btnSelectKaLayout1.addView(katype, katypeparams);

		ImageView btnSelectRightImage = new ImageView(getActivity());
		btnSelectRightImage.setId(1769);
		btnSelectRightImage.setBackgroundDrawable(getLogoDrawable("right.png"));
		RelativeLayout.LayoutParams btnSelectRightImageparams = new RelativeLayout.LayoutParams(
				dip2px(15), dip2px(12));
		btnSelectRightImageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				btnSelectKaLayout1.getId());
		btnSelectRightImageparams.addRule(RelativeLayout.CENTER_VERTICAL,
				btnSelectKaLayout1.getId());
		btnSelectRightImageparams.setMargins(0, 0, dip2px(10), 0);
		btnSelectKaLayout1.addView(btnSelectRightImage,
				btnSelectRightImageparams);

		// Each click rebuilds the whole card-type list and shows it in a new AlertDialog that
		// replaces the one in the dialog field. Each of the eleven rows refreshes selectImage
		// through selectImage11, and gets a listener that sets the type and reloads its rules.
		btnSelectKaLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Full-window container for the pop-up; backDialog is centered in it.
				final RelativeLayout hdetail = new RelativeLayout(
						getActivity());
				hdetail.setId(1600);
				RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				paramst.addRule(RelativeLayout.CENTER_IN_PARENT);

				RelativeLayout backDialog = new RelativeLayout(getActivity());
				backDialog.setId(1501);
				backDialog.setBackgroundColor(Color.WHITE);
				backDialog.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				// The list box is fixed at 220 by 300, passed through dip2px, and its inner
				// ScrollView lets the eleven rows exceed that height.
				RelativeLayout.LayoutParams backDialogParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				backDialogParams
						.addRule(RelativeLayout.CENTER_IN_PARENT, hdetail.getId());

				ScrollView cardSelectScrollView = new ScrollView(getActivity());
				backDialog.addView(cardSelectScrollView,
						new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));

				RelativeLayout cardSelectDialog = new RelativeLayout(
						getActivity());
				cardSelectDialog.setId(1601);
				cardSelectDialog.setBackgroundColor(Color.WHITE);
				cardSelectDialog.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				// Content width matches the box, 220 through dip2px; the rows of 201 with 10-unit
				// side margins fill that width.
				RelativeLayout.LayoutParams cardSelectDialogParams = new RelativeLayout.LayoutParams(
						dip2px(220), LayoutParams.MATCH_PARENT);

				ImageView cardSelectImage = new ImageView(getActivity());
				cardSelectImage.setId(1602);
				cardSelectImage.setBackgroundDrawable(getLogoDrawable("titi.png"));
				RelativeLayout.LayoutParams cardSelectImageParams = new RelativeLayout.LayoutParams(
						dip2px(123), dip2px(19));
				cardSelectImageParams.setMargins(dip2px(10), dip2px(10), 0,
						dip2px(10));
				cardSelectDialog.addView(cardSelectImage, cardSelectImageParams);

				ImageView xImage = new ImageView(getActivity());
				xImage.setId(1603);
				xImage.setBackgroundDrawable(getLogoDrawable("x.png"));
				RelativeLayout.LayoutParams xImageParams = new RelativeLayout.LayoutParams(
						dip2px(25), dip2px(25));
				xImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						cardSelectDialog.getId());
				xImageParams.setMargins(dip2px(0), dip2px(10), dip2px(10),
						dip2px(0));
				cardSelectDialog.addView(xImage, xImageParams);
				// Close button; it dismisses through the field, which at this point refers to the
				// dialog created further below for this list.
				xImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});

				// Each list row follows one pattern: a clickable background, a zero-height line
				// used as the anchor for the label, the card name, and a right-aligned radio
				// image. Each row sits BELOW the previous one.
				RelativeLayout selectKalayout1 = new RelativeLayout(
						getActivity());
				selectKalayout1.setId(1610);
				selectKalayout1.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout1Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout1.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout1Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout1Params.addRule(RelativeLayout.BELOW,
						cardSelectImage.getId());
				cardSelectDialog.addView(selectKalayout1, selectKalayout1Params);

				View line1 = new View(getActivity());
				line1.setId(1700);
				line1.setBackgroundColor(Color.parseColor("#f1f1f1"));
				// Zero height, so the line draws nothing; it only gives the label a BELOW anchor
				// at the top of the row.
				selectKalayout1.addView(line1, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText = new TextView(getActivity());
				selectCardText.setId(1611);
				selectCardText.setText("盛大卡");
				RelativeLayout.LayoutParams selectCardTextParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams.addRule(RelativeLayout.BELOW, line1.getId());
				selectCardTextParams.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));
				selectKalayout1.addView(selectCardText, selectCardTextParams);

				selectImage = new ImageView(getActivity());
				selectImage.setId(1612);
				// The row shows as selected only when its label equals katype's current text
				// exactly, so the labels here and in the listeners must match character for
				// character.
				if (katype.getText().toString().equals("盛大卡")) {

					selectImage.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageparams = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout1.getId());

				selectImageparams.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout1.addView(selectImage, selectImageparams);

				RelativeLayout selectKalayout2 = new RelativeLayout(
						getActivity());
				selectKalayout2.setId(1722);
				selectKalayout2.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout2Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout2.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout2Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout2Params.addRule(RelativeLayout.BELOW,
						selectKalayout1.getId());
				cardSelectDialog.addView(selectKalayout2, selectKalayout2Params);

				View line2 = new View(getActivity());
				line2.setId(1703);
				line2.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout2.addView(line2, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText2 = new TextView(getActivity());
				selectCardText2.setId(1723);
				selectCardText2.setText("骏网一卡通");
				RelativeLayout.LayoutParams selectCardTextParams2 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams2.addRule(RelativeLayout.BELOW,
						line2.getId());
				selectCardTextParams2.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout2.addView(selectCardText2, selectCardTextParams2);

				selectImage2 = new ImageView(getActivity());
				selectImage2.setId(1725);
				if (katype.getText().toString().equals("骏网一卡通")) {

					selectImage2.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage2.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage2params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage2params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout2.getId());

				selectImage2params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout2.addView(selectImage2, selectImage2params);

				RelativeLayout selectKalayout3 = new RelativeLayout(
						getActivity());
				selectKalayout3.setId(1732);
				selectKalayout3.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout3Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout3.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout3Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout3Params.addRule(RelativeLayout.BELOW,
						selectKalayout2.getId());
				cardSelectDialog.addView(selectKalayout3, selectKalayout3Params);

				View line3 = new View(getActivity());
				line3.setId(1803);
				line3.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout3.addView(line3, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText3 = new TextView(getActivity());
				selectCardText3.setId(1823);
				selectCardText3.setText("征途卡");
				RelativeLayout.LayoutParams selectCardTextParams3 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams3.addRule(RelativeLayout.BELOW,
						line3.getId());
				selectCardTextParams3.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout3.addView(selectCardText3, selectCardTextParams3);

				selectImage3 = new ImageView(getActivity());
				selectImage3.setId(1825);
				if (katype.getText().toString().equals("征途卡")) {

					selectImage3.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage3.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage3params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage3params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout3.getId());

				selectImage3params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout3.addView(selectImage3, selectImage3params);

				RelativeLayout selectKalayout4 = new RelativeLayout(
						getActivity());
				selectKalayout4.setId(1932);
				selectKalayout4.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout4Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout4.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout4Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout4Params.addRule(RelativeLayout.BELOW,
						selectKalayout3.getId());
				cardSelectDialog.addView(selectKalayout4, selectKalayout4Params);

				View line4 = new View(getActivity());
				line4.setId(1813);
				line4.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout4.addView(line4, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText4 = new TextView(getActivity());
				selectCardText4.setId(1833);
				selectCardText4.setText("搜狐一卡通");
				RelativeLayout.LayoutParams selectCardTextParams4 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams4.addRule(RelativeLayout.BELOW,
						line4.getId());
				selectCardTextParams4.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout4.addView(selectCardText4, selectCardTextParams4);

				selectImage4 = new ImageView(getActivity());
				selectImage4.setId(1835);
				if (katype.getText().toString().equals("搜狐一卡通")) {

					selectImage4.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage4.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage4params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage4params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout4.getId());

				selectImage4params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout4.addView(selectImage4, selectImage4params);

				RelativeLayout selectKalayout5 = new RelativeLayout(
						getActivity());
				selectKalayout5.setId(1942);
				selectKalayout5.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout5Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout5.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout5Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout5Params.addRule(RelativeLayout.BELOW,
						selectKalayout4.getId());
				cardSelectDialog.addView(selectKalayout5, selectKalayout5Params);

				View line5 = new View(getActivity());
				line5.setId(1913);
				line5.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout5.addView(line5, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText5 = new TextView(getActivity());
				selectCardText5.setId(1843);
				selectCardText5.setText("天下通一卡通");
				RelativeLayout.LayoutParams selectCardTextParams5 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams5.addRule(RelativeLayout.BELOW,
						line5.getId());
				selectCardTextParams5.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout5.addView(selectCardText5, selectCardTextParams5);

				selectImage5 = new ImageView(getActivity());
				selectImage5.setId(1845);
				if (katype.getText().toString().equals("天下通一卡通")) {

					selectImage5.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage5.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage5params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage5params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout5.getId());

				selectImage5params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout5.addView(selectImage5, selectImage5params);

				RelativeLayout selectKalayout6 = new RelativeLayout(
						getActivity());
				selectKalayout6.setId(1952);
				selectKalayout6.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout6Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout6.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout6Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout6Params.addRule(RelativeLayout.BELOW,
						selectKalayout5.getId());
				cardSelectDialog.addView(selectKalayout6, selectKalayout6Params);

				View line6 = new View(getActivity());
				line6.setId(1923);
				line6.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout6.addView(line6, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText6 = new TextView(getActivity());
				selectCardText6.setId(1853);
				selectCardText6.setText("纵游一卡通");
				RelativeLayout.LayoutParams selectCardTextParams6 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams6.addRule(RelativeLayout.BELOW,
						line6.getId());
				selectCardTextParams6.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout6.addView(selectCardText6, selectCardTextParams6);

				selectImage6 = new ImageView(getActivity());
				selectImage6.setId(1855);
				if (katype.getText().toString().equals("纵游一卡通")) {

					selectImage6.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage6.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage6params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage6params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout6.getId());

				selectImage6params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout6.addView(selectImage6, selectImage6params);

				RelativeLayout selectKalayout7 = new RelativeLayout(
						getActivity());
				selectKalayout7.setId(1962);
				selectKalayout7.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout7Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout7.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout7Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout7Params.addRule(RelativeLayout.BELOW,
						selectKalayout6.getId());
				cardSelectDialog.addView(selectKalayout7, selectKalayout7Params);

				View line7 = new View(getActivity());
				line7.setId(1933);
				line7.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout7.addView(line7, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText7 = new TextView(getActivity());
				selectCardText7.setId(1863);
				selectCardText7.setText("天宏一卡通");
				RelativeLayout.LayoutParams selectCardTextParams7 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams7.addRule(RelativeLayout.BELOW,
						line7.getId());
				selectCardTextParams7.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout7.addView(selectCardText7, selectCardTextParams7);

				selectImage7 = new ImageView(getActivity());
				selectImage7.setId(1865);
				if (katype.getText().toString().equals("天宏一卡通")) {

					selectImage7.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage7.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage7params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage7params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout7.getId());

				selectImage7params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout7.addView(selectImage7, selectImage7params);

				RelativeLayout selectKalayout8 = new RelativeLayout(
						getActivity());
				selectKalayout8.setId(1964);
				selectKalayout8.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout8Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout8.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout8Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout8Params.addRule(RelativeLayout.BELOW,
						selectKalayout7.getId());
				cardSelectDialog.addView(selectKalayout8, selectKalayout8Params);

				View line8 = new View(getActivity());
				line8.setId(1934);
				line8.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout8.addView(line8, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText8 = new TextView(getActivity());
				selectCardText8.setId(1864);
				selectCardText8.setText("Q币卡");
				RelativeLayout.LayoutParams selectCardTextParams8 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams8.addRule(RelativeLayout.BELOW,
						line7.getId());
				selectCardTextParams8.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout8.addView(selectCardText8, selectCardTextParams8);

				selectImage8 = new ImageView(getActivity());
				selectImage8.setId(1866);
				if (katype.getText().toString().equals("Q币卡")) {

					selectImage8.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage8.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage8params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage8params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout8.getId());

				selectImage8params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout8.addView(selectImage8, selectImage8params);

				RelativeLayout selectKalayout9 = new RelativeLayout(
						getActivity());
				selectKalayout9.setId(1965);
				selectKalayout9.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout9Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout9.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout9Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout9Params.addRule(RelativeLayout.BELOW,
						selectKalayout8.getId());
				cardSelectDialog.addView(selectKalayout9, selectKalayout9Params);

				View line9 = new View(getActivity());
				line9.setId(1935);
				line9.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout9.addView(line9, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText9 = new TextView(getActivity());
				selectCardText9.setId(1865);
				selectCardText9.setText("久游一卡通");
				RelativeLayout.LayoutParams selectCardTextParams9 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams9.addRule(RelativeLayout.BELOW,
						line8.getId());
				selectCardTextParams9.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout9.addView(selectCardText9, selectCardTextParams9);

				selectImage9 = new ImageView(getActivity());
				selectImage9.setId(1867);
				if (katype.getText().toString().equals("久游一卡通")) {

					selectImage9.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage9.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage9params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage9params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout9.getId());

				selectImage9params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout9.addView(selectImage9, selectImage9params);

				RelativeLayout selectKalayout10 = new RelativeLayout(
						getActivity());
				selectKalayout10.setId(1966);
				selectKalayout10.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout10Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout10.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout10Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout10Params.addRule(RelativeLayout.BELOW,
						selectKalayout9.getId());
				cardSelectDialog.addView(selectKalayout10, selectKalayout10Params);

				View line10 = new View(getActivity());
				line10.setId(1936);
				line10.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout10.addView(line10, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText10 = new TextView(getActivity());
				selectCardText10.setId(1866);
				selectCardText10.setText("网易一卡通");
				RelativeLayout.LayoutParams selectCardTextParams10 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams10.addRule(RelativeLayout.BELOW,
						line9.getId());
				selectCardTextParams10.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout10.addView(selectCardText10, selectCardTextParams10);

				selectImage10 = new ImageView(getActivity());
				selectImage10.setId(1868);
				if (katype.getText().toString().equals("网易一卡通")) {

					selectImage10.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage10.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage10params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage10params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout10.getId());

				selectImage10params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout10.addView(selectImage10, selectImage10params);

				// The eleventh and last row; it uses selectImage11, and its listener selects rule
				// ID 14.
				RelativeLayout selectKalayout12 = new RelativeLayout(
						getActivity());
				selectKalayout12.setId(1967);
				selectKalayout12.setClickable(true);
				RelativeLayout.LayoutParams selectKalayout12Params = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				selectKalayout12.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				selectKalayout12Params.setMargins(dip2px(10), dip2px(0),
						dip2px(10), dip2px(5));
				selectKalayout12Params.addRule(RelativeLayout.BELOW,
						selectKalayout10.getId());
				cardSelectDialog.addView(selectKalayout12, selectKalayout12Params);

				View line12 = new View(getActivity());
				line12.setId(1936);
				line12.setBackgroundColor(Color.parseColor("#f1f1f1"));
				selectKalayout12.addView(line12, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(0)));

				TextView selectCardText12 = new TextView(getActivity());
				selectCardText12.setId(1866);
				selectCardText12.setText("完美一卡通");
				RelativeLayout.LayoutParams selectCardTextParams12 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				selectCardTextParams12.addRule(RelativeLayout.BELOW,
						line9.getId());
				selectCardTextParams12.setMargins(dip2px(10), dip2px(5),
						dip2px(0), dip2px(0));

				selectKalayout12.addView(selectCardText12, selectCardTextParams12);

				selectImage11 = new ImageView(getActivity());
				selectImage11.setId(1868);
				if (katype.getText().toString().equals("完美一卡通")) {

					selectImage11.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage11.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImage11params = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImage11params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectKalayout12.getId());

				selectImage11params.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				selectKalayout12.addView(selectImage11, selectImage11params);

				// each entry switches the card type and reloads its card rules
				selectKalayout12.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// changeBack first clears all eleven radio images and marks this one. The
						// dialog is then dismissed, the type label and static ids updated, and the
						// rule fields reloaded from the entry with ID 14.
						changeBack(selectImage11);
						katype.setText("完美一卡通");
						dialog.dismiss();
						// Perfect-world card: channel WANMEI with PayType 14; the rule ID searched
						// below must equal this PayType.
						FrpID = "WANMEI";
						PayType = 14;
						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								// The same lookup as in onCreateView. No match leaves the previous
								// card type's rules in place, and a later duplicate ID overwrites
								// an earlier one.
								if (ID == 14) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// Only the type, the channel ids and the rules change on a pick; the face value
				// chosen earlier stays in the money field until another one is picked.
				selectKalayout10.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage10);
						katype.setText("网易一卡通");
						dialog.dismiss();
						// NetEase card: channel NETEASE, PayType and rule ID 13.
						FrpID = "NETEASE";
						PayType = 13;
						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 13) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				// Row 9 selects the JIUYOU channel with PayType and rule ID 12, in the same order:
				// radio images, label, dismiss, ids, rules.
				selectKalayout9.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage9);
						katype.setText("久游一卡通");
						dialog.dismiss();
						FrpID = "JIUYOU";
						PayType = 12;
						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 12) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				selectKalayout8.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage8);
						katype.setText("Q币卡");
						dialog.dismiss();
						// Q-coin card: channel QQCARD, PayType and rule ID 11.
						FrpID = "QQCARD";
						PayType = 11;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 11) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				// Row 7 selects TIANHONG with PayType and rule ID 18; the IDs are not in row
				// order, so each row carries its own pair.
				selectKalayout7.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage7);
						katype.setText("天宏一卡通");
						dialog.dismiss();
						FrpID = "TIANHONG";
						PayType = 18;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 18) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				selectKalayout6.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage6);
						katype.setText("纵游一卡通");
						dialog.dismiss();
						// Row 6 selects ZONGYOU with PayType and rule ID 16.
						FrpID = "ZONGYOU";
						PayType = 16;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 16) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				selectKalayout5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage5);
						katype.setText("天下通一卡通");
						dialog.dismiss();
						// Row 5 selects TIANXIA with PayType and rule ID 17.
						FrpID = "TIANXIA";
						PayType = 17;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 17) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

				selectKalayout4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage4);
						katype.setText("搜狐一卡通");
						dialog.dismiss();
						// Row 4 selects SOHU with PayType and rule ID 15.
						FrpID = "SOHU";
						PayType = 15;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 15) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
				selectKalayout3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage3);
						katype.setText("征途卡");
						dialog.dismiss();
						// Row 3 selects ZHENGTU with PayType and rule ID 10.
						FrpID = "ZHENGTU";
						PayType = 10;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 10) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
				selectKalayout2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage2);
						katype.setText("骏网一卡通");
						dialog.dismiss();
						// Row 2 selects JUNNET with PayType and rule ID 8.
						FrpID = "JUNNET";
						PayType = 8;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 8) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
				selectKalayout1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						changeBack(selectImage);
						katype.setText("盛大卡");
						dialog.dismiss();
						// Row 1 restores the defaults, SNDACARD and ID 9, the same values
						// onCreateView sets.
						FrpID = "SNDACARD";
						PayType = 9;

						try {
							JSONArray aParts = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");

							for (int i = 0; i < aParts.length(); i++) {

								JSONObject aPart = aParts.getJSONObject(i);

								int ID = aPart.getInt("ID");
								if (ID == 9) {
									CardValue = aPart.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = aPart.getString("CardNoType");
									cardSmall = aPart.getInt("CardNoMinLen");
									cardBig = aPart.getInt("CardNoMaxLen");
									pwdType = aPart.getString("CardPwdType");
									pwdSmall = aPart.getInt("CardPwdMinLen");
									pwdBig = aPart.getInt("CardPwdMaxLen");
									CardInfo = aPart.getString("CardInfo");
									CardName = aPart.getString("Name");

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

				// The list goes into the scroll view and the box into the window container;
				// nothing is visible until the dialog below adopts hdetail as its content.
				cardSelectScrollView.addView(cardSelectDialog, cardSelectDialogParams);
				hdetail.addView(backDialog, backDialogParams);

				// The dialog is shown before its window content is set. An AlertDialog installs
				// its own layout when first shown, so a content view set earlier would be replaced
				// by it.
				dialog = new Builder(getActivity()).create();
				dialog.show();
				Window window = dialog.getWindow();
				// Clearing FLAG_ALT_FOCUSABLE_IM leaves the window's interaction with the soft
				// keyboard at its normal behaviour.
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setContentView(hdetail, paramst);

				// Full screen width, height wrapping the 300-unit box, centered by the gravity set
				// next.
				window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,// 宽度
						android.view.WindowManager.LayoutParams.WRAP_CONTENT);// 高度
				window.setGravity(Gravity.CENTER);

			}
		});

		// Face-value row: it shows the chosen value in money and opens a list built from
		// CardValueArray, so its entries follow whichever card type was chosen last.
		RelativeLayout layout2FenGe = new RelativeLayout(getActivity());
		layout2FenGe.setId(1523);
		layout2FenGe.setClickable(true);
		layout2FenGe.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams layout2FenGeparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 12);
		layout2FenGeparams.addRule(RelativeLayout.BELOW,
				btnSelectKaLayout1.getId());
		layout2FenGeparams.setMargins(dip2px(20), dip2px(0), dip2px(15), dip2px(0));
		layout2FenGe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Rebuilt on every click, like the card-type list; the previous pop-up object is
				// dropped when dialog is reassigned.
				final RelativeLayout hdetail = new RelativeLayout(
						getActivity());
				hdetail.setId(1600);
				RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				paramst.addRule(RelativeLayout.CENTER_IN_PARENT);

				RelativeLayout backDialog = new RelativeLayout(getActivity());
				backDialog.setId(1501);
				backDialog.setBackgroundColor(Color.WHITE);
				backDialog.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				RelativeLayout.LayoutParams backDialogParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				backDialogParams
						.addRule(RelativeLayout.CENTER_IN_PARENT, hdetail.getId());

				ScrollView cardSelectScrollView = new ScrollView(getActivity());
				backDialog.addView(cardSelectScrollView,
						new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));

				RelativeLayout cardSelectDialog = new RelativeLayout(
						getActivity());
				cardSelectDialog.setId(1601);
				cardSelectDialog.setBackgroundColor(Color.WHITE);
				cardSelectDialog.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				// Unlike the card-type list, the content here has a fixed height of 300, passed
				// through dip2px, so the inner ScrollView scrolls only when the rows exceed that
				// height.
				RelativeLayout.LayoutParams cardSelectDialogParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				cardSelectDialogParams
						.addRule(RelativeLayout.CENTER_IN_PARENT, hdetail.getId());

				ImageView cardSelectImage = new ImageView(getActivity());
				cardSelectImage.setId(1602);
				cardSelectImage.setBackgroundDrawable(getLogoDrawable("titi.png"));
				RelativeLayout.LayoutParams cardSelectImageParams = new RelativeLayout.LayoutParams(
						dip2px(123), dip2px(19));
				cardSelectImageParams.setMargins(dip2px(10), dip2px(10), 0,
						dip2px(10));
				cardSelectDialog.addView(cardSelectImage, cardSelectImageParams);

				ImageView xImage = new ImageView(getActivity());
				xImage.setId(1603);
				xImage.setBackgroundDrawable(getLogoDrawable("x.png"));
				RelativeLayout.LayoutParams xImageParams = new RelativeLayout.LayoutParams(
						dip2px(25), dip2px(25));
				xImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						cardSelectDialog.getId());
				xImageParams.setMargins(dip2px(0), dip2px(10), dip2px(10),
						dip2px(0));
				cardSelectDialog.addView(xImage, xImageParams);
				xImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});

				// Vertical LinearLayout that stacks the value rows in the order of CardValueArray,
				// below the title image.
				LinearLayout fengeCardFrame = new LinearLayout(getActivity());
				RelativeLayout.LayoutParams fengeCardFrameParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fengeCardFrame.setOrientation(LinearLayout.VERTICAL);
				fengeCardFrameParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
						cardSelectDialog.getId());
				fengeCardFrameParams.addRule(RelativeLayout.BELOW,
						cardSelectImage.getId());
				cardSelectDialog.addView(fengeCardFrame, fengeCardFrameParams);

				// one entry per face value of the current card type
				for (int i = 0; i < CardValueArray.length; i++) {

					// Captured by the row's click listener; the listener itself reads the value
					// back from the row's label.
					final String cardMoney = CardValueArray[i];

					// Transparent spacer of 5, through dip2px, between consecutive rows.
					View line1 = new View(getActivity());

					line1.setId(1700);
					line1.setBackgroundColor(Color.parseColor("#00000000"));
					fengeCardFrame.addView(line1, new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							dip2px(5)));

					RelativeLayout selectKalayout = new RelativeLayout(
							getActivity());
					selectKalayout.setId(1610);
					selectKalayout.setClickable(true);
					RelativeLayout.LayoutParams selectKalayoutParams = new RelativeLayout.LayoutParams(
							dip2px(201), dip2px(27));
					selectKalayoutParams.topMargin = dip2px(20);
					selectKalayout.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
					selectKalayoutParams.setMargins(dip2px(10), dip2px(10),
							dip2px(10), dip2px(5));
					selectKalayoutParams.addRule(
							RelativeLayout.BELOW, cardSelectImage.getId()
					);
					fengeCardFrame.addView(selectKalayout,
							selectKalayoutParams);

					// The label holds only the number; the 元 suffix is a separate TextView to its
					// right.
					TextView selectCardText = new TextView(getActivity());
					selectCardText.setId(1611);
					selectCardText.setText(cardMoney);
					RelativeLayout.LayoutParams selectCardTextParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);

					selectCardTextParams.setMargins(dip2px(10), dip2px(5),
							dip2px(0), dip2px(0));
					selectKalayout.addView(selectCardText,
							selectCardTextParams);

					TextView selectCardTextYuan = new TextView(getActivity());

					selectCardTextYuan.setText("元");
					RelativeLayout.LayoutParams selectCardTextYuanParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					selectCardTextYuanParams.addRule(
							RelativeLayout.RIGHT_OF, selectCardText.getId());

					selectCardTextYuanParams.setMargins(dip2px(10), dip2px(5),
							dip2px(0), dip2px(0));
					selectKalayout.addView(selectCardTextYuan,
							selectCardTextYuanParams);

					// Local image, distinct from the selectImage field of the card-type list, so
					// changeBack never touches it.
					final ImageView selectImage = new ImageView(getActivity());
					selectImage.setId(1612);
					// A value row is marked only when money reads the same number plus 元. For
					// example, money "50元" marks the row whose value is "50".
					if (money.getText().toString().equals(cardMoney + "元")) {

						selectImage.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
					} else {
						selectImage.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
					}
					RelativeLayout.LayoutParams selectImageparams = new RelativeLayout.LayoutParams(
							dip2px(18), dip2px(18));
					selectImageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							selectKalayout.getId());

					selectImageparams.setMargins(dip2px(0), dip2px(5),
							dip2px(10), dip2px(0));
					selectKalayout.addView(selectImage, selectImageparams);

					selectKalayout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// For a pick of "50" with PayCenter.DisCount at 0.8: money and
							// moneyText become "50元" and productName becomes "40元" (50 × 0.8 =
							// 40.0, printed with no decimals). A value that is not a plain integer
							// makes Integer.parseInt throw here.
							selectImage.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
							money.setText(selectCardText.getText() + "元");
							moneyText.setText(selectCardText.getText() + "元");
							productName.setText(String.format("%.0f",
									Float.valueOf(Integer.parseInt(selectCardText.getText().toString())
											* PayCenter.DisCount))
									+ "元");
							dialog.dismiss();
						}
					});

				}

				cardSelectScrollView.addView(cardSelectDialog, cardSelectDialogParams);
				hdetail.addView(backDialog, backDialogParams);

				dialog = new Builder(getActivity()).create();
				dialog.show();

				Window window = dialog.getWindow();
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setContentView(hdetail, paramst);

				window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,// 宽度
						android.view.WindowManager.LayoutParams.WRAP_CONTENT);// 高度
				window.setGravity(Gravity.CENTER);
			}
		});

		// Label of the face-value row; the value itself is the money EditText placed to its right.
		TextView layout2FenGeText = new TextView(getActivity());
		layout2FenGeText.setId(1600);
		layout2FenGeText.setText("面   值：");
		layout2FenGeText.setTextColor(Color.WHITE);
		layout2FenGeText.setGravity(Gravity.CENTER_VERTICAL);
		layout2FenGeText.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams layout2FenGeTextparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layout2FenGeTextparams.addRule(RelativeLayout.CENTER_VERTICAL,
				layout2FenGe.getId());
		layout2FenGeTextparams.setMargins(dip2px(10), dip2px(8), dip2px(0),
				dip2px(0));
		layout2FenGe.addView(layout2FenGeText, layout2FenGeTextparams);

		// Read by the pay handler, which strips its last character, so its text must end with
		// exactly one unit character after the number.
		money = new EditText(getActivity());
		money.setId(1505);

		// round the amount up to the next supported face value
		String moneyTextString = moneyText.getText().toString();
		// Drops the trailing 元 of moneyText; with the "10元" set above this leaves "10".
		moneyTextString = moneyTextString.substring(0,
				moneyTextString.length() - 1);
		int amount = Integer.parseInt(moneyTextString);
		// The ranges map an amount up to the next listed value. 10 or less gives 10, 25 gives 30,
		// 120 gives 300 and 500 gives 500; above 500 no branch matches.
		if (amount <= 10) {
			money.setText("10" + "元");
		}
		if (amount > 10 && amount <= 20) {
			money.setText("20" + "元");
		}
		if (amount > 20 && amount <= 30) {
			money.setText("30" + "元");
		}
		if (amount > 30 && amount <= 50) {
			money.setText("50" + "元");
		}
		if (amount > 50 && amount <= 100) {
			money.setText("100" + "元");
		}
		if (amount > 100 && amount <= 300) {
			money.setText("300" + "元");
		}
		if (amount > 300 && amount <= 500) {
			money.setText("500" + "元");
		}

		// Disabled and without a background, so the value can be changed only through the
		// face-value dialog.
		money.setBackgroundDrawable(null);
		money.setEnabled(false);
		money.setTextSize(getFontSize(120));
		money.setTextColor(Color.WHITE);
		money.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams moneyparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		moneyparams.addRule(RelativeLayout.RIGHT_OF, layout2FenGeText.getId());
		moneyparams.addRule(RelativeLayout.CENTER_VERTICAL,
				layout2FenGe.getId());
		money.setPadding(dip2px(5), dip2px(0), dip2px(0), dip2px(0));
		layout2FenGe.addView(money, moneyparams);

		final ImageView layout3Image = new ImageView(getActivity());
		layout3Image.setId(1767);
		layout3Image.setBackgroundDrawable(getLogoDrawable("right.png"));
		RelativeLayout.LayoutParams image3params = new RelativeLayout.LayoutParams(
				dip2px(15), dip2px(12));
		image3params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				layout2FenGe.getId());
		image3params.addRule(RelativeLayout.CENTER_VERTICAL,
				layout2FenGe.getId());
		image3params.setMargins(0, 0, dip2px(10), 0);
		layout2FenGe.addView(layout3Image, image3params);

		// Card-number row, placed BELOW the face-value row with a 5-unit top margin.
		RelativeLayout layout3FenGe = new RelativeLayout(getActivity());
		layout3FenGe.setId(1507);
		layout3FenGe.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams layout3FenGeparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 12);
		layout3FenGeparams.addRule(RelativeLayout.BELOW, layout2FenGe.getId());
		layout3FenGeparams.setMargins(dip2px(20), dip2px(5), dip2px(15), dip2px(0));

		RelativeLayout.LayoutParams layout3FenGeTextparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView layout3FenGeText = new TextView(getActivity());
		layout3FenGeText.setId(1508);
		layout3FenGeText.setEnabled(false);
		layout3FenGeText.setTextSize(getFontSize(120));
		layout3FenGeText.setText("卡   号：");
		layout3FenGeText.setTextColor(Color.WHITE);
		layout3FenGeTextparams.setMargins(dip2px(10), dip2px(0), dip2px(0),
				dip2px(0));

		layout3FenGeTextparams.addRule(RelativeLayout.CENTER_VERTICAL,
				layout3FenGe.getId());

		RelativeLayout.LayoutParams layout3FenGeEtparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Plain single-line text entry; no input type restricts it, so the format is enforced only
		// by the pay handler's rules.
		txtCardNo = new EditText(getActivity());
		txtCardNo.setBackgroundDrawable(null);
		txtCardNo.setSingleLine(true);
		txtCardNo.setId(1514);
		txtCardNo.setTextSize(getFontSize(120));
		txtCardNo.setTextColor(Color.WHITE);
		txtCardNo.setHint("请输入卡号");
		layout3FenGeEtparams.addRule(RelativeLayout.RIGHT_OF, layout3FenGeText.getId());
		txtCardNo.setPadding(dip2px(5), dip2px(0), dip2px(10), dip2px(0));
		layout3FenGeEtparams.addRule(RelativeLayout.CENTER_VERTICAL,
				layout3FenGe.getId());
		layout3FenGe.addView(layout3FenGeText, layout3FenGeTextparams);
		layout3FenGe.addView(txtCardNo, layout3FenGeEtparams);

		RelativeLayout layout4FenGe = new RelativeLayout(getActivity());
		layout4FenGe.setId(1528);
		layout4FenGe.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams layout4FenGeparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 12);
		layout4FenGeparams.addRule(RelativeLayout.BELOW, layout3FenGe.getId());
		layout4FenGeparams.setMargins(dip2px(20), dip2px(5), dip2px(15), dip2px(0));
		RelativeLayout.LayoutParams layout4FenGeTextparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView layout4FenGeText = new TextView(getActivity());

		layout4FenGeText.setId(1529);
		layout4FenGeText.setEnabled(false);
		layout4FenGeText.setTextSize(getFontSize(120));
		layout4FenGeText.setText("密   码：");
		layout4FenGeText.setTextColor(Color.WHITE);

		layout4FenGeTextparams.setMargins(dip2px(10), dip2px(0), dip2px(0),
				dip2px(0));
		layout4FenGeTextparams.addRule(RelativeLayout.CENTER_VERTICAL,
				layout4FenGe.getId());

		RelativeLayout.LayoutParams layout4FenGeEtparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		txtCardPwd = new EditText(getActivity());
		txtCardPwd.setBackgroundDrawable(null);
		// The password variation masks the typed characters; the length and digit rules are
		// checked in the pay handler.
		txtCardPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		txtCardPwd.setSingleLine(true);
		txtCardPwd.setId(1530);
		txtCardPwd.setTextSize(getFontSize(120));
		txtCardPwd.setTextColor(Color.WHITE);
		txtCardPwd.setHint("请输入密码");
		txtCardPwd.setPadding(dip2px(5), dip2px(0), dip2px(10), dip2px(0));
		layout4FenGeEtparams.addRule(RelativeLayout.CENTER_VERTICAL, layout4FenGe.getId());
		layout4FenGeEtparams.addRule(RelativeLayout.RIGHT_OF, layout4FenGeText.getId());
		
		layout4FenGe.addView(layout4FenGeText, layout4FenGeTextparams);
		layout4FenGe.addView(txtCardPwd, layout4FenGeEtparams);

		// Static note below the password row; it reflects no state.
		TextView payLabel = new TextView(getActivity());

		payLabel.setText("当充值卡面值高于充值到游戏的金额时，余额仍存储在卡内。");
		payLabel.setId(1531);
		payLabel.setTextSize(getFontSize(120));
		RelativeLayout.LayoutParams payLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		payLabelParams.addRule(RelativeLayout.BELOW, layout4FenGe.getId());
		payLabelParams.setMargins(dip2px(20), dip2px(5), dip2px(20), dip2px(10));

		// Clickable link that opens the instructions for the currently chosen card type.
		TextView payLabelGuide = new TextView(getActivity());
		RelativeLayout.LayoutParams payLabelGuideParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		payLabelGuide.setText("充值说明");
		payLabelGuide.setTextSize(getFontSize(100));
		payLabelGuide.setTextColor(Color.parseColor("#f0831a"));
		payLabelGuide.setId(1532);
		payLabelGuideParams.addRule(RelativeLayout.BELOW, payLabel.getId());
		payLabelGuideParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(0));

		payLabelGuide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Help pop-up: title, close button, a divider and a scrolling text built from
				// CardName and CardInfo.
				final RelativeLayout hdetail = new RelativeLayout(
						getActivity());
				hdetail.setId(1423);
				RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				RelativeLayout backDialog = new RelativeLayout(getActivity());
				backDialog.setId(1400);
				backDialog.setBackgroundColor(Color.WHITE);
				// Fixed box of 600 by 400, passed through dip2px, centered in the window
				// container.
				RelativeLayout.LayoutParams backDialogParams = new RelativeLayout.LayoutParams(
						dip2px(600), dip2px(400));
				backDialogParams
						.addRule(RelativeLayout.CENTER_IN_PARENT, hdetail.getId());

				TextView productTitle = new TextView(getActivity());
				productTitle.setId(1401);
				productTitle.setText("充值卡充值说明");
				productTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(40));
				productTitle.setTextColor(Color.parseColor("#f0831a"));
				RelativeLayout.LayoutParams productTitleParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				productTitleParams.setMargins(dip2px(10), dip2px(10),
						dip2px(10), dip2px(10));

				ImageView xImage = new ImageView(getActivity());
				xImage.setId(1402);
				xImage.setBackgroundDrawable(getLogoDrawable("x.png"));
				RelativeLayout.LayoutParams xImageParams = new RelativeLayout.LayoutParams(
						dip2px(26), dip2px(22));
				xImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						backDialog.getId());
				xImageParams.setMargins(dip2px(0), dip2px(10), dip2px(20),
						dip2px(0));
				xImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});

				View line = new View(getActivity());
				line.setId(1403);
				line.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, dip2px(1));
				lineParams.addRule(RelativeLayout.BELOW,
						productTitle.getId());
				lineParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(10));

				ScrollView layout = new ScrollView(getActivity());
				layout.setId(1316);
				RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				scrollParams.addRule(RelativeLayout.BELOW, line.getId());
				scrollParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(0));

				LinearLayout backcard_layout = new LinearLayout(getActivity());
				backcard_layout.setId(1216);

				layout.addView(backcard_layout, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				TextView detailText = new TextView(getActivity());

				detailText.setId(1404);
				detailText.setPadding(0, 0, 0, dip2px(10));
				// Literal backslash-n pairs in CardInfo become real line breaks; for example,
				// "a\nb" written with a backslash shows as two lines under the name and a blank
				// line.
				detailText.setText(CardName + "\n\n"
						+ CardInfo.replace("\\n", "\n"));
				detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(60));
				backcard_layout.addView(detailText, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				backDialog.addView(productTitle, productTitleParams);
				backDialog.addView(xImage, xImageParams);
				backDialog.addView(line, lineParams);
				backDialog.addView(layout, scrollParams);
				hdetail.addView(backDialog, backDialogParams);

				dialog = new Builder(getActivity()).create();
				dialog.show();
				Window window = dialog.getWindow();
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setContentView(hdetail, paramst);

				window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,// 宽度
						android.view.WindowManager.LayoutParams.WRAP_CONTENT);// 高度

				window.setGravity(Gravity.CENTER);

			}
		});

		// Pay button: it validates the card number, then the password, and only then sends the
		// request.
		payMoneyBtn = new Button(getActivity());
		payMoneyBtn.setText("立即支付");
		payMoneyBtn.setHeight(dip2px(50));
		payMoneyBtn.setTextSize(getFontSize(100));
		payMoneyBtn.setTextColor(Color.parseColor("#FFFFFF"));
		payMoneyBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
		RelativeLayout.LayoutParams payMoneyBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 12);
		payMoneyBtn.setPadding(0, 0, 0, 0);
		// Anchored to the bottom of the main layout, which also holds the scroll view, so it sits
		// over the bottom padding of that scroll view.
		payMoneyBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				layout.getId());
		payMoneyBtnParams.setMargins(dip2px(20), dip2px(0), dip2px(20), dip2px(5));

		payMoneyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both texts are read before any check; each failed check shows a toast and
				// returns, so at most one message appears per click.
				String txtCard = txtCardNo.getText().toString();
				String txtCardPwd2 = txtCardPwd.getText().toString();
				if (txtCard != null && !txtCard.equals("")) {
					// For "Int" the number must be all digits within the bounds. For example,
					// bounds 15 and 19 build the pattern ^\d{15,19}$, and equal bounds of 16 build
					// ^\d{16}$. A cardType other than Int or String skips the checks.
					if (cardType.equals("Int")) {
						if (cardSmall != cardBig) {
							if (txtCard.matches("^\\d{" + cardSmall + ","
									+ cardBig + "}$")) {
							} else {
								Toast.makeText(getActivity(), "卡号必须为" + cardSmall + "-"
										+ cardBig + "位纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							if (txtCard.matches("^\\d{" + cardSmall + "}$")) {
							} else {
								Toast.makeText(getActivity(), "卡号必须为" + cardSmall
										+ "位纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
						}

					}
					// For "String" only the length is checked, inclusive at both ends; any
					// characters are allowed.
					if (cardType.equals("String")) {
						if (cardSmall != cardBig) {
							if (txtCard.length() >= cardSmall
									&& txtCard.length() <= cardBig) {
							} else {
								Toast.makeText(getActivity(), "卡号必须为" + cardSmall + "-"
										+ cardBig + "位！", Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							if (txtCard.length() == cardSmall) {
							} else {
								Toast.makeText(getActivity(), "卡号必须为" + cardSmall
										+ "位！", Toast.LENGTH_SHORT).show();
								return;
							}
						}

					}

				} else {
					Toast.makeText(getActivity(), "卡号不能为空！", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// Same scheme for the password, using pwdType, pwdSmall and pwdBig; an empty
				// password stops the request with its own toast.
				if (txtCardPwd2 != null && !txtCardPwd2.equals("")) {

					if (pwdType.equals("Int")) {
						if (pwdSmall != pwdBig) {
							if (txtCardPwd2.matches("^\\d{" + pwdSmall + ","
									+ pwdBig + "}$")) {
							} else {
								Toast.makeText(getActivity(), "密码必须为" + pwdSmall + "-"
										+ pwdBig + "位纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							if (txtCardPwd2.matches("^\\d{" + pwdSmall + "}$")) {
							} else {
								Toast.makeText(getActivity(), "密码必须为" + pwdSmall
										+ "位纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
						}

					}
					if (pwdType.equals("String")) {
						if (pwdSmall != pwdBig) {
							if (txtCardPwd2.length() >= pwdSmall
									&& txtCardPwd2.length() <= pwdBig) {
							} else {
								Toast.makeText(getActivity(), "密码必须为" + pwdSmall + "-"
										+ pwdBig + "位！", Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							if (txtCardPwd2.length() == pwdSmall) {
							} else {
								Toast.makeText(getActivity(), "密码必须为" + pwdSmall
										+ "位！", Toast.LENGTH_SHORT).show();
								return;
							}
						}

					}

				} else {
					Toast.makeText(getActivity(), "密码不能为空！", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// The face value as shown, for example "50元".
				String moneyStr = money.getText().toString();

				// Removes the trailing 元, so "50元" becomes "50"; this string is passed both as the
				// amount and as the card value below.
				moneyStr = moneyStr.substring(0, moneyStr.length() - 1);
				// test servers are charged a nominal amount
				if (HttpBizBase.Basepath == "192.168.16.254:8087"
						|| HttpBizBase.Basepath == "test.payserver.example") {
					moneyStr = "0.1";
				}

				// The shared payment entity takes the current PayType; FrpID travels as its own
				// argument to CardPayToAccount.
				PayActionControl.pEntity.PayType = PayType;

				// Modal progress indicator; both callbacks cancel it before doing anything else.
				final Dialog progressDialog = ProgressDialog.show(getActivity(),
						"提示", "正在与服务器通信...");
				// Arguments are the shared entity, the amount, the card number, the card value,
				// the password, the channel and the reply callback.
				PayHttpBiz.CardPayToAccount(PayActionControl.pEntity, moneyStr, txtCard,
						moneyStr, txtCardPwd2, FrpID, new HttpDataCallBack() {

							@Override
							public void HttpSuccess(String res) {

								progressDialog.cancel();
								// A reply needs a pipe after at least one character, for example
								// "1|ORDER"; a reply with no pipe, or one starting with a pipe, is
								// reported as a failed submission.
								if (res.indexOf('|') > 0) {

									String[] resArray = res.split("\\|");
									// A non-numeric status falls back to -1 and is treated as a
									// failure.
									int status = ParseInt.ConvertInt(resArray[0],
											-1);
									if (status >= 0) {
										// On success the second field is stored as the order
										// number before GetPayOrderResult(2) runs, which it then
										// has available in the shared entity.
										PayActionControl.pEntity.OrderNo = resArray[1];
										GetPayOrderResult(2);
									} else {
										// A negative status shows the server's second field as the
										// reason.
										CommonControl.MsgBoxShow("失败", "原因："
												+ resArray[1], getActivity());
									}
								} else {
									CommonControl.MsgBoxShow("失败", "原因：" + "信息提交失败",
											getActivity());
								}
							}

							@Override
							public void HttpFail(int ReCode) {

								// Transport errors pass their code to
								// CommonControl.ServerTranError with false as the last argument.
								progressDialog.cancel();
								CommonControl.ServerTranError(ReCode,
										getActivity(), false);

							}
						});
			}
		});

		// Assembly happens only after all listeners are set; RelativeLayout resolves the BELOW and
		// RIGHT_OF rules at layout time, so the order of these addView calls does not change the
		// positions.
		moneyRelativeLayout.addView(moneyText, moneyTextParams);
		moneyRelativeLayout.addView(baozhangImage, baozhangImageparams);
		bankLayout.addView(moneyRelativeLayout, moneyParams);
		bankLayout.addView(btnSelectKaLayout1, btnSelectKaLayout1params);

		bankLayout.addView(layout2FenGe, layout2FenGeparams);
		bankLayout.addView(layout3FenGe, layout3FenGeparams);
		bankLayout.addView(layout4FenGe, layout4FenGeparams);
		bankLayout.addView(payLabel, payLabelParams);
		bankLayout.addView(payLabelGuide, payLabelGuideParams);
		// The finished form goes into the LinearLayout inside the scroll view.
		linearLayout.addView(bankLayout, bankparams);

		// The scroll view and the pay button share the main layout; the button is added second, so
		// it is drawn on top.
		layout.addView(scrollView, params1);
		layout.addView(payMoneyBtn, payMoneyBtnParams);
		backCardLayout.addView(layout, params);

		// The same root is rebuilt on every call; the rule fields and statics reflect the defaults
		// until a card type is picked.
		return backCardLayout;
	}

	/**
	 * Makes view the only selected radio image in the card-type list: all eleven fields are set to
	 * the unselected image first and then view is marked. It needs every selectImage field to be
	 * non-null, which holds once the card-type dialog has been built.
	 */
	public void changeBack(ImageView view) {
		selectImage.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage2.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage3.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage4.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage5.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage6.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage7.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage8.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage9.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage10.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage11.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));

		// Done after the reset loop so that marking the chosen image is not undone by the reset.
		view.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));

	}

	/**
	 * 检验卡号
	 */
	private boolean checkCardNum(String cardnum) {
		// True only for 9 to 20 ASCII letters or digits, for example a 12-character mix; an empty
		// string or one with spaces fails.
		return cardnum.matches("^[A-Za-z0-9]{9,20}$");
	}

	/**
	 * 检验密码正则
	 */
	private boolean checkPassword(String pwd) {
		// True only for 8 to 19 decimal digits; for example, a 7-digit or a 20-digit string fails.
		return pwd.matches("^\\d{8,19}$");
	}

}
