/*
 * Word-tab fragment titled through TitledFragment; MainActivity shows it as the default tab in
 * normal mode.
 */
package com.velrevik.jiufang.ui.word;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledFragment;

public class WordFragment extends TitledFragment {

    public static WordFragment newInstance() {
        return new WordFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.tab_word;
    }
}
