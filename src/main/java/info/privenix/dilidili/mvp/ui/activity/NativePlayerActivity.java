/*
 * The app's own full-screen player for a video address found by the web player (extras url and
 * title). When the web player finds another address (REFRESH_PLAY_URL) it plays that one instead.
 * Pausing the screen pauses the video; leaving it releases the player.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import info.privenix.dilidili.util.UIHelper;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class NativePlayerActivity extends BaseActivity {
    StandardGSYVideoPlayer videoPlayer;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        UIHelper.hideSystemUi(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        videoPlayer = new StandardGSYVideoPlayer(this);
        setContentView(videoPlayer);
        videoPlayer.getBackButton().setOnClickListener(v -> finish());
        play(getIntent().getStringExtra("url"));
    }

    private void play(String url) {
        videoPlayer.setUp(url, false, getIntent().getStringExtra("title"));
        videoPlayer.startPlayLogic();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_PLAY_URL")
    public void refreshPlayUrl(String url) {
        play(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume(false);
    }

    @Override
    protected void onDestroy() {
        videoPlayer.release();
        super.onDestroy();
    }
}
