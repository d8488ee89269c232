/*
 * Registers a new account: fills the class spinner from a string array, checks that user name,
 * password and name are filled, then sends them on a background thread and reports the outcome on
 * the UI thread. A reply of "1" closes the screen back to login; "-100", which a thrown exception
 * is also mapped to, reports a load failure, and any other reply a name that may be taken.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.services.Utility;

import java.util.Arrays;
import java.util.List;

public class RegisterActivity extends Activity {
	/**
	 * Same list the spinner shows, so a spinner position indexes it directly.
	 */
	private List<String> classes;
	private Spinner spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		//班级下拉框
		classes = Arrays.asList(getResources().getStringArray(R.array.hero_name));
		NormalSpinerAdapter adapter = new NormalSpinerAdapter(this);
		adapter.refreshData(classes);
		spinner = (Spinner) findViewById(R.id.bt_dropdown);
		spinner.setAdapter(adapter);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
		String yhm = ((EditText) findViewById(R.id.editText3)).getText().toString().trim();
		String mm = ((EditText) findViewById(R.id.editText4)).getText().toString().trim();
		String name = ((EditText) findViewById(R.id.editText5)).getText().toString().trim();
		// Input is trimmed first, so fields holding only spaces count as empty.
		if (yhm.equals("") || mm.equals("") || name.equals("")) {
			Toast.makeText(getApplicationContext(), "用户名、密码和姓名不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		int index = spinner.getSelectedItemPosition();
		// Fields are joined with "|" in the order yhm, mm, name, class text, and the class
		// position is sent separately; e.g. position 0 sends classindex "0".
		final String para = yhm + "|" + mm + "|" + name + "|" + classes.get(index);
		final String classindex = Integer.toString(index);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					// Network work stays off the UI thread; any exception becomes "-100" so
					// showResult reports it as a load failure.
					result = Utility.register("register", para, classindex);
				} catch (Exception e) {
					e.printStackTrace();
					result = "-100";
				}
				final String response = result;
				// Toasts and finish must run on the UI thread, hence the hand-back.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResult(response);
					}
				});
			}
		}).start();
	}

	private void showResult(String result) {
		if (result.equals("-100")) {
			Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();
		} else if (result.equals("1")) {
			Toast.makeText(getApplicationContext(), "注册成功,请登录", Toast.LENGTH_SHORT).show();
			//返回登录页面
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "注册失败,该用户名可能已被使用", Toast.LENGTH_SHORT).show();
		}
	}
}
