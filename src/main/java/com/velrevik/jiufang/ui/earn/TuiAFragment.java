/*
 * A fragment whose only own part is its title resource, given to TitledFragment through
 * getTitleId(); newInstance() builds it without arguments.
 */
package com.velrevik.jiufang.ui.earn;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledFragment;

public class TuiAFragment extends TitledFragment {

    public static TuiAFragment newInstance() {
        return new TuiAFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.title_tuia;
    }
}
