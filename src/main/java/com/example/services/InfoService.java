/*
 * Wraps DBHelper's database with insert, delete-by-tid, raw-statement and raw-query helpers. Each
 * call fetches the database from the helper again rather than holding one.
 */
package com.example.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.modal.info;

public class InfoService {

    private DBHelper dbhelper;

    public InfoService(Context context) {
          dbhelper = new DBHelper(context);
    }

    public void add(info info) {
          SQLiteDatabase db = dbhelper.getWritableDatabase();
          // Values are bound in the same order as the column list, so these getters must stay
          // aligned with it.
          db.execSQL("insert into info(tid,userid,yes,zsd1,zsd2,zsd3,ztsj) values(?,?,?,?,?,?,?)", new Object[]{
        		  info.getTid(), info.getUserid(), info.getYes(), info.getZsd1(), info.getZsd2(),
        		  info.getZsd3(),info.getZtsj()});
    }

   
    public void delete(Integer id) {
    	SQLiteDatabase db = dbhelper.getWritableDatabase();
          db.execSQL("delete from info where tid=?",
                        new Object[] { id });
    }
    
    public void execsql(String sql) {
    	SQLiteDatabase db = dbhelper.getWritableDatabase();
          db.execSQL(sql);
          
    }
    
    public Cursor getData(String sql)
    {
    	SQLiteDatabase db = dbhelper.getReadableDatabase();
    	// The caller owns the returned Cursor and must close it, as Utility.getinfoidpara does.
    	return db.rawQuery(sql, null);

    }
}
