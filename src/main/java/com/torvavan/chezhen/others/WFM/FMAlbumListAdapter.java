/*
 * Binds a list of KLAlbum objects to rows inflated from fm_album_list_item. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up the four views once; onBindViewHolder fills them
 * from the album at that position and loads the cover through the app's ImageLoader. The adapter
 * keeps the caller's list itself, not a copy, so the owner's later changes to that list show in
 * getItemCount and in later binds.
 */
package com.torvavan.chezhen.others.WFM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.ImageLoader;
import com.torvavan.chezhen.others.bean.KLAlbum;

import java.util.List;

/**
 * Rows of radio albums (layout fm_album_list_item): cover, name, description and listen count.
 */
public class FMAlbumListAdapter extends com.telratro.library.android.adapter.BaseAdapter<FMAlbumListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<KLAlbum> mAlbums;

    public FMAlbumListAdapter(Context context, List<KLAlbum> albums) {
        mContext = context;
        mAlbums = albums;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent here.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fm_album_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KLAlbum album = mAlbums.get(position);
        ImageLoader.getInstance().displayImage(album.getImg(), holder.mCoverIv);
        holder.mNameTv.setText(album.getName());
        holder.mDescriptionTv.setText(album.getDescription());
        holder.mListenNumTv.setVisibility(View.VISIBLE);
        // String.valueOf turns the count into text, so setText never takes a number as a string
        // resource id.
        holder.mListenNumTv.setText(String.valueOf(album.getListenNum()));
    }

    @Override
    public int getItemCount() {
        // The size of the shared list at call time; the list must not be null, or this throws.
        return mAlbums.size();
    }

    /**
     * Looks up the four views once for each inflated row, so binding does no findViewById.
     */
    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {
        ImageView mCoverIv;
        TextView mNameTv;
        TextView mDescriptionTv;
        TextView mListenNumTv;

        ViewHolder(View itemView) {
            super(itemView);
            mCoverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mDescriptionTv = (TextView) itemView.findViewById(R.id.description_tv);
            mListenNumTv = (TextView) itemView.findViewById(R.id.listen_num_tv);
        }
    }
}
