/*
 * A plain titled screen for the egg feature, with no body text.
 */
package com.velrevik.jiufang.ui.earn;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledActivity;

public class EggActivity extends TitledActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_egg;
    }
}
