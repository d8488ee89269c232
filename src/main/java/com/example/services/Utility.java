/*
 * Static helpers for local storage, queries based on saved settings, and an HTTP request. The SQL
 * helpers open the mydb.db file in the app's files directory and close it after each call; this
 * file is separate from DBHelper's database. getinfoidpara instead queries englishinfo through
 * InfoService and packs the result into a string, while read and write handle whole private files.
 */
package com.example.services;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class Utility {

    // 服务器地址(host[:port])
    public static String ip = "203.0.113.10";
    ////创建表////
    public static void createTable(Activity tactivity)
    {
    	// Opens the database on each call and closes it before returning, so no connection is held
    	// between helpers.
    	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tactivity.getFilesDir() + "/mydb.db", null);
        db.execSQL("CREATE TABLE IF NOT EXISTS info (tid int,userid int, yes int,zsd1 VARCHAR(50), zsd2 VARCHAR(50), zsd3 VARCHAR(50),ztsj VARCHAR(20))");
        db.close();    
    	
    }
    
    public static void execSql(String sql, Activity tactivity)
    {
    	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tactivity.getFilesDir() + "/mydb.db", null);
        db.execSQL(sql);
        db.close();    
    	
    }
    
    public static List<String> execSqlList(String sql, Activity tactivity)
    {
    	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tactivity.getFilesDir() + "/mydb.db", null);
    	List<String> pointList = new ArrayList<String>();
    	Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext())
		{
			// Only the first column of each row is collected, converted to a string.
			pointList.add(cursor.getString(0));
		}
		cursor.close();
    	db.close();    
        return pointList;   	    	
    }
    
    
  //读取文件
    public  static String read(String filename,Activity tactivity) 
    {
		try 
		{	
    		FileInputStream is =tactivity.openFileInput(filename);
    		byte[] buff = new byte[1024];
    		ByteArrayOutputStream out = new ByteArrayOutputStream();
    		int len = 0;
    		// Reads 1024-byte chunks until the end of the stream; the collected bytes are then
    		// decoded with the platform default charset.
    		while((len = is.read(buff)) > 0)
    		{
    			out.write(buff,0,len);
    		}
    		is.close();
    		return out.toString();
    		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, including a missing file, returns null, so callers must check for it.
			return null;
		}
    }
    
  //写入文件
    public  static void write(String filename,String body,Activity tactivity)
	{
		try
		{
			File file = new File(tactivity.getFilesDir() + "/" + filename);
 
			// Any existing file with that name is removed first, and body is encoded with the
			// platform default charset.
			if (file.exists() && file.isFile()) 
			{
				file.delete();
			} 
			
			FileOutputStream fos = tactivity.openFileOutput(filename,Context.MODE_PRIVATE);		
			fos.write(body.getBytes());
			fos.close();
   
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

		
	}

    public static String getinfoidpara(Activity tactivity)
    {

		  String classes = "";
    	  PreferencesService preference = new PreferencesService(tactivity.getApplicationContext());
          try {
        	  Map<String, String> cs = preference.getPreferences();
        	  classes = cs.get("classes");	    	 
  	    } catch (Exception e) {
  	        e.printStackTrace();                
  	    }
          
      	String sql = "";
      	// The junior classes 初一, 初二 and 初三 select the junior grade list. Any other value selects
      	// the senior list, including the empty string left when reading preferences fails.
      	if(classes.equals("初一") || classes.equals("初二") || classes.equals("初三"))
      	{
      			// Groups by grade and takes the highest id in each, giving one row per grade that
      			// has questions.
      			sql = "select 年级,max(id) as id from englishinfo where (年级='7A' or 年级='7B' or 年级='8A' or 年级='8B' or 年级='9A' or 年级='9B' or 年级='中考语法专项') group by 年级; ";
      		
      	}
      	else
      	{
      			sql = "select 年级,max(id) as id from englishinfo where (年级='必修1' or 年级='必修2' or 年级='必修3' or 年级='必修4' or 年级='必修5' or 年级='必修6' or 年级='选修7' or 年级='选修8' or 年级='高考语法专项') group by 年级;  ";		
      	}
      	
      	String para = "";
      
        InfoService info_db = new InfoService(tactivity.getBaseContext());
        Cursor cursor = info_db.getData(sql);
        // Each row appends "|grade;maxid"; for example, rows (7A, 12) and (7B, 30) give
        // "|7A;12|7B;30".
        while(cursor.moveToNext())
        {
      	  para += "|";
      	  for(int i=0;i<cursor.getColumnCount();i++)
      	  {
      		  if(i == 0)
      			  para += cursor.getString(i) + ";";
      		  else
      			  para += cursor.getString(i);
      	  }
      	  
        }
        cursor.close();
        // When no rows match, the grades are listed with id 0.
        if(para.equals(""))
        {
      	if(classes.equals("初一") || classes.equals("初二") || classes.equals("初三"))
      	{
      		
      			para = "|7A;0|7B;0|8A;0|8B;0|9A;0|9B;0|中考语法专项;0";
     
      	}
      	else
      	{
      		
      			para = "|必修1;0|必修2;0|必修3;0|必修4;0|必修5;0|必修6;0|选修6;0|选修7;0|选修8;0|高考语法专项;0";
      		
      	}
      		
      	}
      return para;
    }
    
    public static String register(String pageUrl, String paraValue,String index) throws Exception {

    	 
        // Unlike NetService, this sends both para and index and returns the body whatever the
        // status code. Network errors propagate as exceptions.
        String httpUrl = "http://" + ip + "/EnglishWeb/" + pageUrl + ".ashx";
        
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("para", paraValue));
        params.add(new BasicNameValuePair("index", index));
        
        String param = URLEncodedUtils.format(params, "UTF-8");


        HttpClient httpclient = new DefaultHttpClient();
        
        HttpGet httpRequest = new HttpGet(httpUrl+ "?" + param);
        
        HttpResponse httpResponse = httpclient.execute(httpRequest);

        
        	
        //获得响应信息
        String strResult = EntityUtils.toString(httpResponse.getEntity());

        return strResult;

    }
}
