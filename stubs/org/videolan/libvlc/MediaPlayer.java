// Stand-in for the libVLC media player: it decodes and shows nothing. It keeps the media
// location, time, length and rate, and reports the state changes a real player would go through
// (opening, buffering 100, playing, paused, stopped, end reached) to the handler given to
// VlcEngine.createPlayer, as messages on that handler's (main) thread: what = an Event code,
// obj = the Event.
package org.videolan.libvlc;

import android.os.Handler;

public class MediaPlayer {
    public static class Event {
        public static final int Opening = 0x104;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x105;
        public static final int Paused = 0x106;
        public static final int Stopped = 0x107;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;
        private final float buffering;
        private final long timeChanged;

        Event(int type, float buffering, long timeChanged) {
            this.type = type;
            this.buffering = buffering;
            this.timeChanged = timeChanged;
        }

        public float getBuffering() {
            return buffering;
        }

        public long getTimeChanged() {
            return timeChanged;
        }
    }

    private final String location;
    private final Handler handler;
    private long time;
    private long length;
    private float rate = 1.0f;
    private boolean playing;
    private boolean paused;
    private boolean released;

    MediaPlayer(String location, Handler handler) {
        this.location = location;
        this.handler = handler;
    }

    public String getLocation() {
        return location;
    }

    public void play() {
        if (released || playing) {
            return;
        }
        if (!paused) {
            post(Event.Opening, 0f);
            // A real player sends several Buffering events as its cache fills; here a single 100
            // follows Opening.
            post(Event.Buffering, 100f);
        }
        playing = true;
        paused = false;
        post(Event.Playing, 0f);
    }

    public void pause() {
        if (released || !playing) {
            return;
        }
        playing = false;
        paused = true;
        post(Event.Paused, 0f);
    }

    public void stop() {
        if (released || (!playing && !paused)) {
            return;
        }
        playing = false;
        paused = false;
        time = 0;
        post(Event.Stopped, 0f);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return time;
    }

    /** Moves to the given time (ms); at or past a known length the media has ended. */
    public void setTime(long time) {
        if (released) {
            return;
        }
        this.time = length > 0 ? Math.min(Math.max(time, 0), length) : Math.max(time, 0);
        // Time never advances by itself here; a real player sends TimeChanged steadily while
        // playing.
        post(Event.TimeChanged, 0f);
        if (length > 0 && this.time >= length && playing) {
            playing = false;
            post(Event.EndReached, 0f);
        }
    }

    public long getLength() {
        return length;
    }

    /** Sets the length (ms) of the media; a live stream has none (0). */
    public void setLength(long length) {
        this.length = length;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    void release() {
        stop();
        released = true;
    }

    private void post(int type, float buffering) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(type, new Event(type, buffering, time)));
        }
    }
}
