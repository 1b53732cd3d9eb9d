package com.velrevik.jiufang.ui.mine;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledActivity;

/**
 * The common-questions screen of the mine tab: a title with a back button.
 */
public class QuestionActivity extends TitledActivity {

    @Override
    protected int getTitleId() {
        return R.string.mine_question;
    }
}
