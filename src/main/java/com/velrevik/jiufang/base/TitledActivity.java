/*
 * Builds a plain screen from the shared activity_titled layout. onCreate sets the layout, writes
 * getTitleId() into tv_title and getTextId() into tv_text when it is not 0, and makes tv_back
 * finish the activity. A subclass that returns its own layout still needs tv_title and tv_back in
 * it, since both are looked up unconditionally.
 */
package com.velrevik.jiufang.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrevik.jiufang.R;

/**
 * A simple screen: a title bar with a back button over a text.
 */
public abstract class TitledActivity extends BaseActivity {

    protected abstract int getTitleId();

    /**
     * The body text; 0 leaves it empty.
     */
    protected int getTextId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentViewId() is called, not the fixed layout, so an override such as
        // LotteryActivity's swaps the layout and keeps the title and back wiring.
        setContentView(getContentViewId());
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleId());
        // Resource id 0 does not exist, so the call is skipped and tv_text keeps what the layout
        // gives it.
        if (getTextId() != 0) {
            ((TextView) findViewById(R.id.tv_text)).setText(getTextId());
        }
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_titled;
    }

    @Override
    protected int getFragmentContentId() {
        // No fragment container; the layout is set directly in onCreate.
        return 0;
    }
}
