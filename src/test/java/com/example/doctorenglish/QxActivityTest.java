/*
 * Checks the learning-curve screen against four stored answers of one user: the activity turns
 * them into a `para` value for the `qx.aspx` page of the stub server, and the tests read that
 * value back from the WebView's last loaded URL. The first test also fetches the page itself. The
 * second picks the two-week period from the popup list and checks that the URL is reloaded. Each
 * test starts the activity only after `@Before` has stored the answers.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.StrictMode;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QxActivityTest {
	/**
	 * Milliseconds in a day, used to step back whole days from the current time.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Each date is formatted as yyyy-MM-dd when the test instance is built. The expected URLs
	 * compare dates as text in this same form.
	 */
	private final String today = df.format(new Date());
	private final String tenDaysAgo = df.format(new Date(System.currentTimeMillis() - 10 * DAY));

	@Before
	public void answers() throws Exception {
		TestSupport.useStubServer();
		TestSupport.login("1", "Tom Lee", "初一");
		TestSupport.addAnswer(1, 1, "冠词", today);
		TestSupport.addAnswer(2, 0, "冠词", today);
		// The answer from 10 days ago falls inside two weeks but outside one. The one from 20 days
		// ago falls outside both, so neither curve may show it.
		TestSupport.addAnswer(3, 1, "冠词", tenDaysAgo);
		TestSupport.addAnswer(4, 1, "冠词", df.format(new Date(System.currentTimeMillis() - 20 * DAY)));
	}

	/**
	 * QxActivity's VM policy ends the process on a leaked SQLite object; under Robolectric every
	 * database helper that the GC finds unclosed counts as one, so the host lifts it once the screen
	 * is up.
	 */
	private QxActivity start() {
		// `setup()` runs the activity through create, start and resume, so its WebView has already
		// been given a URL.
		QxActivity activity = Robolectric.buildActivity(QxActivity.class).setup().get();
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		return activity;
	}

	private String url(QxActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void curveOfTheLastWeekFromLocalAnswers() throws Exception {
		QxActivity activity = start();
		String url = url(activity);
		// The port is the one `TestSupport.useStubServer` stored after reading it from the
		// server's log.
		String prefix = "http://127.0.0.1:" + System.getProperty("englishweb.port") + "/EnglishWeb/qx.aspx?para=";
		assertTrue(url.startsWith(prefix));
		// Only today's two answers fall within a week, and one of them is right. That gives one
		// date, a count of 2 and a rate of 2 correct out of… rather, 1 of 2 correct, which is
		// 50.0.
		assertEquals("Tom Lee@一周@['" + today + "']@[2]@[50.0]", Uri.decode(url.substring(prefix.length())));

		// This is a real HTTP request to the stub server, so the page's HTML is checked as well as
		// the URL.
		try (InputStream page = new URL(url).openStream()) {
			String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html.contains("Tom Lee - 一周"));
			assertTrue(html.contains("<td>" + today + "</td><td>2</td><td>50.0%</td>"));
		}
	}

	@Test
	public void choosingTwoWeeksReloadsTheCurve() {
		QxActivity activity = start();
		activity.findViewById(R.id.button2).performClick();
		// Robolectric's shadow application keeps the popup window that was shown last.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView().findViewById(R.id.listView);
		assertEquals("两周", items.getAdapter().getItem(1));
		// Position 1 is the two-week item. No row view is passed, only the position and id.
		items.performItemClick(null, 1, 1);
		// Dates run oldest first. Ten days ago has 1 answer, all right, so it shows 1 and 100.0.
		// Today has 2 answers with 1 right, so it shows 2 and 50.0.
		assertEquals("Tom Lee@二周@['" + tenDaysAgo + "','" + today + "']@[1,2]@[100.0,50.0]",
				Uri.decode(url(activity).substring(url(activity).indexOf("=") + 1)));
		assertTrue(!popup.isShowing());
	}
}
