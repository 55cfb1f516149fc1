/*
 * Album intro page. It reads the current album from FMPlayerManager once, when the view is
 * created, and shows its description indented by two full-width spaces.
 */
package com.torvavan.chezhen.others.WFM;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseFragment;
import com.torvavan.chezhen.others.bean.KLAlbum;

/**
 * 简介
 *
 */
public class FMAlbumInfoFragment extends BaseFragment {

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_album_info, container, false);
        TextView text = (TextView) view.findViewById(R.id.description_tv);
        KLAlbum album = FMPlayerManager.getInstance().getCurAlbum();
        // With no current album, the text stays as set in the layout.
        if (album != null) {
            // The text is fixed at creation, so a later album change does not update it.
            text.setText("　　" + album.getDescription());
        }
        return text;
    }
}
