/*
 * Runs a timed quiz for the grade passed in the "bj" extra. Each question is a random englishinfo
 * row filtered by the where clause and shown on four radio buttons. A correct choice increments
 * okcount and loads another row. A wrong choice opens a dialog that saves okcount and the timer
 * text under "yzdd"/"time" when they beat the stored best, then either resets and continues or
 * finishes. A Timer posts to a Handler every 100 ms so the elapsed-time text is updated on the UI
 * thread. The save button sends the stored best, plus account fields, to LoadingActivity as
 * request 1.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.services.InfoService;
import com.example.services.PreferencesService;
import com.example.services.Utility;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.offers.OffersAdSize;
import net.youmi.android.offers.OffersBanner;

public class MatchActivity extends Activity {

	/**
	 * Set only for the six grade strings checked in onCreate; any other bj leaves it null, and
	 * getinfo then builds "where null", which matches no rows.
	 */
	private String where;
	/**
	 * Current question fields from show(); index 5 is compared with the tag of the chosen radio
	 * button.
	 */
	private String[] dqst;
	private int okcount=0;
	private Button save_btn;
	private Button back_btn;
	private Timer timer;
	private Handler handler;
	private TextView tvxs;
	/**
	 * Set just before clearCheck so the change event that clearCheck fires is swallowed instead of
	 * being graded.
	 */
	private boolean ischeck=false;
	private TextView tvtime;
	/**
	 * Elapsed time in tenths of a second; each timer tick adds 1 before display.
	 */
	private int tenths=1;
	OffersBanner mBanner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_match);
		mBanner = new OffersBanner(this,OffersAdSize.SIZE_MATCH_SCREENx60);
		RelativeLayout layoutOffersBanner = (RelativeLayout) findViewById(R.id.offersBannerLayout);
		layoutOffersBanner.addView(mBanner);
		
		//获取缓存信息
	 	String record=Utility.read("yzdd", MatchActivity.this);
	 	tvxs=(TextView)findViewById(R.id.textView1);
	 	tvtime=(TextView)findViewById(R.id.textView3);
	 	
	 	//获取年级
	 	String bj=getIntent().getStringExtra("bj");
	 	// bj must be present, since equals is called on it directly.
	 	if(bj.equals("初一")){
	 		where="(年级='7A' or 年级='7B')";
	 	}else if (bj.equals("初二")) {
			where="(年级='8A' or 年级='8B')";
		}else if (bj.equals("初三")) {
			where="(年级='9A' or 年级='9B')";
		}else if (bj.equals("高一")) {
			where="(年级='必修1' or 年级='必修2')";
		}else if (bj.equals("高二")) {
			where="(年级='必修3' or 年级='必修4')";
		}else if (bj.equals("高三")) {
			where="(年级='必修5' or 年级='选修6')";
		}
	 	
	 	
		// Null until a best score has first been stored by the wrong-answer dialog.
		if (record==null) {
			tvxs.setText("记录:0题    用时:0.0秒");
		}else{
			tvxs.setText("记录:"+record+"题    "+"用时:"+Utility.read("time", MatchActivity.this));
		}
	 	
	 	
	 	//时间handler
		handler = new Handler() {  
			@Override  
			public void handleMessage(Message msg) {  
			switch (msg.what) {  
			case 1: 
				tenths=tenths+1;
				// Example: tenths 25 gives 25*0.1 = 2.5 and shows "2.5秒"; since tenths starts at
				// 1, the first tick shows 0.2.
				String str=Float.toString((float) (tenths*0.1));
				tvtime.setText(str+"秒"); 
			}  
			super.handleMessage(msg);  
			}  

	}; 
		// The task runs on the Timer's own thread, so it only sends a Message and the Handler
		// touches the view.
		TimerTask task = new TimerTask(){  
	           public void run() {  
	           Message message = new Message();  
	           message.what = 1;  
	           handler.sendMessage(message);  
	            }  
	         };  
	        // A daemon timer; the first tick comes after 500 ms, then every 100 ms.
	        timer = new Timer(true); 
	      //延时500毫秒并且每100毫秒更新一次界面
	      timer.schedule(task, 500, 100);	
		
	 	
		back_btn=(Button)findViewById(R.id.button1);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//退出
				MatchActivity.this.finish();
				
			}
		});	
		
		//保存成绩
		save_btn=(Button)findViewById(R.id.button2);
		save_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadscore();
				
			}
		});	
		
		
		
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);
	    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
		@Override  
		public void onCheckedChanged(RadioGroup group, int checkedId) { 
			if(ischeck){
				ischeck=false;
			}else{
				int radioButtonId = group.getCheckedRadioButtonId();  
				RadioButton rb = (RadioButton) MatchActivity.this.findViewById(radioButtonId); 
	            //判断答案是否正确
				if (dqst[5].equals(rb.getTag().toString())) {
					okcount=okcount+1;
					// The timer keeps running across correct answers, so the time covers the whole
					// streak.
					getinfo();
	            }else{
	            	AlertDialog.Builder builder = new AlertDialog.Builder(MatchActivity.this);
			  		builder.setTitle("提示");
			  		builder.setMessage("本次答对"+okcount+"题,继续闯关？");
			  		builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				  		@Override
				  		public void onClick(DialogInterface dialog, int which) {
				  		//判断是否需要更新
				  		  String record=Utility.read("yzdd", MatchActivity.this);
				  		  if (record==null) {
				  			  Utility.write("yzdd", Integer.toString(okcount), MatchActivity.this);
				  			Utility.write("time",tvtime.getText().toString(), MatchActivity.this);
							}else{
								// The stored record is always written by this class as an integer
								// string, so parseInt reads it back.
								if (okcount>Integer.parseInt(record)) {
									Utility.write("yzdd", Integer.toString(okcount), MatchActivity.this);
									Utility.write("time",tvtime.getText().toString(), MatchActivity.this);
								}
							}
						// With tenths at 0, the next tick shows 0.1 seconds; the timer is never
						// paused while the dialog is open.
						tenths=0; //重置
				  		okcount=0;
				  		 //更新下一题
						getinfo();
				  		}
				  		});  
					builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//返回首页 
						 timer.cancel();
						//判断是否需要更新
						  String record=Utility.read("yzdd", MatchActivity.this);
				  		  if (record==null) {
				  			Utility.write("yzdd", Integer.toString(okcount), MatchActivity.this);
				  			Utility.write("time",tvtime.getText().toString(), MatchActivity.this);
							}else{
								if (okcount>Integer.parseInt(record)) {
									Utility.write("yzdd", Integer.toString(okcount), MatchActivity.this);
									Utility.write("time",tvtime.getText().toString(), MatchActivity.this);
								}
							}
						MatchActivity.this.finish();
							
					}
				});
				// show() does not block, so the selection below is cleared while the dialog is
				// still open.
				builder.show();
	            }
				//重置选择		
				ischeck=true;        
				group.clearCheck();
		} 		
		}  
		});
		

		// Runs after the listeners are attached, so the first question appears with grading ready.
		getinfo();
		
	}

	
	
	
	
	
	/**
	 * Only the score upload, request 1 with resultCode 0, is handled; "1" means saved and "-100" a
	 * network failure.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)    
	{
		if (data == null) {
			return;
		}
		if (requestCode==1&&resultCode==0) {  //成绩上传返回
		  Bundle bundle=data.getExtras();
          String temp=bundle.getString("response");
          if (temp.equals("-100")) {
				Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();
		 } else if(temp.equals("1")){
			Toast.makeText(getApplicationContext(), "成绩排行保存成功!!!", Toast.LENGTH_SHORT).show();
		  }else{
                  Toast.makeText(getApplicationContext(), "成绩排行保存失败!!!", Toast.LENGTH_SHORT).show();
		  }
		}
	}
	
	
	
	private void getinfo(){
		String temp="";
		InfoService info_db= new InfoService(getBaseContext());
		// Picks one random row per call, so the same question can repeat.
		Cursor cursor=info_db.getData("select * from englishinfo where "+where+" order by RANDOM() limit 1;");
		 // With no row, temp stays empty and show() is skipped, leaving the previous question on
		 // screen.
		 if (cursor.moveToFirst()) {
				
				//更新一条记录
				temp+=cursor.getString(cursor.getColumnIndex("题干"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("选项1"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("选项2"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("选项3"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("选项4"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("答案"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("解释"))+"^";
				//id
				temp+=cursor.getString(cursor.getColumnIndex("id"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("zsd1"))+"^";
				temp+=cursor.getString(cursor.getColumnIndex("zsd2"))+"^";
				// The eleven fields are joined with '^' in the order that show() reads back by
				// index; the last one has no trailing separator.
				temp+=cursor.getString(cursor.getColumnIndex("zsd3"));
}
		cursor.close();
		if(!temp.equals("")){
			//显示题目
			show(temp);
		}
	
	}
	
	//保存成绩
	private void uploadscore(){
		try {
			PreferencesService pp=new PreferencesService(getApplicationContext());
			Map<String, String> params=pp.getPreferences();
			String score=Utility.read("yzdd", MatchActivity.this);
			String time=Utility.read("time", MatchActivity.this);
			// The '@'-joined order is id, name, score, time, classes; the result comes back as
			// request 1.
			String para=params.get("id")+"@"+params.get("name")+"@"+score+"@"+time+"@"+params.get("classes");
			//更新成绩
			Intent intent=new Intent();
			intent.setClass(MatchActivity.this, LoadingActivity.class);
			intent.putExtra("tishi", "成绩排行中。。。");
			intent.putExtra("urlpage", "Updateyzddphb");
			intent.putExtra("para", para);
			startActivityForResult(intent,1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
	
	
	
	//显示题目数据
	private void show(String stinfo){
		//[0]题干
		//[1]选项A
		//[2]选项B
		//[3]选项C
		//[4]选项D
		//[5]答案
		//[6]解释
		
		dqst=stinfo.split("\\^", -1);

		
		((TextView)findViewById(R.id.textView2)).setText(dqst[0]);
		((RadioButton)findViewById(R.id.radio0)).setText("A:  "+dqst[1]);
		((RadioButton)findViewById(R.id.radio1)).setText("B:  "+dqst[2]);
		((RadioButton)findViewById(R.id.radio2)).setText("C:  "+dqst[3]);
		((RadioButton)findViewById(R.id.radio3)).setText("D:  "+dqst[4]);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the background timer so it no longer posts ticks to a destroyed activity.
		timer.cancel();
	}

	@Override
	public void onResume() { 
		Log.w(Conf.TAG, "Activity1.OnResume()");
		super.onResume();
		 // Each onResume is matched by StatService.onPause in onPause.
		 StatService.onResume(this);
	}
	
	
	@Override
	   public void onPause() {
	    Log.w(Conf.TAG, "Activity1.onPause()");
	    super.onPause();
	    StatService.onPause(this);
	   }
}
