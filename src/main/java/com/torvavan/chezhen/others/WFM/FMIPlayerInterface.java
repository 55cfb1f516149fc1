package com.torvavan.chezhen.others.WFM;

import com.torvavan.chezhen.others.bean.KLAlbum;
import com.torvavan.chezhen.others.bean.KLPlayItem;

import java.util.List;

/**
 * What the radio screens ask of the player: an album's items as the play list, the transport
 * controls and the current album, item and list.
 */
public interface FMIPlayerInterface {

    void play(KLAlbum album);

    void play(int position);

    void play();

    /**
     * Target position in milliseconds.
     */
    void seek(long msec);

    void pause();

    void stop();

    void reset();

    void release();

    void destroy();

    void playNext();

    void playPrev();

    boolean hasPrev();

    boolean hasNext();

    boolean isPlaying();

    long getDuration();

    /**
     * getDuration and getPosition return longs, while FMIPlayerStateListener.onProgress reports
     * ints.
     */
    long getPosition();

    KLAlbum getCurAlbum();

    KLPlayItem getCurPlayItem();

    List<KLPlayItem> getCurPlayList();

    void appendPlayList(List<KLPlayItem> playItems);

    void addPlayerStateListener(FMIPlayerStateListener listener);

    void removePlayerStateListener(FMIPlayerStateListener listener);

    void playRandom();
}
