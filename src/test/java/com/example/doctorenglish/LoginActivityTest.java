/*
 * Checks LoginActivity against a stub server: empty fields are refused, a first login saves the
 * user's name and class and then fetches the question bank for that class before opening the menu,
 * a saved auto-login signs in again at the next start without a second fetch, and refused accounts
 * show their message and stay on the screen.
 */
package com.example.doctorenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.services.PreferencesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Before
	public void server() throws Exception {
		TestSupport.useStubServer();
	}

	/**
	 * Fills user name and password and presses login; nothing is answered until a test calls
	 * reply.
	 */
	private LoginActivity loginAs(String yhm, String mm) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editText3)).setText(yhm);
		((EditText) activity.findViewById(R.id.editText4)).setText(mm);
		((Button) activity.findViewById(R.id.button1)).performClick();
		return activity;
	}

	@Test
	public void refusesEmptyFields() {
		// An empty password alone stops the login before anything starts.
		LoginActivity activity = loginAs("tom", "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void firstLoginFetchesTheBankThenAutoLoginGoesStraightToTheMenu() throws Exception {
		LoginActivity activity = loginAs("tom", "123456");
		((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
		TestSupport.backOut(activity); // back on the loading screen leaves login as it was
		TestSupport.reply(activity);
		assertEquals("Tom Lee", new PreferencesService(activity).getPreferences().get("name"));
		assertEquals("初一", new PreferencesService(activity).getPreferences().get("classes"));
		TestSupport.backOut(activity);
		// Name and class are saved by the first reply, but no questions are stored until the
		// second one.
		assertEquals(0, TestSupport.count("select count(*) from englishinfo"));
		TestSupport.reply(activity); // getinfo
		assertEquals("题库更新完毕", ShadowToast.getTextOfLatestToast());
		// A 初一 user gets twelve 7A rows and none from the senior 必修1 book.
		assertEquals(12, TestSupport.count("select count(*) from englishinfo where 年级=?", "7A"));
		assertEquals(0, TestSupport.count("select count(*) from englishinfo where 年级=?", "必修1"));
		assertEquals(MenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the auto-login choice logs in at the next start, and the bank is not fetched again
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// At the next start the saved user name and password are sent at once, joined as
		// "tom|123456", and one reply reaches the menu.
		Intent request = shadowOf(again).peekNextStartedActivityForResult().intent;
		assertEquals("tom|123456", request.getStringExtra("para"));
		TestSupport.reply(again);
		assertEquals(MenuActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void seniorFirstLoginFetchesTheBooksThatKnowledgePointsDrawFrom() throws Exception {
		LoginActivity activity = loginAs("lucy", "654321");
		TestSupport.reply(activity);
		TestSupport.reply(activity); // getinfo
		// A senior user's fetch also brings books outside the menu's list, 必修6, 选修7 and 选修8, which
		// knowledge-point practice draws on.
		assertEquals(2, TestSupport.count("select count(*) from englishinfo where 年级=?", "选修6"));
		assertEquals(6, TestSupport.count("select count(*) from englishinfo where 年级 in (?,?,?)", "必修6", "选修7", "选修8"));
	}

	@Test
	public void refusedLogins() throws Exception {
		// Each row holds user name, password and the expected toast; every case ends without
		// starting another screen.
		String[][] cases = { { "jack", "111111", "您的用户权限已经到期" }, { "nobody", "x", "该用户还未注册" },
				{ "tom", "wrong", "登录失败" } };
		for (String[] c : cases) {
			LoginActivity activity = loginAs(c[0], c[1]);
			TestSupport.reply(activity);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
}
