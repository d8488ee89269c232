/*
 * Drives ExerciseActivity through its modes with questions seeded by TestSupport, for a logged-in
 * 初一 user. Each test starts the screen with the zxlx, dy and title extras MenuActivity sends,
 * answers by checking a radio button, pressing button3 to confirm and button4 to move on, then
 * checks the progress label, the stored answers, the end-of-round dialog and the star image it
 * leaves.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {
	@Before
	public void user() throws Exception {
		TestSupport.login("1", "Tom", "初一");
	}

	/**
	 * setClassName points the bare intent at ExerciseActivity so Robolectric can build the
	 * activity with these extras.
	 */
	private ExerciseActivity start(String zxlx, String dy, String title) {
		Intent intent = new Intent().putExtra("zxlx", zxlx).putExtra("dy", dy).putExtra("title", title);
		return Robolectric.buildActivity(ExerciseActivity.class, intent.setClassName("com.example.doctorenglish",
				ExerciseActivity.class.getName())).setup().get();
	}

	private String text(ExerciseActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the option with that radio id, confirms, and moves on. */
	private void answer(ExerciseActivity activity, int radio) {
		((RadioButton) activity.findViewById(radio)).setChecked(true);
		activity.findViewById(R.id.button3).performClick();
		activity.findViewById(R.id.button4).performClick();
	}

	/**
	 * Reads which drawable resource the star image was set from, to tell halfstar from whitestar.
	 */
	private int star(ExerciseActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void practiceRoundOfAGradeBook() {
		// Ten 7A questions and two 7B ones, so a 7A round has exactly ten and must leave the 7B
		// rows out.
		for (int id = 1; id <= 12; id++) {
			TestSupport.addQuestion(id, id <= 10 ? "7A" : "7B", 0, "冠词");
		}
		ExerciseActivity activity = start("7A", "年级", "7A");
		assertEquals("1/10", text(activity, R.id.textViewbt));
		assertEquals("A:  right", ((RadioButton) activity.findViewById(R.id.radio0)).getText().toString());
		// Confirming with nothing chosen only shows a hint and counts no answer.
		activity.findViewById(R.id.button3).performClick();
		assertEquals("你还没有选择呦!!!", ShadowToast.getTextOfLatestToast());

		((RadioButton) activity.findViewById(R.id.radio1)).setChecked(true);
		activity.findViewById(R.id.button3).performClick();
		assertEquals("答错了,加油啊!", text(activity, R.id.textView2));
		// Seeded questions read "question <id>", so stripping the prefix gives the id of the one
		// answered wrong.
		String id = text(activity, R.id.textView1).replace("question ", "");
		// button5 opens the explanation dialog, whose text joins the correct option and the seeded
		// reason for that id.
		activity.findViewById(R.id.button5).performClick();
		TextView explanation = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.textView2);
		assertEquals("正确答案:  A\r\n\r\nbecause " + id, explanation.getText().toString());
		activity.findViewById(R.id.button4).performClick();
		assertEquals("2/10", text(activity, R.id.textViewbt));
		// Questions 2 to 10 answered right makes 9 of 10; each of the ten answers is saved for
		// user 1, and only the first is stored with yes=0.
		for (int k = 2; k <= 10; k++) {
			answer(activity, R.id.radio0);
		}
		assertEquals("恭喜你,答对了!", text(activity, R.id.textView2));
		assertEquals(10, TestSupport.count("select count(*) from info where userid=?", "1"));
		assertEquals(1, TestSupport.count("select count(*) from info where yes=0 and tid=?", id));

		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		// Nine right earns a half star; accepting starts a new round back at 1/10.
		assertEquals("恭喜你，本次共答对9题,获得半颗鼓励星!", shadowOf(end).getMessage().toString());
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/10", text(activity, R.id.textViewbt));
		assertEquals(R.drawable.halfstar, star(activity, R.id.imageView2));
	}

	@Test
	public void roundWithFewerThanEightRightEarnsNoStar() {
		for (int id = 1; id <= 10; id++) {
			TestSupport.addQuestion(id, "7A", 0, "冠词");
		}
		ExerciseActivity activity = start("7A", "年级", "7A");
		// Seven right and three wrong: the dialog gives only the count and the star stays white,
		// so fewer than eight right earns nothing.
		for (int k = 1; k <= 10; k++) {
			answer(activity, k <= 7 ? R.id.radio0 : R.id.radio2);
		}
		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("本次共答对7题", shadowOf(end).getMessage().toString());
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.whitestar, star(activity, R.id.imageView2));
	}

	@Test
	public void wrongQuestionReviewDeletesWhatIsAnsweredRightAndEarnsItsStar() {
		// Nine questions, eight with a wrong answer on record, so review shows 8 in the title and
		// runs 8 questions; question 9 has no answer and is left out.
		for (int id = 1; id <= 9; id++) {
			TestSupport.addQuestion(id, "7A", 0, "冠词");
			if (id <= 8) {
				TestSupport.addAnswer(id, 0, "冠词", "2026-12-01");
			}
		}
		ExerciseActivity activity = start(null, "错题解析", "错题解析");
		assertEquals("错题解析(8)", text(activity, R.id.mytitle));
		assertEquals("1/8", text(activity, R.id.textViewbt));
		for (int k = 1; k <= 8; k++) {
			answer(activity, R.id.radio0);
		}
		// Answering a reviewed question right deletes its wrong record, so after eight right none
		// remain, and eight right is enough for the half star.
		assertEquals(0, TestSupport.count("select count(*) from info where yes=0"));
		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("恭喜你，本次共答对8题,获得半颗鼓励星!", shadowOf(end).getMessage().toString());
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The next round finds no wrong questions, shows 0 in the title and says so in a toast.
		assertEquals("错题解析(0)", text(activity, R.id.mytitle));
		assertEquals("本地题库中暂无错误试题！", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.halfstar, star(activity, R.id.imageView2));
	}

	@Test
	public void premiumAndKnowledgePointModesDrawTheirOwnRows() {
		TestSupport.addQuestion(1, "7A", 0, "冠词");
		TestSupport.addQuestion(2, "7B", 0, "被动语态");
		TestSupport.addQuestion(3, "必修1", 0, "被动语态");
		// Only question 4 has 分值 1, so premium mode draws it alone; knowledge-point mode for 被动语态
		// draws only question 2, not the 必修1 row with the same point.
		TestSupport.addQuestion(4, "时态专练", 1, "现在完成时");
		ExerciseActivity premium = start("1", "精品题库", "精品题库");
		assertEquals("1/1", text(premium, R.id.textViewbt));
		assertEquals("question 4", text(premium, R.id.textView1));
		ExerciseActivity keypoint = start("被动语态", "知识点", "被动语态");
		assertEquals("1/1", text(keypoint, R.id.textViewbt));
		assertEquals("question 2", text(keypoint, R.id.textView1));
		// No 8A rows exist, so the screen shows a toast and disables the options.
		ExerciseActivity empty = start("8A", "年级", "8A");
		assertEquals("本地题库中暂无该类型试题,请更新题库！", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.findViewById(R.id.radio0).isEnabled());
	}

	@Test
	public void uploadedScoreShowsOnThePracticeBoard() throws Exception {
		// The user logs in again under a second name; the four seeded answers are what the upload
		// sends.
		TestSupport.useStubServer();
		TestSupport.login("1", "Tom Lee", "初一");
		TestSupport.addAnswer(1, 1, "冠词", "2026-12-01");
		TestSupport.addAnswer(2, 1, "冠词", "2026-12-01");
		TestSupport.addAnswer(3, 0, "冠词", "2026-12-01");
		TestSupport.addAnswer(4, 1, "冠词", "2026-12-02");
		ExerciseActivity activity = start("7A", "年级", "7A");
		// button2 uploads the score; backOut leaves the loading screen and reply answers the stub
		// server.
		activity.findViewById(R.id.button2).performClick();
		TestSupport.backOut(activity);
		TestSupport.reply(activity);
		assertEquals("成绩保存成功!!!", ShadowToast.getTextOfLatestToast());

		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		TestSupport.backOut(rank);
		TestSupport.reply(rank);
		Map<?, ?> first = (Map<?, ?>) ((ListView) rank.findViewById(R.id.listView1)).getAdapter().getItem(0);
		assertEquals("Tom Lee", first.get("xm"));
		assertEquals("4题", first.get("zt"));
		// Four answers with three right give 75.0%, and this score leads the board with the
		// first-place image.
		assertEquals("75.0%", first.get("zq"));
		assertEquals(R.drawable.first, first.get("img"));
	}
}
