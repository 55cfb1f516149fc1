// Stand-in for the libVLC wrapper used by the dash-cam kit: the player's size callback.
package org.videolan.libvlc;

public interface VideoInterface {
    void setSize(int width, int height);
}
