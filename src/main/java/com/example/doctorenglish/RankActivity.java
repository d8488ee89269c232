/*
 * Shows one of two rankings in a ListView, fetched through LoadingActivity. Each button calls
 * getphb or getyzddphb, which start LoadingActivity with the saved id@classes and request code 0
 * or 1. onActivityResult uses that code to choose how the third field of each record is formatted,
 * then binds the rows through a SimpleAdapter. The first ranking is requested at creation, and
 * each reload replaces the adapter.
 */
package com.example.doctorenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.services.PreferencesService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.android.offers.OffersAdSize;
import net.youmi.android.offers.OffersBanner;
import net.youmi.android.spot.SpotManager;

public class RankActivity extends Activity {
	private Button back_btn;
	private ListView listview;
	OffersBanner mBanner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed before setContentView because requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.activity_rank);

		// 初始化插屏广告条
		SpotManager.getInstance(RankActivity.this).loadSpotAds();

		mBanner = new OffersBanner(RankActivity.this, OffersAdSize.SIZE_MATCH_SCREENx60);  // 创建广告条
		RelativeLayout layoutOffersBanner = (RelativeLayout) findViewById(R.id.offersBannerLayout);
		layoutOffersBanner.addView(mBanner);

        // Runs before listview is assigned below. This works because the rows are only bound in
        // onActivityResult, which Android calls after onCreate has returned.
        getphb();
        back_btn = (Button)this.findViewById(R.id.button1);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RankActivity.this.finish();

			}
		});
        Button btn1 = (Button)this.findViewById(R.id.button2);
        btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getphb();
			}
		});
        
        Button btn2 = (Button)this.findViewById(R.id.button3);
        btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getyzddphb();
			}
		});
        
        listview = (ListView) findViewById(R.id.listView1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data means LoadingActivity finished without returning an Intent, for example on
		// back press; nothing on screen changes then.
		if (data == null) {
			return;
		}
		if (requestCode == 0)
		{
			if(resultCode == 0)
			{
				String result = data.getExtras().getString("response");	

			    if(!result.equals("-100"))
			    {
				String[] temp = result.split("\\|", -1);
				int[] imgid = {R.drawable.first,R.drawable.second,R.drawable.third};
		    	List<HashMap<String,Object>> datalist = new ArrayList<HashMap<String,Object>>();
		    	for(int i=1;i< temp.length;i++)
		    	{
		    		String[] fields = temp[i].split("@", -1);
		    		HashMap<String,Object> item = new HashMap<String,Object>();
		    		// Only ranks 1 to 3 get a drawable, indexed by i-1; later rows store an empty
		    		// string under img instead of an id.
		    		if(i==1 || i== 2 || i == 3)
		    			item.put("img", imgid[i-1]);
		    		else
		    			item.put("img", "");
		    		item.put("mc", Integer.toString(i));
		    		item.put("xm", fields[0]);
		    		item.put("zt", fields[1]+"题");
		    		item.put("zq", String.format("%.1f", Float.parseFloat(fields[2])*100)+"%");
		    		datalist.add(item);
		    	}	    	
			    // Keys and view ids pair up by position: img to imageView1, mc to textView1, xm to
			    // textView2, zt to textView3 and zq to textView4, all in R.layout.item.
			    SimpleAdapter arrayAdapter = new SimpleAdapter(RankActivity.this,datalist,R.layout.item,new String[]{"img","mc","xm","zt","zq"},new int[]{R.id.imageView1,R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4});
			    listview.setAdapter(arrayAdapter);
			    }
			    else
			    {
					Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();	
					
			    }
			}
		}
		else if (requestCode == 1)
		{
			if(resultCode == 0)
			{
				String result = data.getExtras().getString("response");	
				
			    if(!result.equals("-100"))
			    {
				// Same record format as request 0, but fields[2] is shown unchanged with 秒
				// appended, so "|A@12@35" yields row 1 with zq "35秒".
				String[] temp = result.split("\\|", -1);
				int[] imgid = {R.drawable.first,R.drawable.second,R.drawable.third};
		    	List<HashMap<String,Object>> datalist = new ArrayList<HashMap<String,Object>>();
		    	for(int i=1;i< temp.length;i++)
		    	{
		    		String[] fields = temp[i].split("@", -1);
		    		HashMap<String,Object> item = new HashMap<String,Object>();
		    		if(i==1 || i== 2 || i == 3)
		    			item.put("img", imgid[i-1]);
		    		else
		    			item.put("img", "");
		    		item.put("mc", Integer.toString(i));
		    		item.put("xm", fields[0]);
		    		item.put("zt", fields[1]+"题");
		    		item.put("zq", fields[2]+"秒");
		    		datalist.add(item);
		    	}
			SimpleAdapter arrayAdapter = new SimpleAdapter(RankActivity.this,datalist,R.layout.item,new String[]{"img","mc","xm","zt","zq"},new int[]{R.id.imageView1,R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4});
		    listview.setAdapter(arrayAdapter);
			    }
			    else
			    {
			    	Toast.makeText(getApplicationContext(), "加载数据失败,请检查网络原因", Toast.LENGTH_SHORT).show();	
					
			    }
		    
			}
			
        }
	}
	
	private void getphb()
	{
		   try
		    {
	    	   // getPreferences fills missing keys with empty strings, so para is "@" for a user
	    	   // who never saved settings. Any exception skips the launch and only prints a stack
	    	   // trace.
	    	   PreferencesService preference = new PreferencesService(this.getApplicationContext());
		        Map<String, String> cs = preference.getPreferences();	        		    	 
		    	 Intent intent1 = new Intent();
	  			   intent1.setClass(this, LoadingActivity.class);
	  			   intent1.putExtra("tishi", "数据加载中。。。");
	  			   intent1.putExtra("urlpage", "getphb");
		           intent1.putExtra("para", cs.get("id") + "@" + cs.get("classes"));
	  			   // Request code 0 routes the "response" extra that LoadingActivity returns to
	  			   // the percentage branch of onActivityResult.
	  			   startActivityForResult(intent1, 0);	      
		    } catch (Exception e) {
		        e.printStackTrace();                
		    }
			
	}
	
	private void getyzddphb()
	{
		   try
		    {
	    	   PreferencesService preference = new PreferencesService(this.getApplicationContext());
		        Map<String, String> cs = preference.getPreferences();	        		    	 
		    	 Intent intent1 = new Intent();
	  			   intent1.setClass(this, LoadingActivity.class);
	  			   intent1.putExtra("tishi", "数据加载中。。。");
	  			   intent1.putExtra("urlpage", "getyzddphb");
		           intent1.putExtra("para", cs.get("id") + "@" + cs.get("classes"));
	  			   // Request code 1 selects the branch that appends 秒 instead of converting to a
	  			   // percentage.
	  			   startActivityForResult(intent1, 1);	      
		    } catch (Exception e) {
		        e.printStackTrace();                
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
