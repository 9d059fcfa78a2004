/*
 * Plain holder for one stored message: id, title, body and date text. The three-argument
 * constructor leaves the id at its default of 0 and is used before insertion, when SQLite assigns
 * the id. The four-argument constructor and the setters fill every field from a database row.
 */
package com.GALMETEC.gcmapi.DB;

public class GCMSMS_db {

    // fields
    int _SMSID;
    String _MessageTitle;
    String _Message;
    /**
     * The date is a day-month-year string built by MyGcmListenerService without zero padding.
     */
    String _Date;


    // Empty constructor
    public GCMSMS_db() {

    }

    // constructor
    public GCMSMS_db(int SMSID, String MessageTitle, String Message, String Date) {
        this._SMSID = SMSID;
        this._MessageTitle = MessageTitle;
        this._Message = Message;
        this._Date = Date;
    }

    // constructor
    public GCMSMS_db(String MessageTitle, String Message, String Date) {
        this._MessageTitle = MessageTitle;
        this._Message = Message;
        this._Date = Date;
    }


    // getting ID
    public int getSMSID() {
        return this._SMSID;
    }

    // setting id
    public void setSMSID(int SMSID) {
        this._SMSID = SMSID;
    }


    // getting title
    public String getMessageTitle() {
        return this._MessageTitle;
    }

    // setting title
    public void setMessageTitle(String MessageTitle) {
        this._MessageTitle = MessageTitle;
    }

    // getting message
    public String getMessage() {
        return this._Message;
    }

    // setting message
    public void setMessage(String Message) {
        this._Message = Message;
    }


    // getting date
    public String getDate() {
        return this._Date;
    }

    // setting date
    public void setDate(String Date) {
        this._Date = Date;
    }

}
