/*
 * Defines the playback calls an audio player implements, from starting an optional item through
 * pausing and seeking to releasing it.
 */
package com.example.dbh91.homies.utils.audioplayer;

public interface IPlayer {
    public void start();

    public void start(Object item);

    public void resume();

    public void pause();

    public void stop();

    public void release();

    public void seekTo(int position);
}
