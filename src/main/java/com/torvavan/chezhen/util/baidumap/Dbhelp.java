/*
 * Keeps local history in SQLite across three tables: name strings, photo paths with times, and
 * past navigation routes. Callers pass the table name, and for the generic methods a column name,
 * so the same insert, select and delete code serves any table. Most methods open their own handle,
 * run one insert, query or delete, and close it again. Because of this, calls do not share an open
 * connection.
 */
package com.torvavan.chezhen.util.baidumap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvavan.chezhen.bean.HistoryCarBean;
import com.torvavan.chezhen.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class Dbhelp extends SQLiteOpenHelper{
	
	private SQLiteDatabase sqliteDatabase;
	
	private static final String NAME = "torvavan_histroy.db";//数据库名称
	private static final int VERSION = 1;//数据库版本
	
	public Dbhelp(Context context) {
		super(context, NAME, null, VERSION);
		
		// Opening the database here creates the file and runs onCreate on the first use on a
		// device.
		sqliteDatabase = this.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//建造数据库表格
		db.execSQL("create table histroy(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL)");
		// Both columns are NOT NULL, so every photo row must carry a path and a time.
		db.execSQL("create table ImageHistroy(_id INTEGER PRIMARY KEY AUTOINCREMENT,strImage TEXT NOT NULL, strTime TEXT NOT NULL)");
		// These columns have no declared type, so SQLite gives them no affinity and keeps the
		// strings from insertHistoryCar as strings.
		db.execSQL("create table IF NOT EXISTS Historycar(_id INTEGER PRIMARY KEY AUTOINCREMENT,startTime,startPoi,endPoi,time,distance,endLat,endLon,adress)");
	}

	/**
	 * Left empty, so raising VERSION would keep the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	//插入历史记录功能模块
	public void insertData(String name,String table,String tableName){
		// Despite its name, tableName is a column name. For example, insertData("abc", "histroy",
		// "name") adds one row whose name column is abc.
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(tableName, name);
		
		sqliteDatabase.insert(table, null, values);
		sqliteDatabase.close();
	}
	
	/**
	 * feilds and fValues are parallel arrays. fValues must be at least as long as feilds, or the
	 * loop throws. If a column name repeats, the later value wins.
	 */
	public void insertData(String tableName,String []feilds,String fValues[]){
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for(int i=0;i<feilds.length;i++){
			values.put(feilds[i], fValues[i]);
		}
		sqliteDatabase.insert(tableName, null, values);
		sqliteDatabase.close();
	}
	
	//查询数据库全部内容
	public List<PhotoBean> selectAll(String table){
		// Each row becomes a PhotoBean built from its strImage and strTime columns. This only
		// works on a table with those columns, such as ImageHistroy.
		List<PhotoBean> photoBeanList=new ArrayList<PhotoBean>();
		PhotoBean photoBean=null;
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor = db.query(table, null, null, null,null, null, null);
		
		List<String> datas = new ArrayList<String>();
		while(cursor.moveToNext()){
			photoBean=new PhotoBean();
			String path=cursor.getString(cursor.getColumnIndex("strImage"));
			String time=cursor.getString(cursor.getColumnIndex("strTime"));
			photoBean.setPath(path);
			photoBean.setTakeTime(time);
			photoBeanList.add(photoBean);
		}
		cursor.close();
		db.close();
		
		return photoBeanList;
	}
	
	/**
	 * Returns one column's value from every row, in the order the query gives with no ORDER BY. An
	 * empty table gives an empty list.
	 */
	public List<String> selectAll(String table,String tableName){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(table, null, null, null,
				null, null, null);

		List<String> datas = new ArrayList<String>();
		
		while(cursor.moveToNext()){
			String name = cursor.getString(cursor.getColumnIndex(tableName));
			datas.add(name);
		}
		
		cursor.close();
		db.close();
		
		return datas;
	}
	
	//获取数据库条数
	public int selectAllNum(String table){
		
		// Counts rows by stepping the cursor, so an empty table gives 0.
		int result=0;
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(table, null, null, null,
				null, null, null);
		while(cursor.moveToNext()){
			result++;
		}
		return result;
	}
	
	//删除数据库中的内容
	public void delectData(String table,String tableName,String name){
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		
		// Removes every row whose column equals name, so duplicates go in one call. The value is
		// bound as an argument, while the column name is concatenated into the clause.
		sqliteDatabase.delete(table, tableName + "=?", new String[]{name});
		sqliteDatabase.close();
	}
	
	//判断历史记录里是否已经存在相同的信息
	public boolean query(String history,String table,String tableName){
		// Returns true when no row's column equals history, meaning the value may be inserted. The
		// scan stops at the first match.
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(table, null, null, null,
				null, null, null);
		boolean insert = true;
		while(cursor.moveToNext()){
			String name = cursor.getString(cursor.getColumnIndex(tableName));
			if(name.equals(history)){
				insert = false;
				break;
			}
		}
		return insert;
	}
	
	//清空历史记录表
	public void delectAll(String table,String tableName){
		// Deletes values while stepping the cursor. The first delete of a value removes all its
		// duplicates, so later matching rows delete nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor cursor = db.query(table, null, null, null,
				null, null, null);
		
		while(cursor.moveToNext()){
			String name = cursor.getString(cursor.getColumnIndex(tableName));
			db.delete(table, tableName + "=?", new String[]{name});
		}
		
		cursor.close();
		db.close();
	}
	
	
	
	//历史线路导航模块,自定义属性
	public void insertHistoryCar(String table,String startTime,String startPoi,String endPoi,String time,
			String distance,String endLat,String endLon,String adress){
		// All fields are stored as strings. endLat and endLon must parse as floats, or
		// selectAllHistoryCar fails when reading them back.
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("startTime", startTime);
		values.put("startPoi", startPoi);
		values.put("endPoi", endPoi);
		values.put("time", time);
		values.put("distance", distance);
		values.put("endLat", endLat);
		values.put("endLon", endLon);
		values.put("adress", adress);
		
		sqliteDatabase.insert(table, null, values);
		sqliteDatabase.close();
	}
	
	//查询历史记录表中的所有信息并返回
	public List<HistoryCarBean> selectAllHistoryCar(String table){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(table, null, null, null,
				null, null, null);

		List<HistoryCarBean> list = new ArrayList<HistoryCarBean>();
		
		while(cursor.moveToNext()){
			HistoryCarBean historyCarBean = new HistoryCarBean();
			
			String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
			String startPoi = cursor.getString(cursor.getColumnIndex("startPoi"));
			String endPoi = cursor.getString(cursor.getColumnIndex("endPoi"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String distance = cursor.getString(cursor.getColumnIndex("distance"));
			String endLat = cursor.getString(cursor.getColumnIndex("endLat"));
			String endLon = cursor.getString(cursor.getColumnIndex("endLon"));
			String adress = cursor.getString(cursor.getColumnIndex("adress"));
			
			historyCarBean.setStartTime(startTime);
			historyCarBean.setStartPoi(startPoi);
			historyCarBean.setEndPoi(endPoi);
			historyCarBean.setTime(time);
			historyCarBean.setDistance(distance);
			// Float.parseFloat turns "31.5" into 31.5f. A null or non-numeric value throws, which
			// aborts the whole read and leaves the cursor open.
			historyCarBean.setEndLat(Float.parseFloat(endLat));
			historyCarBean.setEndLon(Float.parseFloat(endLon));
			historyCarBean.setAdress(adress);
			
			list.add(historyCarBean);
		}
		
		cursor.close();
		db.close();
		
		return list;
	}

}
