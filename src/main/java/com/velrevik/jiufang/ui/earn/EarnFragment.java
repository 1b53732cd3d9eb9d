/*
 * The earn tab: a titled tab showing only tab_earn, created through newInstance().
 */
package com.velrevik.jiufang.ui.earn;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledFragment;

public class EarnFragment extends TitledFragment {

    public static EarnFragment newInstance() {
        return new EarnFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.tab_earn;
    }
}
