package com.velrevik.jiufang.ui.mine;

import java.util.ArrayList;

/**
 * The data of transfer/info: the withdrawal options and the invited friends.
 */
public class TranInfo {
    private ArrayList<Type_list> type_list;
    private ArrayList<Invite_list> invite_list;

    public ArrayList<Type_list> getType_list() {
        return type_list;
    }

    public ArrayList<Invite_list> getInvite_list() {
        return invite_list;
    }
}
