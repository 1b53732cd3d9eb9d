package com.velrevik.jiufang.ui.mine;

/**
 * One invited friend of transfer/info; is_finish is 1 once that friend counts as invited.
 */
public class Invite_list {
    private int is_finish;

    public int getIs_finish() {
        return is_finish;
    }
}
