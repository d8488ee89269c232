/*
 * Drives the registration screen through its fields, class spinner and submit button, then judges
 * each attempt by the toast it leaves and whether the activity finishes. A success is checked end
 * to end by logging in to the stub server with the new account. A repeated user name and an empty
 * field are both checked to leave the screen open.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.services.NetService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	/**
	 * The three text fields take user name, password and real name in that order. `classIndex`
	 * selects the class from the spinner.
	 */
	private RegisterActivity register(String yhm, String mm, String name, int classIndex) throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editText3)).setText(yhm);
		((EditText) activity.findViewById(R.id.editText4)).setText(mm);
		((EditText) activity.findViewById(R.id.editText5)).setText(name);
		((Spinner) activity.findViewById(R.id.bt_dropdown)).setSelection(classIndex);
		// Clears toasts left by an earlier call, so the wait loop below only stops on this click's
		// toast.
		ShadowToast.reset();
		activity.findViewById(R.id.button1).performClick();
		// The reply comes back asynchronously. The loop sleeps and then runs the main looper's
		// pending work, for up to 20 seconds, until a toast has appeared.
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
		while (ShadowToast.getLatestToast() == null && System.nanoTime() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void registersAnAccountThatThenLogsIn() throws Exception {
		TestSupport.useStubServer();
		RegisterActivity activity = register("newbie", "pw1", "New Bie", 4);
		assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The login reply has the form 0|id|name|class. Spinner position 4 has to come back as 高二.
		assertTrue(NetService.DoGetByNet("getlx", "newbie|pw1").matches("0\\|\\d+\\|New Bie\\|高二"));

		// The same user name a second time must be refused, even with a different password and
		// name.
		activity = register("newbie", "other", "Someone", 0);
		assertEquals("注册失败,该用户名可能已被使用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void refusesEmptyFields() throws Exception {
		// The name is empty, so the empty-field toast shows and no registration can finish the
		// screen.
		RegisterActivity activity = register("someone", "pw", "", 0);
		assertEquals("用户名、密码和姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
