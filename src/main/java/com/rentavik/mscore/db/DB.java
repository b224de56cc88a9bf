/*
 * SQLite helper for sport_app.db at version 1, defining a URL-to-file-path cache table and a
 * stream table keyed by url_prev with a loaded flag. onCreate builds both tables inside one
 * transaction. onUpgrade does nothing, so raising db_ver leaves existing tables unchanged.
 */
package com.rentavik.mscore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentavik.mscore.utils.C;

public class DB extends SQLiteOpenHelper{

    public static final String db_name = "sport_app.db";
    public static final int db_ver = 1;

    public static final String t_cache = "bh_cache";
	/**
	 * url is the primary key, so a second insert of the same URL fails; DBUtil.setCachePath relies
	 * on that failure to switch to an update.
	 */
	public static final String c_cache = "create table " + t_cache + "(" +
            "url\t\t\ttext not null, " +
            "url_path\t\ttext not null," +
            "insert_date\tinteger," +
            "primary key(url)" +
            ")";


    public static final String T_STREAM = "msc_stream";
    /**
     * url_prev is the primary key, which lets DBUtil.Prev_insertPrevPath fall back to an update
     * for a repeated preview URL.
     */
    public static final String C_STREAM = "create table " + T_STREAM + "(" +
            "url_prev\t\ttext not null," +
            "path \t\t\ttext," +
            "loaded \t\tinteger not null default 0," +
            "insert_date\tinteger," +
            "primary key(url_prev)" +
            ")";
	
	public DB(Context context) {
		super(context, db_name , null, db_ver);
	}

	@Override   
	public void onCreate(SQLiteDatabase database) {
        try{
        C.trace("mulai create");

        database.beginTransaction();
            database.execSQL(c_cache);
            database.execSQL(C_STREAM);
        database.setTransactionSuccessful();
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            // If setTransactionSuccessful was not reached, this rolls back, so a failure in either
            // create statement leaves neither table; the exception is only printed.
            database.endTransaction();
        }
        C.trace("selesai create");
	}

	@Override   
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
