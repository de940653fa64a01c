/*
 * Shows web pages in an in-app browser opened with a "url" extra. The page client shows a loading
 * dialog while each page loads, cancels loads whose certificate check fails, and hands links
 * containing the ecjiaopen open_type marker to UrlOpener before closing. The chrome client
 * replaces the default title with the page's own title. Downloads go to an outside viewer, and
 * toolbar buttons move back, forward or reload. Pause, resume, destroy and activity results are
 * passed on to the AdvancedWebView.
 */
package com.telnotix.module.street.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.url.UrlOpener;
import com.umeng.message.PushAgent;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends BaseActivity implements AdvancedWebView.a {

	private TextView titleView;
	private ImageView backButton;
	private ImageView webBackButton;
	private ImageView forwardButton;
	private ImageView reloadButton;

	AdvancedWebView webView;
	private LoadingDialog loadingDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);

		// PushAgent
		PushAgent.getInstance(this).onAppStart();

		Intent intent = getIntent();
		final String url = intent.getStringExtra("url");
		intent.getStringExtra("title");

		// The same dialog instance is shown on each page start and dismissed on each page finish;
		// both back handlers dismiss it before finishing.
		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.hold_on));

		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(getResources().getString(R.string.browser));

		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				finish();
			}
		});
		webView = (AdvancedWebView) findViewById(R.id.webview_webView);
		webView.setListener(this);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingDialog.dismiss();
			}

			/**
			 * 证书校验失败时取消加载
			 */
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			// Returning true stops the web view from loading the link; other links fall through to
			// the default handling and load in this view.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 判断链接是否需要跳转
				if (url.contains("ecjiaopen://app?open_type")) {
					// UrlOpener opens the link and this browser closes, so the web view never
					// loads it.
					UrlOpener.getInstance().open(WebViewActivity.this, url);
					finish();
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Empty titles keep whatever is shown, which starts as the browser label.
				if (!TextUtils.isEmpty(title)) {
					titleView.setText(title);
				}
			}

		});

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads go to whichever app handles ACTION_VIEW for the url. If no app
				// matches, the download is ignored.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no app can view this link
				}
			}
		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

		//自定义USER-AGENT
		String userAgent = webSettings.getUserAgentString() + " TelnoTixBrowse/1.2.0";
		// Appends " TelnoTixBrowse/1.2.0" to the platform's default string, so requests carry both
		// parts.
		webSettings.setUserAgentString(userAgent);

		// On API 18 and above, an object is exposed to page scripts under the name ajaxSubmit, and
		// its only @JavascriptInterface method is toString, which returns "ajaxSubmit". On older
		// versions a javascript: url that calls ajaxSubmit() is loaded instead, before the page
		// url.
		if (Build.VERSION.SDK_INT > 17) {
			class AjaxSubmitInterface {
				@Override
				@JavascriptInterface
				public String toString() {
					return "ajaxSubmit";
				}
			}
			webView.addJavascriptInterface(new AjaxSubmitInterface(), "ajaxSubmit");
		} else {
			webView.loadUrl("javascript:ajaxSubmit()");
		}
		// With no url extra, nothing is loaded and the page stays blank.
		if (url != null)
			webView.loadUrl(url);

		// 后退键
		webBackButton = (ImageView) findViewById(R.id.web_back);
		webBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Goes back only when the page has history; otherwise the tap does nothing.
				if (webView.canGoBack())
					webView.goBack();
			}
		});

		forwardButton = (ImageView) findViewById(R.id.goForward);
		forwardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.goForward();
			}
		});

		reloadButton = (ImageView) findViewById(R.id.reload);
		reloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
	}

	@Override
	protected void onPause() {
		// Keeps the web view's own pause and resume in step with the activity's.
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		webView.onResume();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the browser even when the page has history. Only the web back button goes
		// back through pages. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The web view is torn down before the base class runs, and then every view is removed
		// from the window's decor view.
		webView.onDestroy();
		super.onDestroy();
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results are also handed to the web view, in case it started the activity for the page.
		webView.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * The AdvancedWebView listener methods do nothing; the WebViewClient and WebChromeClient set
	 * in onCreate handle page events.
	 */
	@Override
	public void a(String url, Bitmap facIcon) {

	}

	@Override
	public void a(String url) {

	}

	@Override
	public void a(int errorCode, String description, String failingUrl) {

	}

	@Override
	public void a(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

	}

	@Override
	public void b(String url) {

	}
}
