/*
 * Checks, with Robolectric and a stub server, that downloading a premium question bank costs
 * points: with too few points the download is refused and nothing starts, and after points are
 * awarded the bank's questions are stored and the shown balance drops.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import net.youmi.android.offers.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
	/**
	 * Clicks one row's download button, checks the 3-point confirmation, accepts it and runs
	 * queued main-thread work so the outcome is shown before the caller asserts.
	 */
	private void download(DownloadActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		list.getAdapter().getView(row, null, list).findViewById(R.id.button1).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("下载该题库需要花费3积分", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void premiumBankIsPaidWithPoints() throws Exception {
		TestSupport.useStubServer();
		DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		TextView points = (TextView) activity.findViewById(R.id.textView1);
		assertEquals("积分余额:0", points.getText().toString());
		// Answering the pending server request fills the list with two banks.
		TestSupport.reply(activity);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView1);
		assertEquals("时态专练 [3题]", name.getText().toString());

		download(activity, 0);
		assertEquals("积分不足,请获取积分后再下载", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The balance label is expected to follow the award straight away, without reopening the
		// screen.
		PointsManager.getInstance(activity).awardPoints(5);
		assertEquals("积分余额:5", points.getText().toString());
		download(activity, 0);
		// The second reply delivers the bank's questions; 5 - 3 leaves a balance of 2, and all 3
		// rows are stored with 分值 1, the value premium practice reads.
		TestSupport.reply(activity);
		assertEquals("题库更新完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(3, TestSupport.count("select count(*) from englishinfo where 年级=? and 分值=1", "时态专练"));
		assertEquals("积分余额:2", points.getText().toString());
	}
}
