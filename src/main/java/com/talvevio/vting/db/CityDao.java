/*
 * Reads and writes rows of a city table that holds a country code plus country, state and city
 * names in two languages, and maps each row into a CityModel with all seven columns. The
 * constructor fetches one database handle from AssetsDBManager, and every query method uses that
 * handle. A query does nothing and returns an empty result when the handle is not open. Lookups
 * narrow step by step: getCountries gives one row per country, getState the states of a country
 * and getCity the cities of a state, while getCityModels(offset, limit) pages through every row.
 */
package com.talvevio.vting.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.platform.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
    /**
     * These column names are the source of each CityModel field, and DBHelper reuses them to build
     * the same table schema.
     */
    public static final String TABLE_NAME = "tb_city";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY = "country";
    public static final String STATE = "state";
    public static final String CITY = "city";
    public static final String COUNTRY_ZH = "country_zh";
    public static final String STATE_ZH = "state_zh";
    public static final String CITY_ZH = "city_zh";

    /**
     * Set once in the constructor and never opened or closed here, so the isOpen() checks decide
     * whether a call does anything.
     */
    private SQLiteDatabase mDataBase;
    /**
     * Lock object shared only by insert and the no-argument getCityModels; the other queries run
     * without it.
     */
    private Object mObject = new Object();

    /**
     * Initialises AssetsDBManager from the application instance, then keeps the handle it returns
     * for world_city.db.
     */
    public CityDao(Context context) {
        AssetsDBManager.initManager(VTApplication.getInstance());
        mDataBase = AssetsDBManager.getManager().getDatabase("world_city.db");
    }

    /**
     * Writes one CityModel inside its own transaction; nothing happens if the database is closed.
     */
    public void insert(CityModel cityModel) {
        synchronized (mObject) {
            if(mDataBase.isOpen()) {
                mDataBase.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put(COUNTRY_CODE, cityModel.countryCode);
                contentValues.put(COUNTRY, cityModel.country);
                contentValues.put(STATE, cityModel.state);
                contentValues.put(CITY, cityModel.city);
                contentValues.put(COUNTRY_ZH, cityModel.countryZh);
                contentValues.put(STATE_ZH, cityModel.stateZh);
                contentValues.put(CITY_ZH, cityModel.cityZh);
                // replace() is INSERT OR REPLACE, so it overwrites a row only when a unique or
                // primary key constraint conflicts and otherwise adds a new row. On an SQL error
                // it returns -1 instead of throwing, so endTransaction below is still reached.
                mDataBase.replace(TABLE_NAME, null, contentValues);
                // Marking success before endTransaction makes endTransaction commit; without it
                // the row would be rolled back.
                mDataBase.setTransactionSuccessful();
                mDataBase.endTransaction();
            }
        }
    }

    /**
     * Returns a new CityModel filled from the first row of the table. When the table is empty or
     * the database is closed, its fields keep their defaults, so the result is never null.
     */
    public CityModel getCityModels() {
        CityModel CityModel = new CityModel();
        synchronized (mObject) {

            List<CityModel> cityModels = new ArrayList<>();

            if(mDataBase.isOpen()) {
                Cursor cursor = mDataBase.rawQuery("select * from " + TABLE_NAME, null);
                if (cursor.moveToFirst()) {
                    CityModel.countryCode = cursor.getString(cursor.getColumnIndex(COUNTRY_CODE));
                    CityModel.country = cursor.getString(cursor.getColumnIndex(COUNTRY));
                    CityModel.state = cursor.getString(cursor.getColumnIndex(STATE));
                    CityModel.city = cursor.getString(cursor.getColumnIndex(CITY));
                    CityModel.countryZh = cursor.getString(cursor.getColumnIndex(COUNTRY_ZH));
                    CityModel.stateZh = cursor.getString(cursor.getColumnIndex(STATE_ZH));
                    CityModel.cityZh = cursor.getString(cursor.getColumnIndex(CITY_ZH));
                }
                cursor.close();
            }
        }
        return CityModel;
    }

    /**
     * Returns one row per country; unlike the other reads, it also tolerates a null handle.
     */
    public List<CityModel> getCountries() {
        List<CityModel> cityModels = new ArrayList<>();
        if (null != mDataBase && mDataBase.isOpen()) {
            // 'NULL' is a quoted text literal, so only rows whose country is the word NULL are
            // dropped. With SELECT * and GROUP BY country, SQLite returns one row per distinct
            // country and fills the other columns from one row of that group, so state and city
            // are only a sample.
            Cursor cursor = mDataBase.rawQuery("select *  from "+TABLE_NAME+" where country is not 'NULL'"+" group by country", null);
            // moveToNext starts before the first row and visits every row; an empty result leaves
            // the list empty.
            while (cursor.moveToNext()) {
                CityModel CityModel = new CityModel();
                CityModel.countryCode = cursor.getString(cursor.getColumnIndex(COUNTRY_CODE));
                CityModel.country = cursor.getString(cursor.getColumnIndex(COUNTRY));
                CityModel.state = cursor.getString(cursor.getColumnIndex(STATE));
                CityModel.city = cursor.getString(cursor.getColumnIndex(CITY));
                CityModel.countryZh = cursor.getString(cursor.getColumnIndex(COUNTRY_ZH));
                CityModel.stateZh = cursor.getString(cursor.getColumnIndex(STATE_ZH));
                CityModel.cityZh = cursor.getString(cursor.getColumnIndex(CITY_ZH));
                cityModels.add(CityModel);
            }
            cursor.close();
        }
        return cityModels;
    }


    /**
     * Lists one row per distinct state of the given country. country must not be null, because
     * replace() is called on it.
     */
    public List<CityModel> getState(String country) {
        // Single quotes in the value are doubled before it is placed between single quotes.
        // Doubling ' keeps the literal closed, for example O'Brien becomes O''Brien.
        String sql = "select * from "+TABLE_NAME +" where "+COUNTRY+" = '"+country.replace("'", "''")+"' and state is NOT 'NULL'"+" group by "+STATE;
        List<CityModel> cityModels = new ArrayList<>();
        if (mDataBase.isOpen()) {
            // Grouping by state gives one entry per distinct state within the country; city and
            // the other columns come from one row of each group.
            Cursor cursor = mDataBase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CityModel CityModel = new CityModel();
                CityModel.countryCode = cursor.getString(cursor.getColumnIndex(COUNTRY_CODE));
                CityModel.country = cursor.getString(cursor.getColumnIndex(COUNTRY));
                CityModel.state = cursor.getString(cursor.getColumnIndex(STATE));
                CityModel.city = cursor.getString(cursor.getColumnIndex(CITY));
                CityModel.countryZh = cursor.getString(cursor.getColumnIndex(COUNTRY_ZH));
                CityModel.stateZh = cursor.getString(cursor.getColumnIndex(STATE_ZH));
                CityModel.cityZh = cursor.getString(cursor.getColumnIndex(CITY_ZH));
                cityModels.add(CityModel);
            }
            cursor.close();
        }
        return cityModels;
    }

    /**
     * Lists one row per distinct city of the given state; state must not be null because replace()
     * is called on it. The filter is on the state name alone, so a state name found in two
     * countries yields the cities of both, and equal city names among them collapse into one row.
     */
    public List<CityModel> getCity(String state) {
        // Quotes are doubled as in getState, so Hawke's Bay becomes Hawke''s Bay.
        String sql = "select * from "+TABLE_NAME +" where "+STATE+" = '"+state.replace("'", "''")+"' and city is not 'NULL'"+" group by "+CITY;
        List<CityModel> cityModels = new ArrayList<>();
        if (mDataBase.isOpen()) {
            Cursor cursor = mDataBase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CityModel CityModel = new CityModel();
                CityModel.countryCode = cursor.getString(cursor.getColumnIndex(COUNTRY_CODE));
                CityModel.country = cursor.getString(cursor.getColumnIndex(COUNTRY));
                CityModel.state = cursor.getString(cursor.getColumnIndex(STATE));
                CityModel.city = cursor.getString(cursor.getColumnIndex(CITY));
                CityModel.countryZh = cursor.getString(cursor.getColumnIndex(COUNTRY_ZH));
                CityModel.stateZh = cursor.getString(cursor.getColumnIndex(STATE_ZH));
                CityModel.cityZh = cursor.getString(cursor.getColumnIndex(CITY_ZH));
                cityModels.add(CityModel);
            }
            cursor.close();
        }
        return cityModels;
    }

    /**
     * Pages through all rows sorted by country_code, descending. For offset 20 and limit 10 the
     * SQL ends in limit 10 offset 20 and returns the 21st to 30th rows; SQLite treats a negative
     * limit as no upper bound.
     */
    public List<CityModel> getCityModels(int offset, int limit) {
        List<CityModel> cityModels = new ArrayList<>();
        String sql = "select * from "+TABLE_NAME+" order by country_code desc" + " limit " + limit + " offset " + offset;
        if(mDataBase.isOpen()) {
            Cursor cursor = mDataBase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CityModel CityModel = new CityModel();
                CityModel.countryCode = cursor.getString(cursor.getColumnIndex(COUNTRY_CODE));
                CityModel.country = cursor.getString(cursor.getColumnIndex(COUNTRY));
                CityModel.state = cursor.getString(cursor.getColumnIndex(STATE));
                CityModel.city = cursor.getString(cursor.getColumnIndex(CITY));
                CityModel.countryZh = cursor.getString(cursor.getColumnIndex(COUNTRY_ZH));
                CityModel.stateZh = cursor.getString(cursor.getColumnIndex(STATE_ZH));
                CityModel.cityZh = cursor.getString(cursor.getColumnIndex(CITY_ZH));
                cityModels.add(CityModel);
            }
            cursor.close();
        }
        return cityModels;
    }

    /**
     * 特殊字符转义
     */
    public static String sqliteEscape(String keyWord) {
        // Slashes are doubled first so that the '/' added by the later steps is not doubled again.
        // For example, O'Neil_1 becomes O''Neil/_1 and a/b becomes a//b.
        keyWord = keyWord.replace("/", "//");
        keyWord = keyWord.replace("'", "''");
        keyWord = keyWord.replace("[", "/[");
        keyWord = keyWord.replace("]", "/]");
        keyWord = keyWord.replace("%", "/%");
        keyWord = keyWord.replace("&", "/&");
        keyWord = keyWord.replace("_", "/_");
        keyWord = keyWord.replace("(", "/(");
        keyWord = keyWord.replace(")", "/)");
        return keyWord;
    }

}
