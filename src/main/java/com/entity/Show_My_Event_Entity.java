package com.entity;

/**
 * One calendar entry, filled by DatabaseHandler.ShowAllDataForCalender from a note: its date id
 * and the date part of it.
 */
public class Show_My_Event_Entity {

    String dateid;
    String holiday_start;
    String holiday_end;
    String time;

    public String getDateid() {
        return dateid;
    }

    public void setDateid(String dateid) {
        this.dateid = dateid;
    }

    public void setHoliday_start(String holiday_start) {
        this.holiday_start = holiday_start;
    }

    public void setHoliday_end(String holiday_end) {
        this.holiday_end = holiday_end;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
