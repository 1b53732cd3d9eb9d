package com.velrevik.jiufang.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. Activities that set their layout themselves return 0 from both methods.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getContentViewId();

    protected abstract int getFragmentContentId();
}
