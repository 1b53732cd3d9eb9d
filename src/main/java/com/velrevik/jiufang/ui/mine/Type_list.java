package com.velrevik.jiufang.ui.mine;

/**
 * One withdrawal option of transfer/info: its order type, amount in yuan, the finished invites it
 * needs and the times it may still be withdrawn.
 */
public class Type_list {
    private int type;
    private double money;
    private int need_invite;
    private int times;

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public int getNeed_invite() {
        return need_invite;
    }

    public int getTimes() {
        return times;
    }
}
