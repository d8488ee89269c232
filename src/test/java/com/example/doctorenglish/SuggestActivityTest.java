/*
 * Tests the suggestion screen: an empty text is refused with a toast, while a filled-in one is
 * sent through the LoadingActivity that the screen starts for a result. Cancelling that request
 * must leave the screen open. Only the real reply closes it, and the stub server has to log the
 * text.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
	@Test
	public void refusesAnEmptySuggestion() {
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		activity.findViewById(R.id.button1).performClick();
		assertEquals("请填写建议内容", ShadowToast.getTextOfLatestToast());
		// No activity was started, so nothing was sent.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sendsASuggestion() throws Exception {
		TestSupport.useStubServer();
		TestSupport.login("1", "Tom", "初一");
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editText1)).setText("More listening, please");
		activity.findViewById(R.id.button1).performClick();
		// The cancelled result only peeks at the queued request, so `reply` below can still run
		// that same request.
		TestSupport.backOut(activity);
		assertFalse(activity.isFinishing());
		TestSupport.reply(activity);
		assertEquals("感谢您对博士英语的支持", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// `useStubServer` sends the server's output to this file, and the server prints each
		// suggestion it accepts.
		assertTrue(new String(Files.readAllBytes(Paths.get("target/englishweb.log")), "UTF-8")
				.contains("suggestion from Tom: More listening, please"));
	}
}
