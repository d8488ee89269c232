/*
 * Checks that KeyPointActivity groups the user's stored answers by knowledge point, lists the
 * weakest first with a degree image, starts knowledge-point practice from a row's button and opens
 * the point's help page in HelpActivity.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyPointActivityTest {
	@Before
	public void user() throws Exception {
		TestSupport.login("1", "Tom Lee", "初一");
	}

	@Test
	public void listsKnowledgePointsWeakestFirstAndStartsTheirPractice() throws Exception {
		// 冠词 has one right of three, 33.3%, and 被动语态 one of one, 100%, so 冠词 comes first with
		// degree1 and 被动语态 gets degree4.
		TestSupport.addAnswer(1, 1, "冠词", "2026-12-01");
		TestSupport.addAnswer(2, 0, "冠词", "2026-12-01");
		TestSupport.addAnswer(3, 0, "冠词", "2026-12-01");
		TestSupport.addAnswer(4, 1, "被动语态", "2026-12-01");
		KeyPointActivity activity = Robolectric.buildActivity(KeyPointActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		Map<?, ?> weakest = (Map<?, ?>) adapter.getItem(0);
		assertEquals("冠词", weakest.get("zsd"));
		assertEquals("正确率:33.3%", weakest.get("zql"));
		assertEquals(R.drawable.degree1, weakest.get("img"));
		assertEquals(R.drawable.degree4, ((Map<?, ?>) adapter.getItem(1)).get("img"));

		// The row is built straight from the adapter so its button can be clicked without laying
		// out the list.
		View row = adapter.getView(0, null, list);
		row.findViewById(R.id.button1).performClick();
		// The button goes through KeypointAdapter's listener to the activity, which starts
		// ExerciseActivity with zxlx set to the point and dy set to 知识点.
		Intent practice = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals("冠词", practice.getStringExtra("zxlx"));
		assertEquals("知识点", practice.getStringExtra("dy"));
	}

	@Test
	public void helpLinkOpensInHelpActivity() throws Exception {
		TestSupport.useStubServer();
		TestSupport.addAnswer(1, 1, "冠词", "2026-12-01");
		KeyPointActivity activity = Robolectric.buildActivity(KeyPointActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Clicking the row's text asks the server for the point's help link; after the stub reply
		// the activity starts HelpActivity with it, and the page loads that same address.
		list.getAdapter().getView(0, null, list).findViewById(R.id.textView1).performClick();
		TestSupport.reply(activity);
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://en.wikipedia.org/wiki/English_articles", help.getStringExtra("link"));
		HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		assertEquals("http://en.wikipedia.org/wiki/English_articles",
				shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
