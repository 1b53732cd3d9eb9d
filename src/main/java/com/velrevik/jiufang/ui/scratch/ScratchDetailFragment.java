/*
 * Scratch-tab fragment whose title TitledFragment reads from getTitleId; newInstance is its
 * no-argument factory.
 */
package com.velrevik.jiufang.ui.scratch;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledFragment;

public class ScratchDetailFragment extends TitledFragment {

    public static ScratchDetailFragment newInstance() {
        return new ScratchDetailFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.tab_scratch;
    }
}
