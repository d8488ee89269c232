/*
 * Runs the login screen: it can prefill the form from stored preferences and log in at once when
 * the stored "autologin" flag is "1". Network work is handed to LoadingActivity through
 * startActivityForResult. Request 0 sends "getlx" with the name and password, and request 1 sends
 * "getinfo" to download questions. onActivityResult decodes the returned "response" string. On
 * login success it saves account fields and writes the autologin flag from the checkbox. It then
 * either starts the first question download, when no flag was stored before, or opens
 * MenuActivity. Downloaded records are inserted into englishinfo in batches of up to 100 rows.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.services.InfoService;
import com.example.services.PreferencesService;
import com.example.services.Utility;

import java.util.Map;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

public class LoginActivity extends Activity {

	private Button main_login_btn;
	/**
	 * yhm and mm are assigned in login() before each request and read again in onActivityResult
	 * when saving, so they must still hold the submitted values when the result comes back.
	 */
	private String yhm;//用户名
	private String mm;//密码
	private Button main_register_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// 有米：替换为您的有米发布id和密码
        AdManager.getInstance(this).init("YOUMI_APP_ID", "YOUMI_APP_SECRET", false);
        // Paired with onAppExit in onDestroy.
        OffersManager.getInstance(this).onAppLaunch();//调用有米积分墙积分管理
		
		
		//判断是否自动登录
		
		String autologin=Utility.read("autologin", LoginActivity.this);
		
		// Utility.read gives null until the flag has been written once; onActivityResult reuses
		// that null as the sign of a first successful login.
		if (autologin!=null) {

			
			// Only "1" triggers an automatic login; "0" leaves the form to the user and the login
			// button.
			if (autologin.equals("1")) {
					//设置checkbox为勾选
					
					CheckBox cb=(CheckBox)findViewById(R.id.checkBox1);
					cb.setChecked(true);
					//获取缓存数据的键值对
					try {
						// If reading preferences throws, the text boxes keep their current
						// contents and login() below still runs.
						PreferencesService pp=new PreferencesService(getApplicationContext());
						Map<String, String> params=pp.getPreferences();
						yhm=params.get("yhm");//返回用户名称
						mm=params.get("mm");//密码
						//填充到界面文本框
						
						EditText et=(EditText)findViewById(R.id.editText3);
						EditText et1=(EditText)findViewById(R.id.editText4);
						et.setText(yhm);
						et1.setText(mm);

					} catch (Exception e) {
						e.printStackTrace();
					}
					// login() rereads the text boxes, so the prefilled values are what gets sent;
					// empty stored values produce the empty-field toast instead of a request.
					login();
			}
				
			
		}
	
		//登录
		main_login_btn = (Button) findViewById(R.id.button1);
		main_login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//login
				login();
				
				
			}

		});	
		
		
		//注册
		
		main_register_btn = (Button) findViewById(R.id.button2);
		main_register_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
				
				
			}

		});	
		

	}
	
	
	/**
	 * Request code 0 is the login started by login() and 1 is the question download; only
	 * resultCode 0 is handled, and a null data intent is ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)    
	{
		if (data == null) {
			return;
		}
		if (requestCode==0&&resultCode==0) {   //登陆返回
			  Bundle bundle=data.getExtras();
              String temp=bundle.getString("response");
              
              // "-100", "1", "2" and "3" are error codes; any other response is treated as a
              // successful login.
              if (temp.equals("-100")) {
					Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();
					}else if(temp.equals("1")){
						Toast.makeText(getApplicationContext(), "您的用户权限已经到期", Toast.LENGTH_SHORT).show();
					}else if(temp.equals("2")){
						Toast.makeText(getApplicationContext(), "该用户还未注册", Toast.LENGTH_SHORT).show();
					}else if(temp.equals("3")){
						Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
					}else{
						// With limit -1 trailing empty fields are kept, so the indexes stay
						// aligned; for example "x|a|b|c" gives save("a", yhm, mm, "b", "c"). A
						// response with fewer than four fields throws here and ends in the
						// save-failure toast below.
						String [] strtemp=temp.split("\\|",-1);
						//保存账号信息
						PreferencesService pp=new PreferencesService(getApplicationContext());
						try {
							pp.save(strtemp[1], yhm, mm, strtemp[2], strtemp[3]);
							//判断是否为第一次登录app
							if (Utility.read("autologin", LoginActivity.this)==null) {
								//按checkbox是否勾选写入自动登录设置
								if (((CheckBox)findViewById(R.id.checkBox1)).isChecked()) {
									Utility.write("autologin","1", LoginActivity.this);
								}else{
									Utility.write("autologin","0", LoginActivity.this);
								}
								// The result of this request returns with code 1 and is handled in
								// the second branch of this method.
								String para=Utility.getinfoidpara(LoginActivity.this);
								Intent intent=new Intent();
								intent.setClass(LoginActivity.this, LoadingActivity.class);
								intent.putExtra("tishi", "更新题库中。。。");
								intent.putExtra("urlpage", "getinfo");
								intent.putExtra("para", para);
								startActivityForResult(intent,1);
								
							}else{
								//按checkbox是否勾选写入自动登录设置
								if (((CheckBox)findViewById(R.id.checkBox1)).isChecked()) {
									Utility.write("autologin","1", LoginActivity.this);
								}else{
									
									Utility.write("autologin","0", LoginActivity.this);
								}
								
								menu();
								
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "保存用户参数失败", Toast.LENGTH_SHORT).show();
						}
						
						
					}
              
		}else if(requestCode==1&&resultCode==0){ //题库返回
			Bundle bundle=data.getExtras();
            String temp=bundle.getString("response");
			if (temp.equals("-100")) {
				Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();
			}else if(temp.equals("0")){ //本地已经是最新题库，不需要更新
				Toast.makeText(getApplicationContext(), "已经是最新题库", Toast.LENGTH_SHORT).show();
			}else{
				//更新题库
				if (!temp.equals("-1")) {
					InfoService info_db= new InfoService(getBaseContext());
					StringBuilder sql=new StringBuilder();
					// Index 0 of tk is skipped, and records start at 1; each record must carry at
					// least 16 '^'-separated fields, dqst[0] to dqst[15].
					String[] tk=temp.split("\\|",-1);//获取记录
						for (int i = 1; i < tk.length; i++) {
							String[] dqst=tk[i].split("\\^",-1);
							//转义单引号，防止拼接的SQL出错
							for (int k = 0; k < dqst.length; k++) {
								dqst[k]=dqst[k].replace("'", "''");
							}
							// The first row opens with "select" and later rows with "union
							// select", so one batch forms a single insert-select statement; union
							// also merges identical rows within a batch.
							if (sql.toString().equals("")) {
								
								sql.append(" select "+"'"+dqst[0]+"',"+"'"+dqst[1]+"',"+"'"+dqst[2]+"',"+"'"+dqst[3]+"',"+"'"+dqst[4]+"',"+"'"+dqst[5]+"',"+"'"+dqst[6]+"',"+"'"+dqst[7]+"',"+"'"+dqst[8]+"',"+"'"+dqst[9]+"',"+"'"+dqst[10]+"',"+"'"+dqst[11]+"',"+"'"+dqst[12]+"',"+"'"+dqst[13]+"',"+"'"+dqst[14]+"',"+"'"+dqst[15]+"'");
							}else{
								sql.append(" union select "+"'"+dqst[0]+"',"+"'"+dqst[1]+"',"+"'"+dqst[2]+"',"+"'"+dqst[3]+"',"+"'"+dqst[4]+"',"+"'"+dqst[5]+"',"+"'"+dqst[6]+"',"+"'"+dqst[7]+"',"+"'"+dqst[8]+"',"+"'"+dqst[9]+"',"+"'"+dqst[10]+"',"+"'"+dqst[11]+"',"+"'"+dqst[12]+"',"+"'"+dqst[13]+"',"+"'"+dqst[14]+"',"+"'"+dqst[15]+"'");
							}
							
							//每100条插入一次
							if (i%100==0) {
								try {
									// A failing batch is only printed, and the remaining batches
									// still run.
									info_db.execsql("insert into englishinfo "+sql.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
								sql.delete(0, sql.length());
							}
							
							
							if (i==tk.length-1) {
								if(!sql.toString().equals("")){
									try {
										info_db.execsql("insert into englishinfo "+sql.toString());
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							}
						}
					// The success toast and menu() run even if a batch failed, or if the response
					// held no records after index 0.
					Toast.makeText(getApplicationContext(), "题库更新完毕", Toast.LENGTH_SHORT).show();
					
					//登录成功，跳出来的页面
					menu();
				}else{
					Toast.makeText(getApplicationContext(), "获取题库出错", Toast.LENGTH_SHORT).show();
				}
		}
	}
	}
	
	
	
	//登录
	private void login(){
		// Both fields are trimmed and must be non-empty before a request is sent; the result
		// arrives in onActivityResult with code 0.
		Intent intent=new Intent();
		intent.setClass(LoginActivity.this, LoadingActivity.class);
		EditText et=(EditText)findViewById(R.id.editText3);
		EditText et1=(EditText)findViewById(R.id.editText4);
		//获取用户输入的用户名
		 yhm=et.getText().toString().trim();
		//获取用户输入的密码
		 mm=et1.getText().toString().trim();
		 
		 if (!yhm.equals("")&&!mm.equals("")) {
			 	intent.putExtra("tishi", "正在登录。。。");
				intent.putExtra("urlpage", "getlx");
				intent.putExtra("para", yhm+"|"+mm);
				startActivityForResult(intent,0);
		}else{
			//用户名或密码为空
			Toast.makeText(getApplicationContext(), "用户名或密码不能为空", Toast.LENGTH_LONG).show();
		}

	}
	
	
	private void menu(){
		//登录成功，跳到菜单页面
		Intent intentb=new Intent();
		intentb.setClass(LoginActivity.this, MenuActivity.class);
		// LoginActivity is not finished, so it stays on the back stack under the menu.
		startActivity(intentb);
	}
	
	
	private void register(){
		//跳到注册页面
		Intent intentb=new Intent();
		intentb.setClass(LoginActivity.this, RegisterActivity.class);
		startActivity(intentb);
	}

	
	
	@Override
	protected void onDestroy() {
	super.onDestroy();
	// Ends the offers session opened in onCreate.
	OffersManager.getInstance(this).onAppExit();
	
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
