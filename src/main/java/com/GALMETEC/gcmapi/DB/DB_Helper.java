/*
 * SQLite helper for database "HGS", which holds one table, HGS_SMS, of received messages with an
 * autoincrement id, title, body and a text date. The GCM service inserts rows through addSMessage.
 * The fragments read all rows newest-first with getAllMessage and address a message by its
 * position in that list, so the sort order is shared state between them. Methods open the database
 * on demand and leave closing the helper to the caller. At schema version 1, onUpgrade drops and
 * recreates the table, discarding stored messages.
 */
package com.GALMETEC.gcmapi.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DB_Helper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "HGS";
    // Message table name
    private static final String TABLE_GCMSMS = "HGS_SMS";
    // Message Table Columns names
    private static final String KEY_SMSID = "SmsId";
    private static final String KEY_MESSAGETITLE = "MessageTitle";
    private static final String KEY_MESSAGE = "Message";
    private static final String KEY_DATE = "Date";



    public DB_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order SmsId, MessageTitle, Message, Date matters because getAllMessage reads
        // the columns of SELECT * by index 0 to 3.
        String CREATE_GSMSMS_TABLE = "CREATE TABLE " + TABLE_GCMSMS + "("
                + KEY_SMSID + " INTEGER PRIMARY KEY   AUTOINCREMENT,"
                + KEY_MESSAGETITLE + " TEXT," + KEY_MESSAGE + " TEXT,"
                + KEY_DATE + " TEXT" + ")";
        db.execSQL(CREATE_GSMSMS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GCMSMS);

        // Create tables again
        onCreate(db);
    }

    // Adding new message
    public void addSMessage(GCMSMS_db smsl) {
        // SmsId is never put, so SQLite assigns the next AUTOINCREMENT id and any id in smsl is
        // ignored; the row id returned by insert (-1 on failure) is discarded.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGETITLE, smsl.getMessageTitle());
        values.put(KEY_MESSAGE, smsl.getMessage());
        values.put(KEY_DATE, smsl.getDate());
        // Inserting Row
        db.insert(TABLE_GCMSMS, null, values);
    }


    // Getting All Messages, newest first
    public List<GCMSMS_db> getAllMessage() {
        List<GCMSMS_db> sList = new ArrayList<GCMSMS_db>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_GCMSMS + " ORDER BY " + KEY_SMSID + " DESC";
        // Descending id means position 0 is the most recently inserted row, and
        // Fragment_Single_Messages relies on this same order to turn a list position back into a
        // message.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GCMSMS_db sl = new GCMSMS_db();

                // The INTEGER id is read as text and parsed, so a stored 12 comes back as "12" and
                // then 12.
                sl.setSMSID(Integer.parseInt(cursor.getString(0)));
                sl.setMessageTitle(cursor.getString(1));
                sl.setMessage(cursor.getString(2));
                sl.setDate(cursor.getString(3));


                // Adding message to list
                sList.add(sl);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database stays open until the caller closes the
        // helper.
        cursor.close();
        // return message list
        return sList;
    }


    // Getting single Message
    GCMSMS_db getMessage(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_GCMSMS, new String[]{KEY_SMSID,
                        KEY_MESSAGETITLE, KEY_MESSAGE, KEY_DATE}, KEY_SMSID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // If no row has this id, moveToFirst returns false and the getString calls below throw
        // CursorIndexOutOfBoundsException.
        if (cursor != null)
            cursor.moveToFirst();
        GCMSMS_db message = new GCMSMS_db(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3));
        // return message
        return message;
    }
    // Getting Message count
    public int getMessageCount() {
        // Counts rows by loading every row and taking the cursor's getCount.
        String countQuery = "SELECT  * FROM " + TABLE_GCMSMS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
    
    /**
     * Deletes all rows but keeps the table; AUTOINCREMENT keeps its counter in sqlite_sequence, so
     * new ids continue above the highest id used before.
     */
    public void DeleteAllTables(){
    	 SQLiteDatabase db = this.getWritableDatabase();
    	 
    	 String DeleteQuery = "DELETE FROM " + TABLE_GCMSMS;
    	 db.execSQL(DeleteQuery);
    }


}
