/*
 * Binds a list of HotVideoListItemBean to item_tik_tok views and loads each item's pic into the
 * thumb image with Glide. onCreateViewHolder inflates the layout, VideoHolder finds the thumb view
 * once per holder, and onBindViewHolder reaches it through the static getThumbView.
 */
package com.zq.huolient.playerui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zq.huolient.R;
import com.zq.huolient.beans.HotVideoListItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Adapter for HotVideoListItemBean only. It reuses the item_tik_tok layout and binds just its
 * thumb image.
 */
public class HotVideoThumbAdapter extends RecyclerView.Adapter<HotVideoThumbAdapter.VideoHolder> {


    /**
     * The caller's list is kept as is, not copied. Changes to it show only after the matching
     * notify call.
     */
    public List<HotVideoListItemBean> videos;
    /**
     * Used both for inflating views and as Glide's context, so it must outlive the adapter's use.
     */
    public Context context;

    public HotVideoThumbAdapter(List<HotVideoListItemBean> videos, Context context) {
        this.videos = videos;
        this.context = context;


    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // position comes from the RecyclerView and stays below getItemCount, that is the list
        // size, as long as changes to the list are followed by their notify calls.
        HotVideoListItemBean arr = videos.get(position);
        // A recycled holder gets the new item's picture loaded over the old one, so no stale image
        // stays.
        Glide.with(this.context)
                .load(arr.getPic())
                .into(VideoHolder.getThumbView(holder));

    }


    @Override
    public int getItemCount() {
        // Reads the list's current size on each call, so items added to the caller's list count
        // only after a notify call.
        return videos.size();
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself. The parent is
        // passed only to supply layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok,parent,false);
        return new VideoHolder(view);
    }

    public static final class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView ;

        public VideoHolder(View itemView) {
            super(itemView);
            // Looked up once here rather than on every bind.
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        }

        public static ImageView getThumbView(VideoHolder holder) {
            return holder.thumbView;
        }

    }



}
