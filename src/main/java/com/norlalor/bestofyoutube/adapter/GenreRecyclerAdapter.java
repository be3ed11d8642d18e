/*
 * Shows genre titles in a RecyclerView, with one extra footer row after them. Each genre row is
 * tinted with a colour taken in turn from an array that the constructor loads once from
 * Utility.getColorsArray. getItemCount adds one row past the list, getItemViewType marks that last
 * position as the footer, and onCreateViewHolder inflates a separate layout for it. Binding and
 * clicks act only on positions inside the list, so the footer gets no title, no colour and no
 * callback. A listener set through setOnItemClickListener receives the tapped view, its position
 * and the colour that row is drawn with.
 */
package com.norlalor.bestofyoutube.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlalor.bestofyoutube.R;
import com.norlalor.bestofyoutube.helper.Utility;
import com.norlalor.bestofyoutube.model.GenreModel;

import java.util.List;

public class GenreRecyclerAdapter extends RecyclerView.Adapter<GenreRecyclerAdapter.ViewHolder> {
    /**
     * Cached length of colorsArray, used as the modulo divisor when a row colour is picked.
     */
    private int colorsArrayMaxLimit =0;

    private int[] colorsArray;


    private List<GenreModel> genreModelList;
    Context mContext;
    public GenreRecyclerAdapter(Context mContext, List<GenreModel> genreModelList) {
        this.mContext = mContext;
        this.genreModelList = genreModelList;
        colorsArray = Utility.getColorsArray(mContext);
        colorsArrayMaxLimit = colorsArray.length;
    }

    /**
     * Swaps in a new list and redraws every row; the footer moves too, because getItemCount reads
     * the list size on each call.
     */
    public void dataSetUpdated(List<GenreModel> genreModelList) {
        this.genreModelList = genreModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, so an empty list still shows one row, the footer.
        return genreModelList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer: with 3 genres, positions 0 to 2 are
        // normal and position 3 is the footer.
        return position > genreModelList.size() - 1 ? CELL_TYPES.CELL_FOOTER : CELL_TYPES.CELL_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the normal or the footer type, so one of the two cases
        // assigns view.
        View view = null;
        switch (viewType) {
            case CELL_TYPES.CELL_NORMAL:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.genre_playlist_adapter, parent, false);
                break;
            case CELL_TYPES.CELL_FOOTER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.genre_playlist_adapter_footer, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenreRecyclerAdapter.ViewHolder holder, int position) {
        // The footer's position equals the list size, so it is skipped and keeps its layout as
        // inflated.
        if (position < genreModelList.size()) {
            GenreModel genreModel = genreModelList.get(position);
            holder.textViewPlaylistTitle.setText(genreModel.title);
            // The index is position modulo length. With 5 colours, position 6 picks colour 1.
            // onClick uses the same formula so the listener gets the colour shown.
            int currentColorArrayIndex = position % colorsArrayMaxLimit;
            holder.linearLayoutParent.setBackgroundColor(colorsArray[currentColorArrayIndex]);
        }

    }
    /**
     * Callback for taps on genre rows; color is the int the row background was set to.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int color);
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    OnItemClickListener mItemClickListener;


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView textViewPlaylistTitle;
        protected LinearLayout linearLayoutParent;
        public ViewHolder(View itemView) {
            super(itemView);
            textViewPlaylistTitle = itemView.findViewById(R.id.text_view_playlist_title);
            linearLayoutParent = itemView.findViewById(R.id.linear_layout_parent_playlist);
            // Every row view, footer included, sends its taps to onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This check drops taps on the footer, whose adapter position equals the list size.
            if (getAdapterPosition()<genreModelList.size()){
                if (mItemClickListener != null) {
                    int selectedColor = getAdapterPosition() % colorsArrayMaxLimit;
                    mItemClickListener.onItemClick(itemView, getAdapterPosition(),colorsArray[selectedColor]);
                }
            }
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Integer tags returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private class CELL_TYPES {
        public static final int CELL_HEADER = 1;
        public static final int CELL_NORMAL = 2;
        public static final int CELL_FOOTER = 3;
    }
}
