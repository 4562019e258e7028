/*
 * Opens the app's own SQLite database, vting.db, at schema version 4 through a shared
 * SQLiteOpenHelper. A fresh install runs onCreate, which builds the notification table with all
 * its columns and a unique index on the message id. An existing older file runs onUpgrade instead,
 * which creates the city table and adds notification columns depending on the stored version.
 * deleteTableData empties any table by name.
 */
package com.talvevio.vting.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SqliteOpenHelper, 创建表, 升级表
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vting.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, passing the version stored in the
     * file as oldVersion.
     */
    private static final int DATABASE_VERSION = 4;

    private static DBHelper instance = null;

    /**
     * Lazily creates the shared helper from the application context, so it holds no Activity; the
     * public constructor can still build separate instances.
     */
    public static DBHelper getInstance(Context context) {
        if(instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static final String NOTIFY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            NotifyMessageDao.TABLE_NAME +
            " (" +
            NotifyMessageDao.COLUMN_ID             + " TEXT, "+
            NotifyMessageDao.COLUMN_READ           + " INTEGER, "+
            NotifyMessageDao.COLUMN_TIME           + " INTEGER, "+
            NotifyMessageDao.COLUMN_STATUS         + " TEXT, "+
            NotifyMessageDao.COLUMN_ALERT          + " TEXT, "+
            NotifyMessageDao.COLUMN_USER_ID        + " TEXT, "+
            NotifyMessageDao.COLUMN_USER_NAME      + " TEXT, "+
            NotifyMessageDao.COLUMN_AVATAR         + " TEXT, "+
            NotifyMessageDao.COLUMN_IMG_PREVIEW    + " TEXT, "+
            NotifyMessageDao.COLUMN_TYPE           + " TEXT, "+
            NotifyMessageDao.COLUMN_COMMENT        + " TEXT, "+
            NotifyMessageDao.COLUMN_POST_ID        + " TEXT, "+
            NotifyMessageDao.COLUMN_GROUP_ID       + " TEXT, "+
            NotifyMessageDao.COLUMN_GROUP_NAME     + " TEXT, "+
            NotifyMessageDao.COLUMN_APPLICATE_NAME + " TEXT, "+
            NotifyMessageDao.COLUMN_APPLICATE_ID   + " TEXT, "+
            NotifyMessageDao.COLUMN_GREEN_COMMENT  + " TEXT, "+
            NotifyMessageDao.COLUMN_RECEIVER_ID    + " TEXT, "+
            NotifyMessageDao.COLUMN_CREATOR_ID     + " TEXT);  ";


    /**
     * Makes COLUMN_ID unique, so inserting a second message with an id already stored fails the
     * unique constraint.
     */
    private static final String TABLE_NOTIFY_UNIQUE = "CREATE UNIQUE INDEX msgIndex ON " +
            NotifyMessageDao.TABLE_NAME + "(" + NotifyMessageDao.COLUMN_ID + ")";

   private static final String CITY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            CityDao.TABLE_NAME +
            " (" +
            CityDao.COUNTRY_CODE + " TEXT, " +
            CityDao.COUNTRY      + " TEXT, " +
            CityDao.STATE        + " TEXT, " +
            CityDao.CITY         + " TEXT, " +
            CityDao.COUNTRY_ZH   + " TEXT, " +
            CityDao.STATE_ZH     + " TEXT, " +
            CityDao.CITY_ZH      + " TEXT);";

    /**
     * The column is added without a type, which SQLite accepts; its values then keep whatever type
     * they are stored with.
     */
    private static final String ALERT_ADD_GREEN_COMMENT = "ALTER TABLE " +
            NotifyMessageDao.TABLE_NAME +
            " ADD " +
            NotifyMessageDao.COLUMN_GREEN_COMMENT
          ;

    private static final String ALERT_ADD_RECEIVER_ID = "ALTER TABLE " +
            NotifyMessageDao.TABLE_NAME +
            " ADD " +
            NotifyMessageDao.COLUMN_RECEIVER_ID
            ;



    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(NOTIFY_TABLE_CREATE);
        sqLiteDatabase.execSQL(TABLE_NOTIFY_UNIQUE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS lets this run on every upgrade without failing when the city
        // table is already present.
        sqLiteDatabase.execSQL(CITY_TABLE_CREATE);

        // From version 2 both columns are added, and from version 3 only the receiver id. The
        // cases do not fall through, so case 2 lists the receiver id itself. Any other old version
        // gets only the city table; for example, a file at version 2 opened as version 4 gets both
        // ALTERs.
        switch (oldVersion){
            case 2:
                sqLiteDatabase.execSQL(ALERT_ADD_GREEN_COMMENT);
                sqLiteDatabase.execSQL(ALERT_ADD_RECEIVER_ID);
                break;
            case 3:
                sqLiteDatabase.execSQL(ALERT_ADD_RECEIVER_ID);
                break;
            default:
                break;
        }

    }

    /**
     * Deletes every row of the named table (the where clause is null) and closes the writable
     * handle; a later getWritableDatabase call on this helper opens it again.
     */
    public void deleteTableData(String table) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete(table, null, null);
        sqLiteDatabase.close();
    }

}
