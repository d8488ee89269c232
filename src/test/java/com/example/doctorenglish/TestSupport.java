package com.example.doctorenglish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.example.services.DBHelper;
import com.example.services.PreferencesService;
import com.example.services.Utility;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the stand-in server once per JVM, and hands LoadingActivity's replies back to the caller. */
final class TestSupport {
	private TestSupport() {
	}

	/** Points Utility.ip at the stand-in server on this machine, starting it when it isn't running. */
	static synchronized void useStubServer() throws Exception {
		String port = System.getProperty("englishweb.port");
		if (port == null) {
			File log = new File("target/englishweb.log");
			log.delete();
			Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"stubs/server/EnglishWeb.java", "0").redirectErrorStream(true).redirectOutput(log).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
			while (port == null && System.nanoTime() < end) {
				Thread.sleep(100);
				for (String line : log.exists() ? Files.readAllLines(log.toPath()) : java.util.List.<String>of()) {
					if (line.startsWith("EnglishWeb stand-in listening on port ")) {
						port = line.substring(line.lastIndexOf(' ') + 1);
					}
				}
			}
			assertTrue("stand-in server did not start", port != null);
			System.setProperty("englishweb.port", port);
		}
		Utility.ip = "127.0.0.1:" + port;
	}

	/** Runs the LoadingActivity that caller asked for, waits for its reply and hands it back. */
	static void reply(Activity caller) throws InterruptedException {
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).getNextStartedActivity();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, request.intent).setup().get();
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
		while (!loading.isFinishing() && System.nanoTime() < end) {
			Thread.sleep(20);
		}
		assertTrue("no reply", loading.isFinishing());
		shadowOf(caller).receiveResult(request.intent, shadowOf(loading).getResultCode(),
				shadowOf(loading).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses back on the LoadingActivity that caller asked for: a cancelled result with no data. */
	static void backOut(Activity caller) {
		shadowOf(caller).receiveResult(shadowOf(caller).peekNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
	}

	static void login(String id, String name, String classes) throws Exception {
		new PreferencesService(RuntimeEnvironment.getApplication()).save(id, "user" + id, "pw", name, classes);
	}

	/** Adds a question row to englishinfo; its answer is A and its 题干 names its id. */
	static void addQuestion(int id, String grade, float fenzhi, String zsd1) {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
		db.execSQL("insert into englishinfo values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { id, "t", "u", grade, 1, "question " + id, "right", "wrong", "wrong", "wrong", "A",
						"because " + id, fenzhi, zsd1, "", "" });
	}

	/** Adds a stored answer of user 1 to info. */
	static void addAnswer(int tid, int yes, String zsd1, String date) {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("insert into info values (?,?,?,?,?,?,?)", new Object[] { tid, 1, yes, zsd1, "", "", date });
	}

	static int count(String sql, String... args) {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		android.database.Cursor cursor = db.rawQuery(sql, args);
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		return n;
	}
}
