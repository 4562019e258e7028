package com.talvevio.vting.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.leancloud.chatkit.event.LCIMUnreadMsgEvent;

import com.base.library.ui.view.L;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.NotifyMessageModel;
import com.talvevio.vting.model.event.NotifyMsgReadEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification rows in vting.db. Every query except getNotifyModel is limited to rows whose
 * receiverId equals the current user's id.
 */
public class NotifyMessageDao {

    public static final String TABLE_NAME = "tb_notify";
    public static final String COLUMN_ID  = "id";
    public static final String COLUMN_READ  = "read";
    public static final String COLUMN_TIME  = "time";
    public static final String COLUMN_STATUS= "status";
    public static final String COLUMN_CREATOR_ID = "creatorId";//创建人id
    public static final String COLUMN_APPLICATE_NAME = "applicantName";//加入申请
    public static final String COLUMN_APPLICATE_ID = "applicantId";//加入申请
    public static final String COLUMN_GROUP_NAME = "groupName";
    public static final String COLUMN_GROUP_ID = "groupId";
    public static final String COLUMN_POST_ID = "postId";
    public static final String COLUMN_COMMENT = "comment";
    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_IMG_PREVIEW = "imagePreview";

    public static final String COLUMN_AVATAR = "avatar";
    public static final String COLUMN_USER_NAME = "userName";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_ALERT = "alert";
    public static final String COLUMN_GREEN_COMMENT = "greenComment";
    public static final String COLUMN_RECEIVER_ID = "receiverId";

    private DBHelper dbHelper;
    /**
     * Per-instance lock. It serialises only calls on the same NotifyMessageDao, and getNotifyList
     * does not take it.
     */
    private Object mObject = new Object();

    public NotifyMessageDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * receiverId comes from the logged-in user, not from the model. A message with an existing id
     * replaces the old row, including its read flag.
     */
    public void insert(NotifyMessageModel NotifyMessageModel) {
        synchronized (mObject) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db.isOpen()) {
                db.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_ID, NotifyMessageModel.id);
                contentValues.put(COLUMN_READ, NotifyMessageModel.read);
                contentValues.put(COLUMN_TIME, NotifyMessageModel.time);
                contentValues.put(COLUMN_STATUS, NotifyMessageModel.status);
                contentValues.put(COLUMN_ALERT, NotifyMessageModel.alert);
                contentValues.put(COLUMN_USER_ID, NotifyMessageModel.userId);
                contentValues.put(COLUMN_USER_NAME, NotifyMessageModel.userName);
                contentValues.put(COLUMN_AVATAR, NotifyMessageModel.avatar);
                contentValues.put(COLUMN_IMG_PREVIEW, NotifyMessageModel.imagePreview);
                contentValues.put(COLUMN_TYPE, NotifyMessageModel.type);
                contentValues.put(COLUMN_COMMENT, NotifyMessageModel.comment);
                contentValues.put(COLUMN_POST_ID, NotifyMessageModel.postId);
                contentValues.put(COLUMN_GROUP_ID,NotifyMessageModel.groupId );
                contentValues.put(COLUMN_GROUP_NAME, NotifyMessageModel.groupName);

                contentValues.put(COLUMN_APPLICATE_ID, NotifyMessageModel.applicantId);
                contentValues.put(COLUMN_APPLICATE_NAME, NotifyMessageModel.applicantName);
                contentValues.put(COLUMN_CREATOR_ID, NotifyMessageModel.creatorId);
                contentValues.put(COLUMN_GREEN_COMMENT, NotifyMessageModel.greenComment);
                contentValues.put(COLUMN_RECEIVER_ID,  VTApplication.getInstance().getUser_2().id);
                db.replace(TABLE_NAME, null, contentValues);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
        // Posted after the lock is released, and it is posted even when the database was closed
        // and nothing was written.
        EventBus.getDefault().post(new LCIMUnreadMsgEvent(0));
    }

    /**
     * Takes the first row of the whole table, for any receiver. The result is never null: all
     * fields stay unset when the table is empty.
     */
    public NotifyMessageModel getNotifyModel() {
        NotifyMessageModel  NotifyMessageModel = new NotifyMessageModel ();
        synchronized (mObject) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()){
                Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
                if (cursor.moveToFirst()) {
                    NotifyMessageModel.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                    NotifyMessageModel.read = cursor.getInt(cursor.getColumnIndex(COLUMN_READ));
                    NotifyMessageModel.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
                    NotifyMessageModel.status = cursor.getString(cursor.getColumnIndex(COLUMN_STATUS));
                    NotifyMessageModel.creatorId = cursor.getString(cursor.getColumnIndex(COLUMN_CREATOR_ID));
                    NotifyMessageModel.applicantName = cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATE_NAME));
                    NotifyMessageModel.applicantId  = cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATE_ID));
                    NotifyMessageModel.groupName = cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_NAME));
                    NotifyMessageModel.groupId = cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_ID));
                    NotifyMessageModel.postId = cursor.getString(cursor.getColumnIndex(COLUMN_POST_ID));
                    NotifyMessageModel.comment = cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT));
                    NotifyMessageModel.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));

                    NotifyMessageModel.imagePreview = cursor.getString(cursor.getColumnIndex(COLUMN_IMG_PREVIEW));

                    NotifyMessageModel.avatar = cursor.getString(cursor.getColumnIndex(COLUMN_AVATAR));
                    NotifyMessageModel.userName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
                    NotifyMessageModel.userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));
                    NotifyMessageModel.alert = cursor.getString(cursor.getColumnIndex(COLUMN_ALERT));
                    NotifyMessageModel.greenComment = cursor.getString(cursor.getColumnIndex(COLUMN_GREEN_COMMENT));
                } else {
                    cursor.close();
                }
            }
        }
        return NotifyMessageModel;
    }

    public List<NotifyMessageModel> getNotifyList(int offset, int limit) {
        L.e("TAG","-------------------------------------------------------------------------------");
        List<NotifyMessageModel> list = new ArrayList<>();
        // Newest first. offset 20 with limit 10 asks for the 21st to 30th most recent messages of
        // the current user.
        String sql = "select * from " + TABLE_NAME + " where "+COLUMN_RECEIVER_ID +" = "+ VTApplication.getInstance().getUser_2().id+" order by time desc" + " limit " + limit + " offset " + offset;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db.isOpen()) {
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {

                NotifyMessageModel NotifyMessageModel = new NotifyMessageModel();
                NotifyMessageModel.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                NotifyMessageModel.read = cursor.getInt(cursor.getColumnIndex(COLUMN_READ));
                NotifyMessageModel.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
                NotifyMessageModel.status = cursor.getString(cursor.getColumnIndex(COLUMN_STATUS));
                NotifyMessageModel.creatorId = cursor.getString(cursor.getColumnIndex(COLUMN_CREATOR_ID));
                NotifyMessageModel.applicantName = cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATE_NAME));
                NotifyMessageModel.applicantId  = cursor.getString(cursor.getColumnIndex(COLUMN_APPLICATE_ID));
                NotifyMessageModel.groupName = cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_NAME));
                NotifyMessageModel.groupId = cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_ID));
                NotifyMessageModel.postId = cursor.getString(cursor.getColumnIndex(COLUMN_POST_ID));
                NotifyMessageModel.comment = cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT));
                NotifyMessageModel.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));

                NotifyMessageModel.imagePreview = cursor.getString(cursor.getColumnIndex(COLUMN_IMG_PREVIEW));

                NotifyMessageModel.avatar = cursor.getString(cursor.getColumnIndex(COLUMN_AVATAR));
                NotifyMessageModel.userName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
                NotifyMessageModel.userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));
                NotifyMessageModel.alert = cursor.getString(cursor.getColumnIndex(COLUMN_ALERT));
                NotifyMessageModel.greenComment = cursor.getString(cursor.getColumnIndex(COLUMN_GREEN_COMMENT));


                list.add(NotifyMessageModel);
            }
        }
        return list;
    }

    public void delete(String id){
        synchronized (mObject){
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                // Both the id and the receiver must match, so another user's row with the same id
                // is left untouched. The user id is turned into a String by + "". A null id makes
                // the argument binding throw.
                String[] whereArgs = { id,VTApplication.getInstance().getUser_2().id+""};
                db.delete(TABLE_NAME, COLUMN_ID+"= ? and "+COLUMN_RECEIVER_ID +" = ? ", whereArgs);
            }
        }
    }

    /**
     * Marks one of the current user's messages as read. Both events are posted outside the lock,
     * even when no row matched.
     */
    public void setReaded(String id) {
        synchronized (mObject){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                String[] whereArgs = { id,VTApplication.getInstance().getUser_2().id+""};
                db.execSQL("update " + TABLE_NAME + " set " + COLUMN_READ + "  = 1" + " where " + COLUMN_ID + " = ? and "+COLUMN_RECEIVER_ID +" = ? ",whereArgs);
            }
        }
        EventBus.getDefault().post(new LCIMUnreadMsgEvent(0));
        EventBus.getDefault().post(new NotifyMsgReadEvent(id));
    }
    /**
     * Marks all of the current user's messages as read. Other users' rows are left unchanged.
     */
    public void setAllRead(){
        synchronized (mObject){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                db.execSQL("update " + TABLE_NAME + " set " + COLUMN_READ + "  = 1" + " where "+COLUMN_RECEIVER_ID +" = "+ VTApplication.getInstance().getUser_2().id);
            }
        }
        EventBus.getDefault().post(new LCIMUnreadMsgEvent(0));
    }
    public int getUnRadCount(){

        try {
            synchronized (mObject){
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (db.isOpen()) {
                    // The count is aliased as "read", so it is read back through COLUMN_READ. A
                    // COUNT query always yields one row.
                    Cursor cursor = db.rawQuery("select count (*) as " + COLUMN_READ + " from " + TABLE_NAME + " where " + COLUMN_READ + " = 0"+" and " + COLUMN_RECEIVER_ID + " = "+ VTApplication.getInstance().getUser_2().id , null);
                    if (cursor.moveToNext()) {
                        return cursor.getInt(cursor.getColumnIndex(COLUMN_READ));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Removes only the current user's rows. Other receivers' messages stay.
     */
    public void deleteAll(){
        synchronized (mObject){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                db.execSQL("delete from " + TABLE_NAME + " where "+COLUMN_RECEIVER_ID +" = "+ VTApplication.getInstance().getUser_2().id);
            }
        }
    }
}
