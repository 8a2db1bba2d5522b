/*
 * Plain stand-in for JCVideoPlayer (a video player, which isn't rebuilt here): holds what it is
 * given to play; at most one player is shown full screen, over the activity.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    static JCVideoPlayer fullscreen;

    public String url;
    public int currentScreen;
    public Object[] objects;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        return true;
    }

    /** closes the full-screen player; false when there is none */
    public static boolean backPress() {
        if (fullscreen == null) {
            return false;
        }
        releaseAllVideos();
        return true;
    }

    public static void releaseAllVideos() {
        if (fullscreen != null && fullscreen.getParent() != null) {
            ((ViewGroup) fullscreen.getParent()).removeView(fullscreen);
        }
        fullscreen = null;
    }
}
