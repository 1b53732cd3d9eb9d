/*
 * An immutable bookkeeping row as DatabaseManager reads it: the row id, the amount, and its time
 * in epoch milliseconds, which the monthly query filters and sorts on.
 */
package com.velrevik.jiufang.database.table;

/**
 * 一笔记账
 */
public class Entry {

    private final long id;
    private final double money;
    private final long time;

    public Entry(long id, double money, long time) {
        this.id = id;
        this.money = money;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public long getTime() {
        return time;
    }
}
