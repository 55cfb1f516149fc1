package com.pelvolio.sdk.core.mediaplayer;

/**
 * Playback controls shared by the normal, live and broadcast players; T is not used by any method
 * here.
 */
interface IPlayerOptions<T> {

    /**
     * Flag for normal player.
     */
    int NORMAL_PLAYER_INDEX = 1;
    /**
     * Flag for live player.
     */
    int LIVE_PLAYER_INDEX = 2;
    /**
     * Flag for broadcast/radio player.
     */
    int BROADCAST_PLAYER_INDEX = 3;

    /**
     * Play the play item of current play position
     */
    void play();

    /**
     * Plays the item after the current position.
     */
    void playNext();

    /**
     * Plays the item before the current position.
     */
    void playPre();

    /**
     * Seek to the given position
     */
    void seek(int position);

    /**
     * stop the media player
     */
    void stop();

    /**
     * pause the media Player
     */
    void pause();

    /**
     * whether the media player is playing
     *
     * @return the media player state
     */
    boolean isPlaying();

    /**
     * enable this player
     */
    void enablePlayer();

    /**
     * disable the other players
     */
    void disableOtherPlayer();

    /**
     * release media player
     */
    void destroy();

    /**
     * reset the media player
     */
    void reset();

    /**
     * release the media player current playing
     */
    void release();

    /**
     * judge the media player whether has next
     *
     * @return boolean
     */
    boolean hasNext();

    /**
     * judge the media player whether has pre
     *
     * @return boolean
     */
    boolean hasPre();

    /**
     * switch the status of  player between playing and pause
     */
    void switchPlayerStatus();
}
