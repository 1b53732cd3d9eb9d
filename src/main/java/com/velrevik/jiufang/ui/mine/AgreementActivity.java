/*
 * A TitledActivity that supplies two string resources, the title and the body text, through
 * getTitleId() and getTextId().
 */
package com.velrevik.jiufang.ui.mine;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends TitledActivity {

    @Override
    protected int getTitleId() {
        return R.string.agreement_title;
    }

    @Override
    protected int getTextId() {
        return R.string.agreement_text;
    }
}
