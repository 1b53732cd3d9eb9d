/*
 * Binds the community feed list. Each row shows the avatar, a trimmed name and time, the text, a
 * three-column image grid and a like toggle. Like state and counts are read from and written to
 * ThumbUpManager, not the post, so the feed and the detail screen show the same numbers. Tapping a
 * row opens CommunityPostActivity with that post. setData replaces the whole list and addData
 * appends a page.
 */
package com.velrevik.jiufang.ui.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.pojo.CommunityPost;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public final class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.CommunityHolder> {

    private List<CommunityPost> data = new ArrayList<>();

    /**
     * Copies the given posts into the adapter's own list, so later changes to the caller's list
     * don't show until the next call. A null or empty argument leaves the list empty.
     */
    public void setData(List<CommunityPost> data) {
        this.data.clear();
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The argument must not be null, since addAll throws on null. An empty page changes nothing
     * but still redraws.
     */
    public void addData(List<CommunityPost> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_community, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityHolder holder, int position) {
        final CommunityPost post = data.get(position);
        Glide.with(holder.ivAvatar.getContext()).load(post.avatar).into(holder.ivAvatar);
        // Drops the first three characters of the name and the first seven of the date. Shorter
        // strings throw StringIndexOutOfBoundsException.
        holder.tvName.setText(post.name.substring(3));
        holder.tvTime.setText(post.date.substring(7));
        holder.tvContent.setText(post.content);

        holder.tvThumbUp.setText("" + ThumbUpManager.getCount(post.id));
        holder.ivThumbUp.setSelected(ThumbUpManager.isThumbUp(post.id));
        holder.thumbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbUp(holder, post);
            }
        });

        CommunityImageAdapter adapter = new CommunityImageAdapter();
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 3));
        holder.recyclerView.setAdapter(adapter);
        // A post without images gets a one-item list holding its avatar URL. This is written into
        // the post object itself, so later binds of the same post reuse it.
        if (post.images == null) {
            post.images = new ArrayList<>();
            post.images.add(post.avatar);
        }
        adapter.setData(post.images);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityPostActivity.actionStart(holder.itemView.getContext(), post);
            }
        });
    }

    /**
     * Flips the like state and moves the count by one. For example, 12 and not liked becomes 13
     * and liked, and a second tap returns it to 12. notifyDataSetChanged then rebinds every row,
     * and that rebind is what updates the icon's selected state.
     */
    private void thumbUp(CommunityHolder holder, CommunityPost post) {
        boolean isThumbUp = !ThumbUpManager.isThumbUp(post.id);
        int count = ThumbUpManager.getCount(post.id);
        if (isThumbUp) {
            count++;
        } else {
            count--;
        }
        ThumbUpManager.setCount(post.id, count);
        ThumbUpManager.thumbUp(post.id, isThumbUp);
        holder.tvThumbUp.setText("" + count);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CommunityHolder extends RecyclerView.ViewHolder {

        private final CircleImageView ivAvatar;
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvContent;
        private final RecyclerView recyclerView;
        private final LinearLayout thumbUp;
        private final ImageView ivThumbUp;
        private final TextView tvThumbUp;

        public CommunityHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            thumbUp = itemView.findViewById(R.id.thumbUp);
            ivThumbUp = itemView.findViewById(R.id.ivThumbUp);
            tvThumbUp = itemView.findViewById(R.id.tvThumbUp);
            tvContent = itemView.findViewById(R.id.tvContent);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

}
