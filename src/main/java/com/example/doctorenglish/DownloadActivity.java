/*
 * Lists downloadable question sets and lets the user buy one with points, storing its questions in
 * the local englishinfo table. onCreate shows the balance, registers for balance changes (undone
 * in onDestroy) and calls gettkms, which has LoadingActivity fetch the list under request code 0.
 * A row button, wired in DownloadAdapter, calls showtishi; confirming there checks the balance,
 * stores the cost in spendpoint and fetches the set under request code 1. onActivityResult turns
 * the list reply into adapter rows, or the set reply into batched inserts followed by spending
 * spendpoint.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.services.InfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.youmi.android.offers.OffersAdSize;
import net.youmi.android.offers.OffersBanner;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsChangeNotify;
import net.youmi.android.offers.PointsManager;

public class DownloadActivity extends Activity implements PointsChangeNotify {
	TextView mTextViewPoints;
	OffersBanner mBanner;
	OffersBanner mMiniBanner;
	/**
	 * Cost of the set being fetched: written in showtishi on confirm and read in onActivityResult
	 * after request 1, so it must hold between those two calls.
	 */
	int spendpoint = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download);
		mTextViewPoints = (TextView) findViewById(R.id.textView1);
		int pointsBalance = PointsManager.getInstance(this).queryPoints();
		this.mTextViewPoints.setText("积分余额:" + pointsBalance);

		PointsManager.getInstance(this).registerNotify(this);
		mMiniBanner = new OffersBanner(this, OffersAdSize.SIZE_MATCH_SCREENx32);
		RelativeLayout layoutOffersMiniBanner = (RelativeLayout) findViewById(R.id.OffersMiniBannerLayout);
		layoutOffersMiniBanner.addView(mMiniBanner);
		Button btn = (Button) findViewById(R.id.button3);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View source) {
				OffersManager.getInstance(DownloadActivity.this)
						.showOffersWall();
			}
		});
		Button backbtn = (Button) findViewById(R.id.button1);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View source) {
				DownloadActivity.this.finish();
			}
		});
		gettkms();
	}

	private void gettkms() {
		Intent intent = new Intent();
		intent.setClass(this, LoadingActivity.class);
		intent.putExtra("tishi", "数据获取中。。。");
		intent.putExtra("urlpage", "gettkms");
		intent.putExtra("para", "11");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent arrives when LoadingActivity was left without setting a result, for
		// example by Back.
		if (data == null) {
			return;
		}
		// LoadingActivity always reports result code 0, so the request code alone tells the
		// replies apart; "-100" is what LoadingActivity substitutes when the network call throws.
		if (requestCode == 0 && resultCode == 0) {
			String result = data.getExtras().getString("response");
			if (result.equals("-100")) {
				Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因",
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("-1")) {
				Toast.makeText(getApplicationContext(), "加载数据异常",
						Toast.LENGTH_SHORT).show();
			} else {
				List<HashMap<String, Object>> list = gettkmslist(result);
				ListView listview = (ListView) findViewById(R.id.listView1);
				DownloadAdapter adapter = new DownloadAdapter(
						DownloadActivity.this, list, R.layout.item2);
				listview.setAdapter(adapter);
			}
		} else if (requestCode == 1 && resultCode == 0) {
			String result = data.getExtras().getString("response");
			if (result.equals("-100")) {
				Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因",
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("-1")) {
				Toast.makeText(getApplicationContext(), "获取题库出错",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					InfoService info_db = new InfoService(getBaseContext());
					StringBuilder sql = new StringBuilder();
					// The reply is '|'-separated records, the segment before the first '|'
					// skipped, each needing at least 16 '^'-separated fields; the -1 limit keeps
					// trailing empty fields so indices stay aligned.
					String[] tk = result.split("\\|", -1);
					for (int i = 1; i < tk.length; i++) {
						// Doubling single quotes, and turning the typographic apostrophe into a
						// doubled quote, keeps each value a valid SQL string literal inside the
						// quotes added below.
						tk[i] = tk[i].replaceAll("'", "''");
						tk[i] = tk[i].replaceAll("’", "''");
						String[] dqst = tk[i].split("\\^", -1);
						// The first record opens a SELECT and each further one adds a UNION
						// SELECT, so a batch is one INSERT ... SELECT; UNION drops rows identical
						// to another in the same batch.
						if (sql.toString().equals("")) {
							sql.append(" select '" + dqst[0] + "','" + dqst[1]
									+ "','" + dqst[2] + "','" + dqst[3] + "','"
									+ dqst[4] + "','" + dqst[5] + "','"
									+ dqst[6] + "','" + dqst[7] + "','"
									+ dqst[8] + "','" + dqst[9] + "','"
									+ dqst[10] + "','" + dqst[11] + "','"
									+ dqst[12] + "','" + dqst[13] + "','"
									+ dqst[14] + "','" + dqst[15] + "'");
						} else {
							sql.append(" union select '" + dqst[0] + "','"
									+ dqst[1] + "','" + dqst[2] + "','"
									+ dqst[3] + "','" + dqst[4] + "','"
									+ dqst[5] + "','" + dqst[6] + "','"
									+ dqst[7] + "','" + dqst[8] + "','"
									+ dqst[9] + "','" + dqst[10] + "','"
									+ dqst[11] + "','" + dqst[12] + "','"
									+ dqst[13] + "','" + dqst[14] + "','"
									+ dqst[15] + "'");
						}
						// rows are inserted in batches of 100
						if (i % 100 == 0) {
							info_db.execsql("insert into englishinfo "
									+ sql.toString());
							sql.delete(0, sql.length());
						}
						// Flushes the remainder: with 250 records (tk.length 251) inserts run at
						// i=100 and i=200, then here for records 201 to 250; at an exact multiple
						// of 100 the builder is already empty and nothing runs.
						if (i == tk.length - 1) {
							if (!sql.toString().equals(""))
								info_db.execsql("insert into englishinfo "
										+ sql.toString());
						}
					}
					// Points are spent only after all batches are inserted; a record with fewer
					// than 16 fields throws into the catch, leaving earlier batches inserted and
					// no points spent.
					PointsManager.getInstance(this).spendPoints(spendpoint);
					Toast.makeText(getApplicationContext(), "题库更新完毕",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds adapter rows from records of name^count after the first '|'; for example "x|Unit1^20"
	 * gives ms "Unit1 [20题]", ts "20" and ms1 "Unit1".
	 */
	public List<HashMap<String, Object>> gettkmslist(String result) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String[] temp = result.split("\\|", -1);
		for (int i = 1; i < temp.length; i++) {
			String[] fields = temp[i].split("\\^");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ms", fields[0] + " [" + fields[1] + "题]");
			map.put("ts", fields[1]);
			map.put("ms1", fields[0]);
			map.put("xz", "下载");
			list.add(map);
		}
		return list;
	}
	/**
	 * The balance is re-read when OK is pressed; only if it covers count is the set fetched under
	 * request code 1, with para such as "Unit1|20".
	 */
	public void showtishi(String tishi, final String tkm, final int count) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(tishi);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int curpoint = PointsManager
								.getInstance(DownloadActivity.this)
								.queryPoints();
						if (curpoint >= count) {
							spendpoint = count;
							String para = tkm + "|" + count;
							Intent intent = new Intent();
							intent.setClass(DownloadActivity.this,
									LoadingActivity.class);
							intent.putExtra("tishi", "更新题库中。。。");
							intent.putExtra("urlpage", "gettk");
							intent.putExtra("para", para);
							startActivityForResult(intent, 1);
						} else {
							Toast.makeText(getApplicationContext(), "积分不足,请获取积分后再下载",
									Toast.LENGTH_LONG).show();
						}
					}
				});
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	/**
	 * Removes the listener added in onCreate so the points manager no longer holds this activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		PointsManager.getInstance(this).unRegisterNotify(this);
	}
	@Override
	public void onPointBalanceChange(int pointsBalance) {
		mTextViewPoints.setText("积分余额:" + pointsBalance);
	}

}
