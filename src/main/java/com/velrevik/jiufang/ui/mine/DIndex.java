package com.velrevik.jiufang.ui.mine;

/**
 * The data of dividend/index. MineFragment only checks that it parsed and reads the user object
 * from the JSON itself, so no field is mapped.
 */
public class DIndex {
}
