/*
 * Opens the local "Pelvolio.db" database at schema version 2 and creates only the statistic table
 * on first use. Upgrading an older file to version 2, or any downgrade, drops all five known
 * tables and recreates the statistic table, so stored rows are lost. getWritableDatabase returns
 * null instead of throwing when opening fails.
 */
package com.pelvolio.sdk.core.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "Pelvolio.db";
    public static final int DB_VERSION_1 = 1;
    public static final int DB_VERSION_2 = 2;
    /**
     * SQLiteOpenHelper compares VERSION with the version stored in the file to choose between
     * onCreate, onUpgrade and onDowngrade.
     */
    public static final int VERSION = DB_VERSION_2;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DBConstant.TableCreateFactory.createTable(db, DBConstant.TABLE_STATISTIC_LIST);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();
            boolean needSetVersion = false;
            // onUpgrade runs only when oldVersion is below VERSION, so with VERSION at 2 the loop
            // always reaches DB_VERSION_2. Starting from version 1, i=1 falls to default and i=2
            // rebuilds the tables.
            for (int i = oldVersion; i <= VERSION; i++) {
                switch (i) {
                    case DB_VERSION_2:
                        needSetVersion = updateToVersion2(db);
                        break;
                    default:
                        break;
                }
            }

            // The transaction is marked successful only after an upgrade step has run; otherwise
            // endTransaction in finally rolls everything back.
            if (needSetVersion) {
                db.setVersion(VERSION);

                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            // The rethrow passes the exception on unchanged, and finally still ends the
            // transaction.
            throw ex;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTalbes(db);
        onCreate(db);
    }

    private boolean updateToVersion2(SQLiteDatabase db) {
        dropTalbes(db);

        onCreate(db);
        return true;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Any Throwable raised while opening is printed and swallowed, so callers must check for a
        // null result.
        SQLiteDatabase sd = null;
        try {
            sd = super.getWritableDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sd;
    }

    private void dropTalbes(SQLiteDatabase db) {
        // IF EXISTS makes each drop do nothing when that table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + DBConstant.TABLE_PLAY_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + DBConstant.TABLE_RADIO_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + DBConstant.TABLE_RADIO_PLAY_ITEM);
        db.execSQL("DROP TABLE IF EXISTS " + DBConstant.TABLE_PLAY_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + DBConstant.TABLE_STATISTIC_LIST);
    }
}
