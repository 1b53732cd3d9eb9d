/*
 * Money-detail screen of the note section, titled through TitledActivity from the string resource
 * returned here.
 */
package com.velrevik.jiufang.ui.note;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledActivity;

public class MoneyDetailActivity extends TitledActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_money_detail;
    }
}
