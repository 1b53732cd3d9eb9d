package com.velrevik.jiufang.base;

import android.os.Bundle;

/**
 * A screen that hosts fragments: sets its layout, puts the first fragment into the container on a
 * fresh start, then lets the subclass do the rest.
 */
public abstract class AppActivity extends BaseActivity {

    protected abstract int getTheContentViewId();

    protected abstract int getTheFragmentContentId();

    protected abstract BaseFragment getFirstFragment();

    protected abstract void initSomething(Bundle savedInstanceState);

    @Override
    protected int getContentViewId() {
        return getTheContentViewId();
    }

    @Override
    protected int getFragmentContentId() {
        return getTheFragmentContentId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getFragmentContentId(), getFirstFragment())
                    .commitNow();
        }
        initSomething(savedInstanceState);
    }
}
