/*
 * Fragment whose onCreateView returns a LinearLayout holding one TextView, and which also carries
 * WebView set-up code for a page under HttpBizBase.Basepath. In that set-up a Handler drives a
 * spinner ProgressDialog: message 0 shows it and message 1 hides it. loadurl sends 0 before
 * loading a link, and the WebChromeClient sends 1 once progress reaches 100, so a load started
 * through loadurl shows the spinner until its progress hits 100.
 */
package com.branefen.view.membercenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.biz.http.HttpBizBase;
import com.branefen.core.CommonUntilImpl;
import com.branefen.view.base.BaseFragment;

public class UserPrice extends BaseFragment {
    WebView webView;

    LinearLayout giftMainLayout;
    Handler handler;
    ProgressDialog pd;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setView runs after onCreateView has returned giftMainLayout, so getView() here is that
        // layout, and it runs before the superclass call.
        this.setView();
        super.onActivityCreated(savedInstanceState);
    }

    private void setListener() {
        String Httpparams = CommonUntilImpl.GetViewHttpParams();
        webView.getSettings().setJavaScriptEnabled(true);
        // The query string comes from CommonUntilImpl.GetViewHttpParams and is appended unchanged
        // after the page path.
        webView.loadUrl("http://" + HttpBizBase.Basepath + "/sdk/userprice.aspx?" + Httpparams);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 优先加载url，直接显示在webview中
                view.loadUrl(url);
                return true;
            }
        });
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("\u6570\u636e\u8f7d\u5165\u4e2d\uff0c\u8bf7\u7a0d\u5019\uff01");
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case 0:
                            pd.show();
                            break;
                        case 1:
                            pd.hide();
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            // Returning true keeps link navigation inside this WebView, routed through loadurl so
            // the spinner is shown first.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadurl(view, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Only the final value 100 hides the dialog; intermediate progress values send
                // nothing.
                if (progress == 100) {
                    handler.sendEmptyMessage(1);
                }
                super.onProgressChanged(view, progress);
            }
        });
    }

    private void setView() {
        webView = (WebView) getView().findViewById(602);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.giftMainLayout = new LinearLayout(getActivity());
        WebView webview = new WebView(getActivity());
        webview.setId(602);
        TextView temp = new TextView(getActivity());
        temp.setText("\u8be5\u529f\u80fd\u6b63\u5728\u4f18\u5316\u4e2d");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.giftMainLayout.addView(temp, params);
        return this.giftMainLayout;
    }

    /**
     * Sends message 0 to the handler from a new thread, then starts loading url in the given view
     * from that same thread.
     */
    public void loadurl(final WebView view, final String url) {
        new Thread() {
            public void run() {
                handler.sendEmptyMessage(0);
                view.loadUrl(url);// 使用当前WebView处理跳转
            }
        }.start();
    }
}
