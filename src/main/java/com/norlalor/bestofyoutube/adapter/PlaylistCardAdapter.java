/*
 * Binds the videos held in a PlaylistVideosModel to card views and reports two events to its
 * owner. A tap on a card goes through VideoTapped. The binding of the last loaded card goes
 * through LastItemReachedListener and is the cue to fetch the next page. The model is shared with
 * the owner, who appends videos and updates the token; the adapter only reads it, and
 * requestedPageToken keeps it to one request per token.
 */
package com.norlalor.bestofyoutube.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.api.services.youtube.model.Video;
import com.norlalor.bestofyoutube.R;
import com.norlalor.bestofyoutube.helper.Utility;
import com.norlalor.bestofyoutube.interfaces.LastItemReachedListener;
import com.norlalor.bestofyoutube.interfaces.VideoTapped;
import com.norlalor.bestofyoutube.model.PlaylistVideosModel;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * Shows one card per video of the playlist loaded so far. Binding the last card asks for the next
 * page once per page token, while the model holds one.
 */
public class PlaylistCardAdapter extends RecyclerView.Adapter<PlaylistCardAdapter.ViewHolder> {
    /**
     * Groups digits by thousands, e.g. 2104577 shows as 2,104,577.
     */
    private static final DecimalFormat sFormatter = new DecimalFormat("#,###,###");

    private final PlaylistVideosModel playlistVideosModel;
    private final LastItemReachedListener lastItemReachedListener;
    private final VideoTapped videoTapped;
    /**
     * The last token passed to onLastItem; if the last card binds again before the next page
     * arrives, it finds the same token and stays quiet.
     */
    private String requestedPageToken;

    public PlaylistCardAdapter(PlaylistVideosModel playlistVideosModel, LastItemReachedListener lastItemReachedListener, VideoTapped videoTapped) {
        this.playlistVideosModel = playlistVideosModel;
        this.lastItemReachedListener = lastItemReachedListener;
        this.videoTapped = videoTapped;
    }

    @Override
    public int getItemCount() {
        return playlistVideosModel.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_video_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Video video = playlistVideosModel.get(position);
        holder.mTitleText.setText(video.getSnippet().getTitle());
        holder.mDescriptionText.setText(video.getSnippet().getDescription());
        Picasso.with(holder.itemView.getContext()).load(video.getSnippet().getThumbnails().getMedium().getUrl()).into(holder.mThumbnailImage);
        holder.mDurationText.setText(Utility.parseDuration(video.getContentDetails().getDuration()));
        // Cards for videos without statistics show an empty count.
        holder.mViewCountText.setText(video.getStatistics() == null ? "" : sFormatter.format(video.getStatistics().getViewCount()));

        String nextPageToken = playlistVideosModel.getNextPageToken();
        // Example: with 10 cards and token T, binding position 9 calls onLastItem(9, T) once;
        // after the owner appends the next page and sets a new token or null, the new last card
        // asks again only if a token remains.
        if (position == playlistVideosModel.size() - 1 && nextPageToken != null && !nextPageToken.equals(requestedPageToken)) {
            requestedPageToken = nextPageToken;
            lastItemReachedListener.onLastItem(position, nextPageToken);
        }
    }

    /**
     * Non-static so that a tap can reach the adapter's videoTapped listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTitleText;
        public TextView mDescriptionText;
        public ImageView mThumbnailImage;
        public TextView mDurationText;
        public TextView mViewCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleText = itemView.findViewById(R.id.video_title);
            mDescriptionText = itemView.findViewById(R.id.video_description);
            mThumbnailImage = itemView.findViewById(R.id.video_thumbnail);
            mDurationText = itemView.findViewById(R.id.video_dutation_text);
            mViewCountText = itemView.findViewById(R.id.video_view_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            videoTapped.onItemClicked(getAdapterPosition());
        }
    }
}
