/*
 * Checks that MenuActivity labels its book buttons by the saved class and that each button starts
 * the expected screen with the extras it needs.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	/**
	 * Clicks a button and returns the intent it started, which Robolectric records instead of
	 * launching.
	 */
	private Intent click(Activity menu, int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void opensEveryScreenWithItsExtras() throws Exception {
		// A 初一 user gets the junior books: button1 reads 7A and button7 the junior grammar book.
		TestSupport.login("1", "Tom", "初一");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("7A", ((Button) menu.findViewById(R.id.button1)).getText().toString());
		assertEquals("中考语法专项", ((Button) menu.findViewById(R.id.button7)).getText().toString());
		Intent book = click(menu, R.id.button2);
		assertEquals(ExerciseActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("7B", book.getStringExtra("zxlx"));
		assertEquals("7B", book.getStringExtra("title"));
		assertEquals("错题解析", click(menu, R.id.button8).getStringExtra("dy"));
		Intent premium = click(menu, R.id.button9);
		assertEquals("精品题库", premium.getStringExtra("dy"));
		assertEquals("1", premium.getStringExtra("zxlx"));
		assertEquals("初一", click(menu, R.id.button10).getStringExtra("bj"));
		// The last five buttons carry no extras worth checking, so only their target class is
		// compared.
		int[] buttons = { R.id.button11, R.id.button12, R.id.button13, R.id.button14, R.id.button15 };
		Class<?>[] screens = { RankActivity.class, QxActivity.class, KeyPointActivity.class, DownloadActivity.class,
				SuggestActivity.class };
		for (int k = 0; k < buttons.length; k++) {
			assertEquals(screens[k].getName(), click(menu, buttons[k]).getComponent().getClassName());
		}
	}

	@Test
	public void seniorClassesGetTheSeniorBooks() throws Exception {
		// A 高二 user falls through to the senior list, so button1 starts practice on 必修1.
		TestSupport.login("2", "Lucy", "高二");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("必修1", click(menu, R.id.button1).getStringExtra("zxlx"));
		assertEquals("高考语法专项", ((Button) menu.findViewById(R.id.button7)).getText().toString());
	}
}
