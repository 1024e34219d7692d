/*
 * Turns the player's activity with the device: landscape when the phone is held sideways,
 * portrait again when it is held upright, and the full-screen button's turn (resolveByClick). It
 * listens only while enabled; with rotateWithSystem the system's auto-rotate setting must be on
 * too, and a video shown upright by its size is left as it is. After a click the sensor is
 * ignored until the phone reaches the orientation clicked to.
 */
package info.privenix.dilidili.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private OrientationEventListener orientationEventListener;
    private boolean rotateWithSystem = true;
    private boolean landscape = false;
    private boolean clicked = false;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                // 竖向视频全屏时不随手机转动
                if (rotation == ORIENTATION_UNKNOWN || (rotateWithSystem && !isAutoRotateOn())
                        || videoPlayer.isVerticalFullByVideoSize()) {
                    return;
                }
                boolean upright = rotation <= 30 || rotation >= 330;
                boolean sideways = (rotation >= 60 && rotation <= 120) || (rotation >= 240 && rotation <= 300);
                if (clicked) {
                    // 点击切换后，等手机转到对应方向再恢复跟随
                    if ((landscape && sideways) || (!landscape && upright)) {
                        clicked = false;
                    }
                    return;
                }
                if (upright && landscape) {
                    setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (sideways) {
                    setLandscape(true, rotation < 180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        orientationEventListener.enable();
    }

    private boolean isAutoRotateOn() {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    private void setLandscape(boolean landscape, int requestedOrientation) {
        this.landscape = landscape;
        activity.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 点击全屏按钮时切换横竖屏
     */
    public void resolveByClick() {
        clicked = true;
        if (landscape) {
            setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setLandscape(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 横屏时回到竖屏
     */
    public void backToPortrait() {
        if (landscape) {
            clicked = true;
            setLandscape(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setEnable(boolean enable) {
        if (orientationEventListener == null) {
            return;
        }
        if (enable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public void releaseListener() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }
}
