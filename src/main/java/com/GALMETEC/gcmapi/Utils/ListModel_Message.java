/*
 * Holds one message's subject, body text and date as strings, set and read through plain setters
 * and getters.
 */
package com.GALMETEC.gcmapi.Utils;

public class ListModel_Message {
    /**
     * Each field starts as an empty string, so a getter returns "" rather than null until its
     * setter runs.
     */
    private String Subject = "", Message = "", Date = "";

    public void setSubject(String subject) {
        Subject = subject;
    }
    public void setMessage(String message) {
        Message = message;
    }
    public void setDate(String date) {
        Date = date;
    }

    public String getSubject() {
        return Subject;
    }
    public String getMessage() {
        return Message;
    }
    public String getDate() {
        return Date;
    }
}
