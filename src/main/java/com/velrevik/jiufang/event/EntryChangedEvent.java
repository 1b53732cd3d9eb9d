/*
 * Carries the Calendar of the month now to be viewed; the reference is stored as given.
 */
package com.velrevik.jiufang.event;

import java.util.Calendar;

/**
 * 要查看的月份变了
 */
public class EntryChangedEvent {

    private final Calendar calendar;

    public EntryChangedEvent(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
