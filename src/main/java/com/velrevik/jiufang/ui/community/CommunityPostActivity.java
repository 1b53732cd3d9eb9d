/*
 * Shows one post in full: avatar, name, the whole date, text, image grid, a block toggle and a
 * like toggle. The post arrives as a Parcelable extra set by actionStart. Block state lives in
 * BlackManager and like state in ThumbUpManager, both keyed by post id, so likes changed here are
 * what the feed shows once it rebinds on resume.
 */
package com.velrevik.jiufang.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.base.BaseActivity;
import com.velrevik.jiufang.pojo.CommunityPost;

public final class CommunityPostActivity extends BaseActivity {

    private static final String EXTRA_COMMUNITY_POST = "extra_post";

    private ImageView ivBack;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvBlack;
    private RecyclerView recyclerView;
    private LinearLayout thumbUp;
    private ImageView ivThumbUp;
    private TextView tvThumbUp;

    /**
     * CommunityPost must be Parcelable for putExtra to accept it. onCreate reads it back under the
     * same key.
     */
    public static void actionStart(Context context, CommunityPost post) {
        Intent intent = new Intent(context, CommunityPostActivity.class);
        intent.putExtra(EXTRA_COMMUNITY_POST, post);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_post);
        ivBack = findViewById(R.id.ivBack);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);
        thumbUp = findViewById(R.id.thumbUp);
        ivThumbUp = findViewById(R.id.ivThumbUp);
        tvThumbUp = findViewById(R.id.tvThumbUp);
        tvContent = findViewById(R.id.tvContent);
        recyclerView = findViewById(R.id.recyclerView);
        tvBlack = findViewById(R.id.tvBlack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Without the extra this is null and bindData throws, so the screen has to be started
        // through actionStart.
        CommunityPost post = intent.getParcelableExtra(EXTRA_COMMUNITY_POST);
        bindData(post);
    }

    private void bindData(CommunityPost post) {
        Glide.with(this).load(post.avatar).into(ivAvatar);
        // Drops the first three characters of the name, as the list does, but the date is shown
        // whole.
        tvName.setText(post.name.substring(3));
        tvTime.setText(post.date);
        tvContent.setText(post.content);
        // The label shows the current block state. Each tap flips the id in BlackManager and
        // relabels, and the screen stays open.
        tvBlack.setText(getString(BlackManager.isBlack(post.id) ? R.string.been_black : R.string.do_black));
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isBlack = !BlackManager.isBlack(post.id);
                if (isBlack) {
                    BlackManager.add(post.id);
                } else {
                    BlackManager.remove(post.id);
                }
                tvBlack.setText(getString(isBlack ? R.string.been_black : R.string.do_black));
            }
        });


        tvThumbUp.setText("" + ThumbUpManager.getCount(post.id));
        ivThumbUp.setSelected(ThumbUpManager.isThumbUp(post.id));
        thumbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbUp(post);
            }
        });

        CommunityImageAdapter adapter = new CommunityImageAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // No avatar fallback is added here, so a null image list leaves the grid empty.
        adapter.setData(post.images);
    }

    /**
     * Same toggle as in the feed adapter: for example, count 40 not liked becomes 41 and liked.
     * With no adapter to rebind, the icon's selected state is set directly.
     */
    private void thumbUp(CommunityPost post) {
        boolean isThumbUp = !ThumbUpManager.isThumbUp(post.id);
        int count = ThumbUpManager.getCount(post.id);
        if (isThumbUp) {
            count++;
        } else {
            count--;
        }
        ThumbUpManager.thumbUp(post.id, isThumbUp);
        ThumbUpManager.setCount(post.id, count);
        tvThumbUp.setText("" + count);
        ivThumbUp.setSelected(isThumbUp);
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
