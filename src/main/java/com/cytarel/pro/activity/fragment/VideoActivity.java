/*
 * Plays a single video in a JiaoZi player: initView binds the player view, then initData reads the
 * address from the intent extra JUMP_INTENT_KEY and starts playback. Back goes to the player
 * first, and onPause releases all players so playback stops when the screen is left.
 */
package com.cytarel.pro.activity.fragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.pro.R;

/** Plays the video whose address comes under JUMP_INTENT_KEY. */
public class VideoActivity extends BaseActivity {
    private JzvdStd mActivityVideoPlayer;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("视频");
        mActivityVideoPlayer = findViewById(R.id.activity_video_player);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("JUMP_INTENT_KEY");
        mActivityVideoPlayer.setUp(url, "", Jzvd.SCREEN_WINDOW_NORMAL);
        mActivityVideoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // True when the player consumed the press, such as by leaving fullscreen; only otherwise
        // does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
