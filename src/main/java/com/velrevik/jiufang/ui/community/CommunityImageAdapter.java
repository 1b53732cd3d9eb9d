/*
 * Shows a list of image URLs, one Glide-loaded ImageView per item, for the grids in the feed rows
 * and on the post detail screen.
 */
package com.velrevik.jiufang.ui.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevik.jiufang.R;

import java.util.ArrayList;
import java.util.List;

public final class CommunityImageAdapter extends RecyclerView.Adapter<CommunityImageAdapter.ImageHolder> {

    private final List<String> images = new ArrayList<>();

    /**
     * Copies the URLs into its own list and redraws everything. A null or empty argument clears
     * the grid.
     */
    public void setData(List<String> images) {
        this.images.clear();
        if (images != null && !images.isEmpty()) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_community_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Glide loads into the holder's view and replaces any earlier request on that view, so a
        // recycled item shows the new URL.
        String image = images.get(position);
        Glide.with(holder.ivImage.getContext()).load(image).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the image view once for each inflated item.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }

}
