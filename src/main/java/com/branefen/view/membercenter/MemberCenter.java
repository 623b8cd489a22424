/*
 * Builds a member screen entirely in code: a full-size RelativeLayout holds a fragment container
 * (id 501) and, pinned to its bottom, a row of four equally weighted image tabs. onCreate creates
 * the views, calls addEvent to attach one click listener per tab, and then picks the first
 * fragment from the intent. Every tab listener follows the same steps on the shared manager and
 * transaction fields: set the back image's visibility and the title in countCenter, replace
 * whatever fragment sits in container 501 with a new instance, and reset the four tab icons so
 * only the chosen tab shows its highlighted image.
 */
package com.branefen.view.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.core.CommonUntilImpl;
import com.branefen.view.base.BaseFragmentActivity;

public class MemberCenter extends BaseFragmentActivity {
    /**
     * The four tab icons, left to right; each listener in addEvent resets all four images, so
     * which tab looks selected is held only by the drawables currently set.
     */
    ImageView account, account1, account2, account3, backImg, userimg;
    TextView countCenter;

    /**
     * Shared by every tab listener and by the price branch in onCreate; each use begins a fresh
     * transaction, so nothing carries over between clicks.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUntilImpl.addActivity(this);
        // backImg and countCenter are looked up in the current content view by ids 102 and 103 and
        // must exist before any listener runs, because every listener changes them.
        backImg = (ImageView) this.findViewById(102);
        countCenter = (TextView) this.findViewById(103);
        countCenter.setText("\u7528\u6237\u4e2d\u5fc3");
        TextView countName = (TextView) this.findViewById(105);


        LinearLayout t_mainLayout = (LinearLayout) findViewById(100);


        t_mainLayout.setBackgroundDrawable(this.getLogoDrawable("userbg.jpg"));

        RelativeLayout main_layout = new RelativeLayout(this.getApplicationContext());
        main_layout.setId(1109);
        LinearLayout.LayoutParams layoutParams0 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        // container the fragments are placed in
        LinearLayout footLayout = new LinearLayout(this);
        // Id 501 is the target of every transaction.replace call in this class (five of them), so
        // changing it means changing all of those calls.
        footLayout.setId(501);
        footLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        // bottom tab bar
        LinearLayout layout = new LinearLayout(this.getApplicationContext());
        layout.setId(1102);
        layout.setPadding(0, this.dip2px(25), 0, this.dip2px(25));//设置边缘线的距离
        layout.setPadding(0, 0, 0, this.dip2px(1));//设置边缘线的大小
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The bar fills the width and is a ninth of the screen width tall, e.g. 1080 px wide gives
        // 120 px.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (this.getScreenWidth() / 9));
        // ALIGN_PARENT_BOTTOM is a yes/no rule, so the id passed here only serves as a non-zero
        // value meaning true; the bar therefore sits over the lower part of footLayout, which also
        // fills main_layout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, main_layout.getId());

        RelativeLayout layout1_rela = new RelativeLayout(this.getApplicationContext());
        layout1_rela.setId(1101);
        LinearLayout.LayoutParams layoutParams2 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Each of the four cells gets weight 1, so they split the bar equally, e.g. 270 px each on
        // a 1080 px wide screen.
        layoutParams2.weight = 1;
        layout.addView(layout1_rela, layoutParams2);

        account = new ImageView(this.getApplicationContext());
        account.setId(1103);
        account.setImageDrawable(this.getLogoDrawable("account.png"));

        // Icon height is four fifths of a thirteenth of the screen height and width is that height
        // times 51/73, with integer division left to right: for a 1920 px tall screen, 1920/13 =
        // 147, times 4 = 588, /5 = 117 high, and 117*51/73 = 81 wide. All four icons use this same
        // size.
        RelativeLayout.LayoutParams params_logo =
                new RelativeLayout.LayoutParams(((this.getScreenHeight() / 13) * 4 / 5) * 51 / 73, (this.getScreenHeight() / 13) * 4 / 5);
        // As with the bar, CENTER_IN_PARENT only needs a non-zero value, so the cell id acts as
        // true and centres the icon in its cell.
        params_logo.addRule(RelativeLayout.CENTER_IN_PARENT, layout1_rela.getId());
        layout1_rela.addView(account, params_logo);

        RelativeLayout layout1_rela1 = new RelativeLayout(this.getApplicationContext());
        layout1_rela1.setId(1102);
        LinearLayout.LayoutParams layoutParams3 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        layoutParams3.weight = 1;
        layout.addView(layout1_rela1, layoutParams3);

        account1 = new ImageView(this.getApplicationContext());
        account1.setId(1104);
        account1.setImageDrawable(this.getLogoDrawable("kefu.png"));
        RelativeLayout.LayoutParams params_logo1 =
                new RelativeLayout.LayoutParams(((this.getScreenHeight() / 13) * 4 / 5) * 51 / 73, (this.getScreenHeight() / 13) * 4 / 5);
        params_logo1.addRule(RelativeLayout.CENTER_IN_PARENT, layout1_rela1.getId());
        layout1_rela1.addView(account1, params_logo1);

        RelativeLayout layout1_rela2 = new RelativeLayout(this.getApplicationContext());
        layout1_rela2.setId(1103);
        LinearLayout.LayoutParams layoutParams4 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        layoutParams4.weight = 1;
        layout.addView(layout1_rela2, layoutParams4);

        account2 = new ImageView(this.getApplicationContext());
        account2.setId(1105);
        account2.setImageDrawable(this.getLogoDrawable("gift.png"));

        RelativeLayout.LayoutParams params_logo2 =
                new RelativeLayout.LayoutParams(((this.getScreenHeight() / 13) * 4 / 5) * 51 / 73, (this.getScreenHeight() / 13) * 4 / 5);
        params_logo2.addRule(RelativeLayout.CENTER_IN_PARENT, layout1_rela2.getId());
        layout1_rela2.addView(account2, params_logo2);

        RelativeLayout layout1_rela3 = new RelativeLayout(this.getApplicationContext());
        layout1_rela3.setId(1104);
        LinearLayout.LayoutParams layoutParams5 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams5.gravity = Gravity.CENTER_VERTICAL;
        layoutParams5.weight = 1;
        layout.addView(layout1_rela3, layoutParams5);

        account3 = new ImageView(this.getApplicationContext());
        account3.setId(1106);
        account3.setImageDrawable(this.getLogoDrawable("luntan.png"));
        RelativeLayout.LayoutParams params_logo3 =
                new RelativeLayout.LayoutParams(((this.getScreenHeight() / 13) * 4 / 5) * 51 / 73, (this.getScreenHeight() / 13) * 4 / 5);
        params_logo3.addRule(RelativeLayout.CENTER_IN_PARENT, layout1_rela3.getId());
        layout1_rela3.addView(account3, params_logo3);

        // addEvent must run after account through account3 are created, since it calls
        // setOnClickListener on each, and before the performClick calls below, which only reach a
        // handler once a listener is set.
        this.addEvent();

        // footLayout is added before the tab bar, so the bar draws on top of the fragment content
        // where the two overlap.
        main_layout.addView(footLayout, layoutParams1);
        main_layout.addView(layout, layoutParams);
        t_mainLayout.addView(main_layout, layoutParams0);

        // Action picks the starting tab: 1, 2 and 3 click the second, third and fourth tabs and
        // return at once, skipping the price check; a missing extra reads as 0 and falls through.
        int Action = this.getIntent().getIntExtra("Action", 0);
        System.out.println("User Center Action:" + Action);
        if (Action == 1) {
            account1.performClick();
            return;
        }
        if (Action == 2) {
            account2.performClick();
            return;
        }
        if (Action == 3) {
            account3.performClick();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            String price = intent.getStringExtra("price");
            // Only the exact string "1" opens UserPrice directly, without touching the tab icons,
            // which keep the images set in onCreate; any other value, or no extra, clicks the
            // first tab.
            if (price != null && "1".equals(price)) {
                backImg.setVisibility(View.VISIBLE);
                countCenter.setText("\u5145\u503c\u8bb0\u5f55");
                manager = this.getSupportFragmentManager();
                transaction = manager.beginTransaction();
                UserPrice priceLog = new UserPrice();
                transaction.replace(501, priceLog, "PriceLog");
                transaction.commit();
            } else {
                account.performClick();
            }
        }
    }

    /**
     * Each listener fetches the support FragmentManager again, starts a new transaction in the
     * shared fields and commits a replace without adding it to the back stack, so the system back
     * key does not return to the previous tab.
     */
    public void addEvent() {
        account.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                backImg.setVisibility(View.GONE);
                countCenter.setText("\u8d26\u6237\u4e2d\u5fc3");
                manager = MemberCenter.this.getSupportFragmentManager();
                transaction = manager.beginTransaction();
                UserInfo accountInfoFragment = new UserInfo();
                transaction.replace(501, accountInfoFragment, "accountInfoFragment");
                transaction.commit();

                // Selecting the first tab restores the four images set in onCreate; each other
                // listener instead sets the first icon to "account_n.png" and its own icon to an
                // "_l" variant.
                account.setImageDrawable(MemberCenter.this.getLogoDrawable("account.png"));
                account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu.png"));
                account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift.png"));
                account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan.png"));
            }
        });
        account1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                backImg.setVisibility(View.GONE);
                countCenter.setText("\u5ba2\u670d\u4e2d\u5fc3");
                manager = MemberCenter.this.getSupportFragmentManager();
                transaction = manager.beginTransaction();
                KeFuCenter orderCenterLog = new KeFuCenter();
                transaction.replace(501, orderCenterLog, "kefuCenter");
                transaction.commit();

                account.setImageDrawable(MemberCenter.this.getLogoDrawable("account_n.png"));
                account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu_l.png"));
                account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift.png"));
                account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan.png"));
            }
        });
        account2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only this tab gives backImg a click action: it steps back in the history of the
                // static GiftCenter.webView when there is history to go back to. The other
                // listeners hide backImg but leave this listener attached.
                backImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GiftCenter.webView.canGoBack()) {
                            GiftCenter.webView.goBack();
                        }
                    }
                });
                // Made visible so the back action above can be reached; the other tab listeners
                // set it to GONE.
                backImg.setVisibility(View.VISIBLE);
                countCenter.setText("\u793c\u5305\u4e2d\u5fc3");
                manager = MemberCenter.this.getSupportFragmentManager();
                transaction = manager.beginTransaction();
                GiftCenter giftCenter = new GiftCenter();
                transaction.replace(501, giftCenter, "giftCenter");
                transaction.commit();

                account.setImageDrawable(MemberCenter.this.getLogoDrawable("account_n.png"));
                account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu.png"));
                account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift_l.png"));
                account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan.png"));
            }
        });
        account3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backImg.setVisibility(View.GONE);
                countCenter.setText("\u73a9\u5bb6\u8bba\u575b");
                manager = MemberCenter.this.getSupportFragmentManager();
                transaction = manager.beginTransaction();
                BBSCenter bbscenter = new BBSCenter();
                transaction.replace(501, bbscenter, "bbsCenter");
                transaction.commit();

                account.setImageDrawable(MemberCenter.this.getLogoDrawable("account_n.png"));
                account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu.png"));
                account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift.png"));
                account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan_l.png"));
            }
        });
    }
}
