/*
 * Sends free-text feedback to the server through LoadingActivity and reports the outcome. The
 * button rejects empty text, joins the saved name and the text as name|text, and waits for the
 * reply in onActivityResult. That method shows one of three toasts and closes the screen.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.services.PreferencesService;

import java.util.Map;

public class SuggestActivity extends Activity
{
	EditText etv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		this.setTitle("建议反馈");
		etv = (EditText) findViewById(R.id.editText1);
		Button btnok = (Button) this.findViewById(R.id.button1);
		btnok.setOnClickListener(new View.OnClickListener() {
      	  @Override
      	  public void onClick(View v) {
      		  uploadSuggestion();
      	  }
        });
	}
	
	private void uploadSuggestion()
	{

		String content = etv.getText().toString();
		// Only an exactly empty string is rejected; whitespace-only text is still sent.
		if(!content.equals(""))
		{
			
		
		 PreferencesService preference = new PreferencesService(this.getApplicationContext());
	     // Stays empty if reading preferences fails, so the suggestion is still sent with an empty
	     // name part.
	     String xm = "";
	     try {
	    	 Map<String, String> cs = preference.getPreferences();
	    	 xm = cs.get("name");	    	 
		    } catch (Exception e) {
		        e.printStackTrace();                
		    }

		 Intent intent = new Intent();
		 intent.setClass(SuggestActivity.this, LoadingActivity.class);
		 intent.putExtra("tishi", "提交建议。。。");
		 intent.putExtra("urlpage", "uploadsuggest");
	     intent.putExtra("para", xm+"|"+content);
		 startActivityForResult(intent, 0);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "请填写建议内容", Toast.LENGTH_SHORT).show();	
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		if (requestCode == 0)
		{
			if(resultCode == 0)
			{
				String result = data.getExtras().getString("response");
				
				// "-100" marks a network failure and "1" a saved suggestion; any other reply
				// counts as a failed save. All three cases close the screen, while a null Intent
				// leaves it open.
				if(result.equals("-100"))
				{
					Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();						
					
				}
				else if(result.equals("1"))
				{
					Toast.makeText(getApplicationContext(), "感谢您对博士英语的支持", Toast.LENGTH_LONG).show();	
				}
				else
				{
					Toast.makeText(getApplicationContext(),"建议保存失败", Toast.LENGTH_SHORT).show();	
				}		
				finish();
			}
		}
	}
	@Override
	public void onResume() {
		Log.w(Conf.TAG, "Activity1.OnResume()");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		Log.w(Conf.TAG, "Activity1.onPause()");
		super.onPause();
		StatService.onPause(this);
	}
}
