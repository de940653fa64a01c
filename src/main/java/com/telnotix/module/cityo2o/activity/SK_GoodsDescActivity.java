/*
 * Shows a goods description in a WebView. It reads uid, sid, shopapi and webUrl from the
 * "sk_userInfo" preferences and the goods id from the "id" extra. If webUrl is set, its content is
 * shown directly. Otherwise GoodsEditApi fetches the description, and onReceive shows the returned
 * HTML.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 商品详情描述
 */
public class SK_GoodsDescActivity extends BaseActivity implements
        ResponseHandler {

    private TextView titleTxt;
    private ImageView backImg;
    private WebView webView;
    private SharedPreferences preferences;
    private String userId;
    private String sessionId;
    private GoodsEditApi descRequest;
    private String goodsId;
    private String shopApi3;
    private UserSession goodsDesc;
    private String webUrl;// 商品页面的h5

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_helpweb);
        Intent i = getIntent();
        goodsId = i.getStringExtra("id");
        // Missing keys fall back to empty strings, so an empty webUrl sends the screen down the
        // network branch below.
        preferences = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        userId = preferences.getString("uid", "");
        sessionId = preferences.getString("sid", "");
        shopApi3 = preferences.getString("shopapi", "");
        webUrl = preferences.getString("webUrl", "");
        goodsDesc = new UserSession();
        goodsDesc.setUid(userId);
        goodsDesc.setSid(sessionId);
        initTitle();

        webView = (WebView) findViewById(R.id.help_web);

        webView.setWebViewClient(new WebViewClient() {

            // 网页中的url地址
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links open inside this WebView instead of an outside browser; returning true
                // marks the URL as handled here.
                view.loadUrl(url);
                return true;
            }
        });

        // Starts at 25% scale. Together with the wide viewport, overview mode and zoom controls,
        // the whole page fits on screen and the user can zoom in.
        webView.setInitialScale(25);// 为25%

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持javascript脚本

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        if (!TextUtils.isEmpty(webUrl)) {

            // 加载html文本内容
            webView.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8",
                    null);
        } else {
            // The request exists only in this branch, so onReceive fires only when no stored
            // content was found.
            descRequest = new GoodsEditApi(this);
            descRequest.addResponseListener(this);
            descRequest.loadGoodsDesc(goodsDesc, goodsId, shopApi3);
        }

    }

    @Override
    public void onReceive(String url, String content, ApiResponse apiResponse,
                          RequestInfo requestInfo) {
        // Only a successful goods/desc reply fills the view; on failure the page stays blank.
        if (url.equals("goods/desc") && apiResponse.getSucceed() == 1) {
            webView.loadDataWithBaseURL(null, descRequest.descriptionHtml, "text/html", "utf-8",
                    null);
        }
    }

    /**
     * 顶部bar设置
     */
    private void initTitle() {

        titleTxt = (TextView) findViewById(R.id.top_view_text);
        String inputname = resources.getString(R.string.sk_good_detail);
        titleTxt.setText(inputname);
        backImg = (ImageView) findViewById(R.id.top_view_back);
        backImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SK_GoodsDescActivity.this.finish();

            }
        });

    }
}
