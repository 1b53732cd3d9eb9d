/*
 * A tab showing only the title_egg title; newInstance() gives a fresh instance.
 */
package com.velrevik.jiufang.ui.earn;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledFragment;

public class EggFragment extends TitledFragment {

    public static EggFragment newInstance() {
        return new EggFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.title_egg;
    }
}
