/*
 * Carries the Calendar of the month whose entries were reloaded; the reference is stored as given.
 */
package com.velrevik.jiufang.event;

import java.util.Calendar;

/**
 * 某月的记账已重新载入
 */
public class EntryUpdateEvent {

    private final Calendar calendar;

    public EntryUpdateEvent(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
