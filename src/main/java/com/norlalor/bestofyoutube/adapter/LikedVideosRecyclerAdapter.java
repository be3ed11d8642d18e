/*
 * Lists liked YouTube videos as cards, one per YoutubeModel. Each card shows the first item's
 * title, description, medium thumbnail, duration and view count. Picasso loads thumbnails through
 * the context given to the constructor, and durations are formatted by Utility.parseDuration.
 * dataSetUpdated replaces the list and redraws every card, and a listener set through
 * setOnItemClickListener is told the tapped card's position.
 */
package com.norlalor.bestofyoutube.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlalor.bestofyoutube.R;
import com.norlalor.bestofyoutube.helper.Utility;
import com.norlalor.bestofyoutube.model.youtube.YoutubeModel;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class LikedVideosRecyclerAdapter extends RecyclerView.Adapter<LikedVideosRecyclerAdapter.ViewHolder> {
    /**
     * Groups digits with the locale's separator, so a view count of 1234567 shows as 1,234,567 in
     * an English locale; one instance is shared by all adapters.
     */
    private static final DecimalFormat sFormatter = new DecimalFormat("#,###,###");

    private List<YoutubeModel> youtubeModelList;
    Context mContext;
    public LikedVideosRecyclerAdapter(Context mContext, List<YoutubeModel> youtubeModelList) {
        this.mContext = mContext;
        this.youtubeModelList = youtubeModelList;
    }

    public void dataSetUpdated(List<YoutubeModel> youtubeModelList) {
        this.youtubeModelList = youtubeModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One card per model, with no header or footer rows.
        return youtubeModelList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card layout, so viewType is ignored.
        View view  = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.youtube_video_card, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(LikedVideosRecyclerAdapter.ViewHolder holder, int position) {
        // Each model is read only through items.get(0); any further entries in items are not
        // shown.
        YoutubeModel youtubeModel = youtubeModelList.get(position);
        holder.mTitleText.setText(youtubeModel.items.get(0).snippet.title);
        holder.mDescriptionText.setText(youtubeModel.items.get(0).snippet.description);
        // Picasso fetches the medium thumbnail URL off the main thread and sets it on the image
        // view when it arrives.
        Picasso.with(mContext).load(youtubeModel.items.get(0).snippet.thumbnails.medium.url).into(holder.mThumbnailImage);
        holder.mDurationText.setText(Utility.parseDuration(youtubeModel.items.get(0).contentDetails.duration));
        // Missing statistics, or a NullPointerException while reading them, blanks the count rather
        // than failing the whole bind or keeping a recycled card's old count.
        try {
            if (youtubeModel.items.get(0).statistics != null) {
                holder.mViewCountText.setText(sFormatter.format(youtubeModel.items.get(0).statistics.viewCount));
            } else {
                holder.mViewCountText.setText("");
            }
        } catch (NullPointerException e) {
            holder.mViewCountText.setText("");
        }

    }
    /**
     * Callback for card taps, given the card view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    OnItemClickListener mItemClickListener;


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTitleText;
        public TextView mDescriptionText;
        public ImageView mThumbnailImage;
        public TextView mDurationText;
        public TextView mViewCountText;
        public CardView cardViewParent;
        public ViewHolder(View itemView) {
            super(itemView);
            mTitleText = itemView.findViewById(R.id.video_title);
            mDescriptionText = itemView.findViewById(R.id.video_description);
            mThumbnailImage = itemView.findViewById(R.id.video_thumbnail);
            mDurationText = itemView.findViewById(R.id.video_dutation_text);
            mViewCountText = itemView.findViewById(R.id.video_view_count);
            cardViewParent = itemView.findViewById(R.id.card_view);
            // A tap anywhere on the card goes to onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reports the holder's position, which indexes youtubeModelList.
                    mItemClickListener.onItemClick(itemView, getPosition());
                }
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
