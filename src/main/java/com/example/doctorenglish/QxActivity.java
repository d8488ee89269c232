/*
 * Shows a user's answer history as a chart page in a WebView. onCreate reads the stored name and
 * id, then queries the local info table for the past week. getxypoint turns each day's attempt
 * count and correct-answer percentage into list strings, and loadwebview sends them, joined by
 * "@", as the query of a remote page. The period button opens a PopMenu whose listener repeats the
 * same query over one to four weeks. xm and userid are set once in onCreate and feed every later
 * query and label.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.example.services.InfoService;
import com.example.services.PreferencesService;
import com.example.services.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.youmi.android.offers.OffersAdSize;
import net.youmi.android.offers.OffersBanner;
import net.youmi.android.spot.SpotManager;

public class QxActivity extends Activity {
	private WebView webview;
	/**
	 * Display name from preferences; it stays null if reading preferences throws, and then appears
	 * as "null" in the page parameter.
	 */
	private String xm;
	/**
	 * User id spliced into the SQL in getxypoint; a failed preference read leaves it null, which
	 * becomes the text "null" in the query.
	 */
	private String userid;
	private PopMenu popMenu;
	private Button back_btn;
	OffersBanner mBanner ;
	
	/**
	 * Maps menu position 0 to 3 to a window of 7, 14, 21 or 28 days ending now, then reloads the
	 * page with that label and data; any other position leaves start empty.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String end = df.format(date);
			String start="";
			String sj="一周";
			String para="";
			long time=0;
			Date date1;
			switch(position){
			case 0:
				time = date.getTime()-7*24*60*60*1000;
				date1 = new Date(time);
				start= df.format(date1);
				sj="一周";
				break;
			case 1:
				time = date.getTime()-14*24*60*60*1000;
				date1 = new Date(time);
				start= df.format(date1);
				sj="二周";
				break;
			case 2:
				time = date.getTime()-21*24*60*60*1000;
				date1 = new Date(time);
				start= df.format(date1);
				sj="三周";
				break;
			case 3:
				// The L makes the product long: 28 days is 2,419,200,000 ms, above the int maximum
				// of 2,147,483,647.
				time = date.getTime()-28L*24*60*60*1000;
				date1 = new Date(time);
				start= df.format(date1);
				sj="四周";
				break;
			}
			para=xm+"@"+sj;
			para=para+"@"+getxypoint(start,end);
			loadwebview(para);
			// 点击某项之后隐藏窗口
			popMenu.dismiss();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();   
		StrictMode.setThreadPolicy(policy);  
		// Under this policy a leaked SQLite object kills the process, so every cursor opened in
		// this activity must be closed.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qx);
		
		SpotManager.getInstance(this).loadSpotAds();
		mBanner = new OffersBanner(this, OffersAdSize.SIZE_MATCH_SCREENx60);
		RelativeLayout layoutOffersBanner = (RelativeLayout) findViewById(R.id.offersBannerLayout);
		layoutOffersBanner.addView(mBanner);

		PreferencesService preference = new PreferencesService(
				getApplicationContext());
		try {
			Map<String, String> data = preference.getPreferences();
			xm = data.get("name");
			userid = data.get("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
			webview = (WebView) findViewById(R.id.webView1);
			// Returning true after loading the URL in the same view keeps followed links inside
			// the WebView.
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			WebSettings settings = webview.getSettings();
			settings.setJavaScriptEnabled(true); // 打开JavaScript支持
	
			popMenu = new PopMenu(this);
			popMenu.addItems(new String[] { "一周", "两周", "三周", "四周" });
			popMenu.setOnItemClickListener(popmenuItemClickListener);
			Button period_btn = (Button) findViewById(R.id.button2);
			period_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popMenu.showAsDropDown(v);
				}
			});
			
			back_btn = (Button) findViewById(R.id.button1);
			back_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			String end = df.format(date);
			long time = date.getTime()-7*24*60*60*1000;
			Date date1 = new Date(time);
			String start= df.format(date1);
			
			String para="";
			para=xm+"@"+"一周";
			para=para+"@"+getxypoint(start,end);
			
			loadwebview(para);
		
	}

	/**
	 * Counts this user's info rows per ztsj in the range and returns three bracketed lists joined
	 * by "@": quoted dates, attempt counts, and the share of rows with yes='1' times 100. For
	 * example, a day with 4 rows, 3 of them yes, adds 4 to y1 and 75.0 to y2. With no rows the
	 * result is "[]@[]@[]".
	 */
	public String getxypoint(String start,String end){
		String x="";
		String y1="";
		String y2="";
		String where="where userid="+userid+" and ztsj between '"+start+"' and '"+end+"' group by ztsj;";
		String whereSql = "select ztsj,count(tid) as count,sum(case when yes='1' then 1 else 0 end) as yes from info "
				+ where;
		InfoService db = new InfoService(getBaseContext());
		Cursor cursor = db.getData(whereSql);	
		while (cursor.moveToNext()) {
			  if(x.equals("")){
				  x+="'"+cursor.getString(0)+"'";
			  }	
			  else{
				  x+=",'"+cursor.getString(0)+"'";
			  }
			  if(y1.equals("")){
				  y1+=cursor.getString(1);
			  }	
			  else{
				  y1+=","+cursor.getString(1);
			  }
			  if(y2.equals("")){
				  y2+=(cursor.getFloat(2)/cursor.getFloat(1))*100;
			  }	
			  else{
				  y2+=","+(cursor.getFloat(2)/cursor.getFloat(1))*100;
			  }
		}
		x="["+x+"]";
		y1="["+y1+"]";
		y2="["+y2+"]";
		// Closing here is required by the VM policy set in onCreate.
		cursor.close();
		return x+"@"+y1+"@"+y2;
	}
	
	public void loadwebview(String para) {
		// Uri.encode escapes the "@" separators, quotes and Chinese labels so the whole string
		// arrives as one para value.
		String url = "http://" + Utility.ip + "/EnglishWeb/qx.aspx?para=" + Uri.encode(para);
		webview.loadUrl(url);
	}

	public void onResume() {
		Log.w(Conf.TAG, "Activity1.OnResume()");
		super.onResume();
		// Paired with StatService.onPause below so each visible period of the activity is
		// reported.
		StatService.onResume(this);
	}

	public void onPause() {
		Log.w(Conf.TAG, "Activity1.onPause()");
		super.onPause();
		StatService.onPause(this);
	}

}
