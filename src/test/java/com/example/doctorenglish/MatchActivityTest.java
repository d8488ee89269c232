/*
 * Checks a timed match round: questions from the user's class books are asked until one is
 * answered wrong, the best count and time are kept in a local file and shown at the next start,
 * the record can be uploaded to the rank board, and the clock stops when the screen is left. It
 * also checks that Utility.write and read round-trip a long multi-byte text.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.services.Utility;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
	private String text(MatchActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void matchRunsUntilAWrongAnswerAndKeepsTheRecordForTheBoard() throws Exception {
		TestSupport.useStubServer();
		TestSupport.login("4", "Mary Chen", "初一");
		TestSupport.addQuestion(1, "7A", 0, "冠词");
		TestSupport.addQuestion(2, "7B", 0, "冠词");
		TestSupport.addQuestion(3, "8A", 0, "冠词");
		Intent intent = new Intent().putExtra("bj", "初一").setClassName("com.example.doctorenglish",
				MatchActivity.class.getName());
		MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
		// No record is stored yet, so the header shows zero questions and zero seconds.
		assertEquals("记录:0题    用时:0.0秒", text(activity, R.id.textView1));
		// Checking an option answers at once; radio0 is right for each seeded question, and only
		// the 7A and 7B questions are drawn, not the 8A one.
		for (int k = 0; k < 4; k++) {
			assertTrue(text(activity, R.id.textView2).matches("question [12]"));
			((RadioButton) activity.findViewById(R.id.radio0)).setChecked(true);
		}
		assertNull(ShadowDialog.getLatestDialog());
		((RadioButton) activity.findViewById(R.id.radio3)).setChecked(true);
		Thread.sleep(800);
		shadowOf(Looper.getMainLooper()).idle();
		String time = text(activity, R.id.textView3);
		assertTrue(time.endsWith("秒"));
		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("本次答对4题,继续闯关？", shadowOf(end).getMessage().toString());
		// The negative button declines to go on, which closes the screen and leaves the record of
		// 4 under yzdd.
		end.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals("4", Utility.read("yzdd", activity));
		String longText = "用时".repeat(300); // past read's 1024-byte buffer, a character split across it
		Utility.write("long", longText, activity);
		assertEquals(longText, Utility.read("long", activity));

		ActivityController<MatchActivity> controller = Robolectric.buildActivity(MatchActivity.class, intent).setup();
		MatchActivity again = controller.get();
		// The new screen reads back the saved count and time, so the header repeats the time shown
		// when the round ended.
		assertEquals("记录:4题    用时:" + time, text(again, R.id.textView1));
		again.findViewById(R.id.button2).performClick();
		TestSupport.backOut(again);
		TestSupport.reply(again);
		assertEquals("成绩排行保存成功!!!", ShadowToast.getTextOfLatestToast());

		// leaving by back (no 退出) stops the clock too
		controller.pause().stop().destroy();
		// The clock label is read once after destroy and again 400 ms later; equal text shows it
		// no longer ticks.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		String stopped = text(again, R.id.textView3);
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(stopped, text(again, R.id.textView3));

		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		// Drains the intents RankActivity started while opening, before button3 switches it to the
		// match board that the next reply fills.
		shadowOf(rank).getNextStartedActivityForResult();
		shadowOf(rank).getNextStartedActivity();
		rank.findViewById(R.id.button3).performClick();
		TestSupport.reply(rank);
		Map<?, ?> first = (Map<?, ?>) ((ListView) rank.findViewById(R.id.listView1)).getAdapter().getItem(0);
		assertEquals("Mary Chen", first.get("xm"));
		assertEquals("4题", first.get("zt"));
		// On this board zq holds the match time instead of a percentage.
		assertEquals(time, first.get("zq"));
	}
}
