/*
 * Defines the calls a media control bar implements: binding it to a player, anchoring it to a
 * view, showing it with or without a timeout, hiding it, and enabling it.
 */
package com.example.dbh91.homies.utils.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    abstract void setMediaPlayer(MediaController.MediaPlayerControl player);

    abstract void show(int timeout);

    abstract void show();

    /**
     * 显示一次MediaController
     * 该方法不隐藏MediaController
     */
    abstract void showOnce(View view);

    abstract void hide();

    abstract void setAnchorView(View view);

    abstract boolean isShowing();

    abstract void setEnabled(boolean enabled);
}
