/*
 * Screen for writing a post and picking one tag. Commit clears the input, shows a success toast
 * and closes the screen; this code never reads or stores the text or the chosen tag. Cancel just
 * closes the screen.
 */
package com.velrevik.jiufang.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.BaseActivity;

public final class WritePostActivity extends BaseActivity {

    private TextView tvCancel;
    private TextView tvCommit;
    private EditText etInput;
    private LinearLayout tagLayout;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WritePostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_post);
        tvCancel = findViewById(R.id.tvCancel);
        tvCommit = findViewById(R.id.tvCommit);
        etInput = findViewById(R.id.etInput);
        tagLayout = findViewById(R.id.tagLayout);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
                Toast.makeText(getApplicationContext(), getString(R.string.commit_post_success), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // Runs after setContentView, so the tag views from the layout already exist.
        bindTags();
    }

    /**
     * Gives each child of tagLayout a click listener that makes it the only selected tag. For
     * example, tapping the third tag after the first clears the first and selects the third. Only
     * children present when onCreate runs get listeners.
     */
    private void bindTags() {
        int count = tagLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = tagLayout.getChildAt(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unselectAll();
                    child.setSelected(true);
                }
            });
        }
    }

    /**
     * Clears the selection on every current child. It runs before the tapped tag is selected, so
     * at most one tag stays selected.
     */
    private void unselectAll() {
        int count = tagLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = tagLayout.getChildAt(i);
            child.setSelected(false);
        }
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
