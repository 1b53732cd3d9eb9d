/*
 * Shows the privacy policy screen; TitledActivity builds it from the title and body string
 * resources returned here.
 */
package com.velrevik.jiufang.ui.mine;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.TitledActivity;

/**
 * 隐私政策
 */
public class PrivateMessageActivity extends TitledActivity {

    @Override
    protected int getTitleId() {
        return R.string.privacy_title;
    }

    @Override
    protected int getTextId() {
        return R.string.privacy_text;
    }
}
