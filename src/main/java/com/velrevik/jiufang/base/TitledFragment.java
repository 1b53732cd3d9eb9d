/*
 * A tab base that inflates the shared fragment_titled layout and writes getTitleId() into its
 * tv_title, so a subclass only names its title.
 */
package com.velrevik.jiufang.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrevik.jiufang.R;

/**
 * A tab that shows only its title (shared layout fragment_titled).
 */
public abstract class TitledFragment extends BaseFragment {

    protected abstract int getTitleId();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_titled;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTitleId());
    }

    @Override
    protected void init(View view) {
    }

    /**
     * Left empty, so the single call BaseFragment makes on first show does nothing here.
     */
    @Override
    protected void lazyLoad() {
    }
}
