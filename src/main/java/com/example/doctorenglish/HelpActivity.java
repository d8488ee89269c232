/*
 * Shows a full-screen web page whose address comes from the intent's "link" extra, as the
 * knowledge-point help action sends it.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
		WebView webview = (WebView) findViewById(R.id.webView1);
		// A plain WebViewClient keeps followed links loading inside this view instead of handing
		// them to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("link"));
	}
}
