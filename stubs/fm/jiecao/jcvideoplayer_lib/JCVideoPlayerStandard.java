/*
 * Plain stand-in for JCVideoPlayer's standard player (a video player, which isn't rebuilt here):
 * the cover image and the title; startFullscreen lays a player over the whole activity.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        return true;
    }

    public static void startFullscreen(Context context, Class<? extends JCVideoPlayer> playerClass, String url, Object... objects) {
        releaseAllVideos();
        // playerClass is ignored and nothing plays; the library builds the given class, turns the
        // screen to landscape and starts the video.
        JCVideoPlayerStandard player = new JCVideoPlayerStandard(context, null);
        player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(player,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = player;
    }
}
