/*
 * Shows the current user's success rate per zsd value, weakest first, from the local info table,
 * with a graded icon per row. onCreate preloads spot ads, adds an offers banner, reads name and id
 * through PreferencesService and fills the list via getzsdlist and KeypointAdapter. showhelp
 * fetches a link through LoadingActivity under request code 0, and onActivityResult opens it in
 * HelpActivity; Exercises opens ExerciseActivity with the given extras. onResume and onPause
 * forward to StatService.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.services.InfoService;
import com.example.services.PreferencesService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.android.offers.OffersAdSize;
import net.youmi.android.offers.OffersBanner;
import net.youmi.android.spot.SpotManager;

public class KeyPointActivity extends Activity {
	/**
	 * Names of the listed rows in list order, filled by getzsdlist alongside the adapter rows,
	 * including the placeholder text when there is no data.
	 */
	List<String> zsd = new ArrayList<String>();
	Button back_btn;
	String userid;
	String xm;

	OffersBanner mBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_key_point);
		SpotManager.getInstance(this).loadSpotAds();
		this.mBanner = new OffersBanner(this, OffersAdSize.SIZE_MATCH_SCREENx60);
		RelativeLayout layoutOffersBanner = (RelativeLayout) this
				.findViewById(R.id.offersBannerLayout);

		layoutOffersBanner.addView(mBanner);
		back_btn = (Button) findViewById(R.id.button1);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View source) {
				KeyPointActivity.this.finish();
			}
		});
		PreferencesService preference = new PreferencesService(
				getApplicationContext());
		// If reading preferences throws, userid and xm stay null and the list query still runs.
		try {
			Map<String, String> data = preference.getPreferences();
			this.xm = data.get("name");
			this.userid = data.get("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<HashMap<String, Object>> list = getzsdlist();
		ListView listview = (ListView) findViewById(R.id.listView1);
		KeypointAdapter adapter = new KeypointAdapter(KeyPointActivity.this,
				list, R.layout.item1);
		listview.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		Log.w(Conf.TAG, "Activity1.OnResume()");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		Log.w(Conf.TAG, "Activity1.onPause()");
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		if (requestCode == 0 && resultCode == 0) {
			String result = data.getExtras().getString("response");
			if (result.equals("-100")) {
				Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(KeyPointActivity.this,
						HelpActivity.class);
				if (!result.equals(""))
					intent.putExtra("link", "http://" + result);
				else {
					intent.putExtra("link", "http://www.baidu.com");
				}
				startActivity(intent);
			}
		}
	}

	public List<HashMap<String, Object>> getzsdlist() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		this.zsd.clear();
		// Each info row counts toward up to three groups, one each for zsd1, zsd2 and zsd3, kept
		// apart by UNION ALL and summed per zsd; the float casts avoid integer division, so 3
		// correct of 4 gives 0.75 rather than 0, and ordering by zql puts the weakest first.
		String sql = "select * from (select zsd,cast(sum(yes) as float)/cast(sum(count1) as float) as zql from ";
		sql += " (select zsd1 as zsd ,count(tid) as count1,sum(case when yes='1' then 1 else 0 end) as yes";
		sql += " from info where userid='" + this.userid
				+ "'  group by zsd1";
		sql += " union all select zsd2 as zsd ,count(tid) as count1,sum(case when yes='1' then 1 else 0 end) as yes";
		sql += " from info where userid='" + this.userid
				+ "'  group by zsd2";
		sql += " union all select zsd3 as zsd ,count(tid) as count1,sum(case when yes='1' then 1 else 0 end) as yes";
		sql += " from info where userid='" + this.userid + "' group by zsd3) as a group by zsd) as b order by zql;";
		InfoService db = new InfoService(getBaseContext());
		Cursor cursor = db.getData(sql);
		while (cursor.moveToNext()) {
			// Skips the group formed by empty zsd values, such as rows whose zsd3 is empty.
			if (!cursor.getString(0).equals("")) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				float zql = cursor.getFloat(1);
				this.zsd.add(cursor.getString(0));
				// Icon by rate: 0.55 gives degree1, 0.7 degree2, 0.9 degree3, and exactly 1.0
				// degree4.
				if (zql >= 0 && zql < 0.6) {
					item.put("img", R.drawable.degree1);
				} else if (zql >= 0.6 && zql < 0.8) {
					item.put("img", R.drawable.degree2);
				} else if (zql >= 0.8 && zql < 1) {
					item.put("img", R.drawable.degree3);
				} else {
					item.put("img", R.drawable.degree4);
				}
				item.put("zsd", cursor.getString(0));
				// Shown as a percentage with one decimal, so 0.756 becomes 75.6%.
				item.put("zql", "正确率:"
						+ String.format("%.1f", cursor.getFloat(1) * 100) + "%");
				item.put("zx", "专项");
				list.add(item);
			}
		}
		cursor.close();

		// With no graded rows, a single placeholder row keeps the list from being empty.
		if (list.isEmpty()) {
			this.zsd.add("暂无任何习题数据");
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("img", R.drawable.smile);
			item.put("zsd", "暂无任何习题数据");
			item.put("zql", "正确率:0%");
			item.put("zx", "专项");
			list.add(item);
		}
		return list;
	}

	public void Exercises(String zxlx, String dy, String title) {
		Intent intent = new Intent();
		intent.setClass(this, ExerciseActivity.class);
		intent.putExtra("zxlx", zxlx);
		intent.putExtra("dy", dy);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	public void showhelp(String zsd) {
		Intent intent = new Intent();
		intent.setClass(this, LoadingActivity.class);
		intent.putExtra("tishi", "数据加载中。。。");
		intent.putExtra("urlpage", "getlink");
		intent.putExtra("para", zsd);
		startActivityForResult(intent, 0);
	}

}
