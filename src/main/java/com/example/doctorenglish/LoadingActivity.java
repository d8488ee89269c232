/*
 * Shows the tishi text while a background thread calls NetService.DoGetByNet with urlpage and
 * para, then returns the reply in the response extra with result code 0 and finishes.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.services.NetService;

public class LoadingActivity extends Activity {
	private String tishi;
	private String urlpage;
	private String para;
	private Intent myintent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		myintent = getIntent();
		this.tishi = myintent.getStringExtra("tishi");
		this.urlpage = myintent.getStringExtra("urlpage");
		this.para=myintent.getStringExtra("para");
		TextView tishitext = (TextView) findViewById(R.id.text1);
		tishitext.setText(this.tishi);
		Runnable downloadRun = new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					result = NetService.DoGetByNet(urlpage, para);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception becomes the reply "-100", which the calling activities show as
					// a network failure.
					result = "-100";
				}
				Bundle bundle = new Bundle();
				bundle.putString("response", result);
				// The reply rides on the intent that started this activity, so the caller's own
				// extras come back with it.
				myintent.putExtras(bundle);
				setResult(0, myintent);
				LoadingActivity.this.finish();
			}
		};
		new Thread(downloadRun).start();
	}

}
