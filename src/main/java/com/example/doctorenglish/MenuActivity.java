/*
 * Builds the main menu: reads the user's saved class, labels seven book buttons with junior or
 * senior book names, and wires fifteen buttons each to start a screen with a prepared intent.
 * Book, wrong-question and premium buttons all open ExerciseActivity and differ only in their
 * zxlx, dy and title extras; the match screen also gets the class as "bj".
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.example.services.PreferencesService;

public class MenuActivity extends Activity {
	// 年级 of the grade books, as Utility.getinfoidpara fetches them for each kind of class
	private static final String[] JUNIOR_BOOKS = { "7A", "7B", "8A", "8B", "9A", "9B", "中考语法专项" };
	private static final String[] SENIOR_BOOKS = { "必修1", "必修2", "必修3", "必修4", "必修5", "选修6", "高考语法专项" };
	/**
	 * Parallel to both book arrays: entry k labels and opens book k, so all three arrays must keep
	 * the same length of seven.
	 */
	private static final int[] BOOK_BUTTONS = { R.id.button1, R.id.button2, R.id.button3,
			R.id.button4, R.id.button5, R.id.button6, R.id.button7 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);
		String classes = "";
		// If the preferences can't be read, classes stays empty and the senior books are shown.
		try {
			classes = new PreferencesService(getApplicationContext()).getPreferences().get("classes");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] books = SENIOR_BOOKS;
		// Only the three junior classes switch to junior books; any other value keeps the senior
		// list. E.g. "初一" labels button1 "7A", while "高二" labels it "必修1".
		if (classes.equals("初一") || classes.equals("初二") || classes.equals("初三")) {
			books = JUNIOR_BOOKS;
		}
		for (int k = 0; k < BOOK_BUTTONS.length; k++) {
			((Button) findViewById(BOOK_BUTTONS[k])).setText(books[k]);
			open(BOOK_BUTTONS[k], exercise(books[k], "年级", books[k]));
		}
		// Wrong-question review passes an empty zxlx, so it isn't tied to one book.
		open(R.id.button8, exercise("", "错题解析", "错题解析"));
		// 下载的精品题库分值为1
		open(R.id.button9, exercise("1", "精品题库", "精品题库"));
		open(R.id.button10, new Intent(this, MatchActivity.class).putExtra("bj", classes));
		open(R.id.button11, new Intent(this, RankActivity.class));
		open(R.id.button12, new Intent(this, QxActivity.class));
		open(R.id.button13, new Intent(this, KeyPointActivity.class));
		open(R.id.button14, new Intent(this, DownloadActivity.class));
		open(R.id.button15, new Intent(this, SuggestActivity.class));
	}

	private Intent exercise(String zxlx, String dy, String title) {
		Intent intent = new Intent(this, ExerciseActivity.class);
		intent.putExtra("zxlx", zxlx);
		intent.putExtra("dy", dy);
		intent.putExtra("title", title);
		return intent;
	}

	/**
	 * Each intent is built once in onCreate and reused on every click, so its extras hold the
	 * class read at creation.
	 */
	private void open(int buttonid, final Intent intent) {
		findViewById(buttonid).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}
}
