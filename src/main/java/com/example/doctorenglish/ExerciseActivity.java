/*
 * Runs a round of multiple-choice English questions read from a local question table, with the
 * query picked by the "dy" mode and "zxlx" filter passed in the intent. getInfo joins each row
 * into one '|'-separated string of '^'-separated fields and splits it into tk; show then splits
 * the current entry into dqst, whose fixed positions the answer check, explanation dialog and
 * savescore read. Each checked answer is saved as an info record. After the last question, eight
 * or more correct answers raise a per-title counter that setstar draws as stars. The ok flag gates
 * the next and explain buttons, and the restart dialog resets i, okcount and ok before calling
 * getInfo again.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.modal.info;
import com.example.services.InfoService;
import com.example.services.PreferencesService;
import com.example.services.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.youmi.android.offers.OffersAdSize;
import net.youmi.android.offers.OffersBanner;
import net.youmi.android.spot.SpotDialogLinstener;
import net.youmi.android.spot.SpotManager;

public class ExerciseActivity extends Activity {
	/**
	 * Index of the current entry in tk; it starts at 0 and getInfo or onActivityResult raises it
	 * to 1, because tk[0] is the empty text before the first '|'.
	 */
	private int i=0;
	/**
	 * Correct answers in the current round, compared with 8 after the last question.
	 */
	private int okcount=0;

	/**
	 * 1 if the last checked answer was right and 0 otherwise, copied into the record by savescore.
	 */
	private int  yes=0;

	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	private RadioButton radio4;

	private Button back_btn;
	private Button ok_btn;
	private Button next_btn;
	private Button upload_btn;
	private Button explain_btn;

private ImageView star1;
private ImageView star2;
private ImageView star3;
private ImageView star4;
private ImageView star5;

	private TextView titleview;
	private TextView xs;
	private ImageView  iv;
	private String zxlx;
	private String dy;
	private String[] tk;
	/**
	 * Fields of the current question: 0 stem, 1-4 options A-D, 5 answer, 6 explanation, 7 question
	 * id, 8-10 the zsd1-zsd3 values.
	 */
	private String[] dqst;
	private AlertDialog myDialog =  null;
	/**
	 * True once the current question has been checked; it blocks a second check and is required
	 * before next or explain.
	 */
	private boolean ok=false;

	OffersBanner  mBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		setContentView(R.layout.activity_exercise);
		//加载插屏广告
		SpotManager.getInstance(this).loadSpotAds();
		//网幅广告
		mBanner = new OffersBanner(this, OffersAdSize.SIZE_MATCH_SCREENx60);
		RelativeLayout layoutOffersBanner = (RelativeLayout) findViewById(R.id.offersBannerLayout);
		layoutOffersBanner.addView(mBanner);

		Intent intent=getIntent();
		  zxlx=intent.getStringExtra("zxlx");
		  dy=intent.getStringExtra("dy");

		titleview=(TextView)findViewById(R.id.mytitle);
		titleview.setText(intent.getStringExtra("title"));

		xs=(TextView)findViewById(R.id.textView2);
		xs.setVisibility(View.INVISIBLE);
		iv=(ImageView)findViewById(R.id.imageView8);

		star1=(ImageView)findViewById(R.id.imageView2);
		star2=(ImageView)findViewById(R.id.imageView3);
		star3=(ImageView)findViewById(R.id.imageView4);
		star4=(ImageView)findViewById(R.id.imageView5);
		star5=(ImageView)findViewById(R.id.imageView6);

		iv.setVisibility(View.INVISIBLE);
		 radio1=(RadioButton)findViewById(R.id.radio0);
		 radio2=(RadioButton)findViewById(R.id.radio1);
		 radio3=(RadioButton)findViewById(R.id.radio2);
		 radio4=(RadioButton)findViewById(R.id.radio3);

		getInfo();
		 setstar();

			back_btn=(Button)findViewById(R.id.button1);
			back_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View source) {
					finish();
					}
				});

			upload_btn=(Button)findViewById(R.id.button2);
			upload_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View source) {
					uploadscore();
						}
					});

			ok_btn=(Button)findViewById(R.id.button3);
			ok_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View source) {
					// The checked radio button's tag is compared as text with the answer field, so
					// the layout's tags must use the same values the 答案 column holds.
					if (!ok){
						if (!radio1.isChecked()&&!radio2.isChecked()&&!radio3.isChecked()&&!radio4.isChecked()){
							Toast.makeText(getApplicationContext(), "你还没有选择呦!!!", Toast.LENGTH_SHORT).show();
						}else{

							RadioGroup group=(RadioGroup)findViewById(R.id.radioGroup1);
							RadioButton rb=(RadioButton)findViewById(group.getCheckedRadioButtonId());

							if (dqst[5].equals(rb.getTag().toString())){
								okcount++;
								xs.setText("恭喜你,答对了!");
								yes=1;
							iv.setImageResource(R.drawable.smile);
							// In 错题解析 mode a correct answer passes the question id to
							// InfoService.delete.
							if (dy.equals("错题解析")){
								deleteWrong(Integer.parseInt(dqst[7]));
							}
							}else{
								xs.setText("答错了,加油啊!");
								yes=0;
								iv.setImageResource(R.drawable.cry);
							}

							  ok=true;
							  setRadioButton(false);
							xs.setVisibility(View.VISIBLE);
							iv.setVisibility(View.VISIBLE);
							savescore();
							// True only on the last entry. With two questions tk has length 3, so
							// this fires when i is 2.
							if (i==(tk.length-1)){
								int count=0;
								String tishi="本次共答对"+okcount+"题";
								// Eight or more correct in one round adds one to the counter
								// stored under the name setstar reads (the title text, or the
								// tag in 错题解析); each unit is half a star in setstar.
								if (okcount>=8){
									 try {
									        String filename=dy.equals("错题解析")?titleview.getTag().toString():titleview.getText().toString();
									        // A missing counter makes read return null, so count
									        // stays 0. A stored "3" becomes 4, which setstar draws
									        // as two full stars.
									        if (Utility.read(filename,ExerciseActivity.this)!=null){
									        count=Integer.parseInt(Utility.read(filename,ExerciseActivity.this));
									        }
									         count=count+1;

									        Utility.write(filename, Integer.toString(count),ExerciseActivity.this);
												tishi="恭喜你，本次共答对"+okcount+"题,获得半颗鼓励星!";
									        } catch (Exception e) {
									            e.printStackTrace();
									        }
								}

								AlertDialog.Builder builder = new AlertDialog.Builder(ExerciseActivity.this);
								builder.setTitle("提示");
								builder.setMessage(tishi);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										 // Only the 继续 button starts a new round; 取消 has no
										 // listener and leaves the finished round on screen.
										 i=0;
										 okcount=0;
										 ok=false;
										 getInfo();
										 setstar();
										 setRadioButton(true);
										 setcheck();
										 xs.setVisibility(View.INVISIBLE);
										 iv.setVisibility(View.INVISIBLE);
									}
								};

								builder.setPositiveButton("继续", listener);
								builder.setNegativeButton("取消",null);
								builder.show();
						}
					}
				}
			}});
			next_btn=(Button)findViewById(R.id.button4);
			next_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View source) {

						if (!radio1.isChecked()&&!radio2.isChecked()&&!radio3.isChecked()&&!radio4.isChecked()){
							Toast.makeText(getApplicationContext(), "你还没有选择呦!!!", Toast.LENGTH_SHORT).show();
						}else{
							// Does nothing on the last question; a new round comes only from the
							// dialog shown by the check.
							if (ok){
							if (i<tk.length-1){

							i++;
								show(tk[i]);
								xs.setVisibility(View.INVISIBLE);
								iv.setVisibility(View.INVISIBLE);
								setRadioButton(true);
								setcheck();
								  ok=false;
						}


						}else{
							Toast.makeText(getApplicationContext(), "请确定你的选择!!!", Toast.LENGTH_SHORT).show();
					}
				}}});

			explain_btn=(Button)findViewById(R.id.button5);
			explain_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View source) {
					// Shows the interstitial ad, then a custom dialog with the answer letter and
					// explanation from dqst.
					if (ok){
						//展示插屏
						SpotManager.getInstance(ExerciseActivity.this).showSpotAds(ExerciseActivity.this, new SpotDialogLinstener() {
							@Override
							public void onShowSuccess() {
								Log.i("SpotAd", "展示成功");
							}
							@Override
							public void onShowFailed() {
								Log.i("SpotAd", "展示失败");
							}
							@Override
							public void onClicked() {
								Log.i("SpotAd", "点击");
							}
						});

					myDialog=new AlertDialog.Builder(ExerciseActivity.this).create();
					myDialog.show();
					myDialog.getWindow().setContentView(R.layout.mydialog);

					((TextView)myDialog.getWindow().findViewById(R.id.textView2)).setText("正确答案:  "+dqst[5]+"\r\n\r\n"+dqst[6]);
					((TextView)myDialog.getWindow().findViewById(R.id.textView2)).setMovementMethod(ScrollingMovementMethod.getInstance());
					myDialog.getWindow().findViewById(R.id.imageButton1).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
				}else{
					Toast.makeText(getApplicationContext(), "请先选择答案!!!", Toast.LENGTH_SHORT).show();
				}
				}
			});
			}

		private void setRadioButton(boolean enabled){
			radio1.setEnabled(enabled);
			radio2.setEnabled(enabled);
			radio3.setEnabled(enabled);
			radio4.setEnabled(enabled);
		}

		private void setcheck(){
			RadioGroup group=(RadioGroup)findViewById(R.id.radioGroup1);
			group.clearCheck();
		}

public void deleteWrong(int tid){
	InfoService info_db=new InfoService(getBaseContext());
	info_db.delete(tid);
}

/**
 * Builds one info record for the question just checked: its id and three zsd values, today's date
 * as yyyy-MM-dd, the user id from preferences and the yes flag. If the id cannot be parsed, the
 * record is still added without a user id. Any other failure skips the insert.
 */
public void savescore(){
  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
  Date date = new Date();
  String today=df.format(date);
  try{
	info record=new info();
	  record.setTid(Integer.parseInt(dqst[7]));
	  record.setZsd1(dqst[8]);
	  record.setZsd2(dqst[9]);
	  record.setZsd3(dqst[10]);
	  record.setZtsj(today);
	  PreferencesService preference =new PreferencesService(getApplicationContext());
	  try {
		  record.setUserid(Integer.parseInt(preference.getPreferences().get("id")));
		} catch (Exception e) {
		  e.printStackTrace();
		}
	  record.setYes(yes);
	  InfoService info_db=new InfoService(getBaseContext());
	  info_db.add(record);
	  }catch(Exception e){
		e.printStackTrace();
	}
}

@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Reply string from a launched activity. Code 0 carries questions in the same '|' and '^'
		// format getInfo builds, code 1 the upload result from uploadscore, and "-100" in either
		// means loading failed.
		if (data == null) {
			return;
		}
		if (requestCode==0&&resultCode==0){
			String  result = data.getExtras().getString("response");//得到新Activity
			//传回的数据
			if (result.equals("-100")){
				Toast.makeText(getApplicationContext(),"加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();
			}else{
		tk=result.split("\\|", -1);
		i++;
		show(tk[i]);
			}
		}
		if (requestCode==1&&resultCode==0){
			String  result = data.getExtras().getString("response");
			if (result.equals("-100")){
				Toast.makeText(getApplicationContext(),"加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();
			}else{
				if (result.equals("1")){
					Toast.makeText(getApplicationContext(), "成绩保存成功!!!", Toast.LENGTH_SHORT).show();
	  		}else{
	  				Toast.makeText(getApplicationContext(), "成绩保存失败!!!", Toast.LENGTH_SHORT).show();
	  		}
			}
	}
}

	/**
	 * Builds a query for the current mode, runs it, and fills tk. In 错题解析 mode the questions are
	 * those with records marked yes='0' for this user. 精品题库 matches 分值 and 知识点 matches zsd1-zsd3
	 * within a grade list. Any other mode matches 年级; each of these three takes ten random rows.
	 * If sql stays empty or no row comes back, a toast is shown and the radio buttons are
	 * disabled, leaving tk and i unchanged.
	 */
	private void getInfo(){
		InfoService db=new InfoService(getBaseContext());
		String sql="";
		String userid="";
		String classes="";
		PreferencesService preference =new PreferencesService(getApplicationContext());
		try {
			Map<String, String> cs = preference.getPreferences();
			userid=cs.get("id");
			classes=cs.get("classes");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dy.equals("错题解析")){
			String ids="";
			String whereSql = "select distinct tid from info  where yes='0' and userid="+userid+" limit 10; ";
			Cursor cursor=db.getData(whereSql);
			while (cursor.moveToNext()){
				if (ids.equals("")){
					ids+=" id='"+cursor.getString(0)+"' ";
				}else{
					ids+=" or id='"+cursor.getString(0)+"' ";
				}
				// The whole clause is wrapped again after each row. Ids 3 then 5 give "( id='3'
				// )", then "(( id='3' ) or id='5' )", which still reads as one valid condition.
				ids="("+ids+")";
			}
			cursor.close();


			// The title count has no userid filter, so it counts distinct wrong question ids
			// across all records.
			Cursor cursor1=db.getData("select distinct tid from info where yes=0;");
			titleview.setText(dy+"("+cursor1.getCount()+")");
			// The tag keeps the bare mode name, because the title text now ends with a changing
			// count. setstar and the check use the tag as the stable counter name.
			titleview.setTag(dy);
			cursor1.close();
			if (!ids.equals("")){
				sql="select * from englishinfo where "+ids;
			}
		}else if (dy.equals("精品题库")){


			// sqlEscapeString quotes the value; String.valueOf turns a null extra into the text
			// "null", so the query still runs.
			sql=" select * from englishinfo where 分值="+DatabaseUtils.sqlEscapeString(String.valueOf(zxlx))+" order by RANDOM() limit 10; ";

		}else if(dy.equals("知识点")){
			// Students in 初一 to 初三 get junior grades and the junior grammar set; any other class
			// value, including an empty one, gets the senior books.
			if (classes.equals("初一")||classes.equals("初二")||classes.equals("初三")){
				sql="select * from englishinfo where (年级='7A' or 年级='7B' or 年级='8A' "
						+ "or 年级='8B' or 年级='9A' or 年级='9B'"
						+ " or 年级='中考语法专项') and ";
			}else{
				sql="select * from englishinfo where (年级='必修1' or 年级='必修2' or 年级='必修3' "
						+ "or 年级='必修4' or 年级='必修5' or 年级='必修6'"
						+ " or 年级='选修7' or 年级='选修8' or 年级='高考语法专项') and ";
			}
			String zsd=DatabaseUtils.sqlEscapeString(String.valueOf(zxlx));
			sql+=" ((zsd1="+zsd+") or ";
			sql+=" (zsd2="+zsd+") or ";
			sql+=" (zsd3="+zsd+"))";
			sql+=" order by RANDOM() limit 10;";
		}else{
			sql="select * from englishinfo where 年级="+DatabaseUtils.sqlEscapeString(String.valueOf(zxlx))+" order by RANDOM() limit 10;";
		}
     String result="";
     if (!sql.equals("")){
		Cursor cursor=db.getData(sql);
		while (cursor.moveToNext()){

			// Each row adds a leading '|', so two rows split into tk of length 3 with tk[0] empty.
			// The -1 limit keeps trailing empty fields, so every entry keeps all eleven positions.
			result+="|";
			result+=cursor.getString(cursor.getColumnIndex("题干"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("选项1"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("选项2"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("选项3"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("选项4"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("答案"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("解释"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("id"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("zsd1"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("zsd2"))+"^";
			result+=cursor.getString(cursor.getColumnIndex("zsd3"));
		}
		cursor.close();
		if (!result.equals("")){

			tk=result.split("\\|", -1);
			// Moves i from 0 to the first real entry; the restart dialog resets i to 0 before
			// calling this again.
			i++;
			show(tk[i]);
		}else{
			Toast.makeText(getApplicationContext(),"本地题库中暂无该类型试题,请更新题库！", Toast.LENGTH_SHORT).show();
			setRadioButton(false);
		}
    }else{
		Toast.makeText(getApplicationContext(),"本地题库中暂无错误试题！", Toast.LENGTH_SHORT).show();
		setRadioButton(false);
	}
	}

	private void uploadscore(){
		try {
			PreferencesService preference =new PreferencesService(getApplicationContext());
			Map<String, String> cs = preference.getPreferences();
			String count="";
			float yesrate=0.0f;
			String whereSql = "select count(tid) as count1,sum(case when yes='1' then 1 else 0 end) as yes from info where userid='"+cs.get("id")+"' ;";
				InfoService info_db=new InfoService(getBaseContext());
				Cursor cursor=info_db.getData(whereSql);
				while (cursor.moveToNext()){

				count=cursor.getString(0);
				float correct =cursor.getFloat(1);
				float total= cursor.getFloat(0);
				yesrate=correct/total;
				}
				cursor.close();
			String para= cs.get("id")+"@"+cs.get("name")+"@"+count+"@"+yesrate+"@"+cs.get("classes");
		Intent myintent=new Intent();
		myintent.setClass(this, LoadingActivity.class);
		myintent.putExtra("tishi", "成绩排行中。。。");
		myintent.putExtra("urlpage", "UpdateHzb");
		myintent.putExtra("para", para);
		startActivityForResult(myintent,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the counter named after the title, or after the tag in 错题解析, and draws count/2 full
	 * stars plus a half star when count is odd. For example, 7 gives three full stars and a half
	 * fourth. Values above 10 draw as five stars. A missing or unreadable counter leaves count at
	 * 0, so no image changes.
	 */
	private void setstar(){
		int count=0;
		try {
			String filename=titleview.getText().toString();
			if (dy.equals("错题解析")){
				filename=titleview.getTag().toString();
			}
			count=Integer.parseInt(Utility.read(filename,ExerciseActivity.this));

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (count>10){count=10;}
		if (1==count){
			star1.setImageResource(R.drawable.halfstar);
		}else if(2==count){
			star1.setImageResource(R.drawable.yellowstar);
		}else if(3==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.halfstar);
		}else if(4==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.yellowstar);
		}else if(5==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.yellowstar);
			star3.setImageResource(R.drawable.halfstar);
		}else if(6==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.yellowstar);
			star3.setImageResource(R.drawable.yellowstar);
		}else if(7==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.yellowstar);
			star3.setImageResource(R.drawable.yellowstar);
			star4.setImageResource(R.drawable.halfstar);
		}else if(8==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.yellowstar);
			star3.setImageResource(R.drawable.yellowstar);
			star4.setImageResource(R.drawable.yellowstar);
		}else if(9==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.yellowstar);
			star3.setImageResource(R.drawable.yellowstar);
			star4.setImageResource(R.drawable.yellowstar);
			star5.setImageResource(R.drawable.halfstar);
		}else if(10==count){
			star1.setImageResource(R.drawable.yellowstar);
			star2.setImageResource(R.drawable.yellowstar);
			star3.setImageResource(R.drawable.yellowstar);
			star4.setImageResource(R.drawable.yellowstar);
			star5.setImageResource(R.drawable.yellowstar);
		}
	}

	/**
	 * Sets the question text and options A-D from one tk entry and shows progress as i over the
	 * number of questions, for example "1/10".
	 */
	private void show(String stinfo){
		dqst=stinfo.split("\\^", -1);
		((TextView)findViewById(R.id.textViewbt)).setText(Integer.toString(i)+"/"+Integer.toString((tk.length-1)));
		((TextView)findViewById(R.id.textView1)).setText(dqst[0]);
		((TextView)findViewById(R.id.textView1)).setMovementMethod(ScrollingMovementMethod.getInstance());
		((RadioButton)findViewById(R.id.radio0)).setText("A:  "+dqst[1]);
		((RadioButton)findViewById(R.id.radio1)).setText("B:  "+dqst[2]);
		((RadioButton)findViewById(R.id.radio2)).setText("C:  "+dqst[3]);
		((RadioButton)findViewById(R.id.radio3)).setText("D:  "+dqst[4]);
	}

	@Override
	public void onResume() {
		Log.w(Conf.TAG, "Activity1.OnResume()");
		super.onResume();
		// The statistics service's onResume and onPause calls are kept paired with the activity's
		// own lifecycle.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		Log.w(Conf.TAG, "Activity1.onPause()");
		super.onPause();
		StatService.onPause(this);
	}
}
