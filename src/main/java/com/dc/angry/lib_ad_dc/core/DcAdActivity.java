/*
 * Plays a cached ad video full screen in the orientation DcAdService chose, with a countdown, a
 * mute toggle, a click-through link and close buttons, and reports the result through
 * DcAdService.onComplete. Settings arrive as Intent extras and the video file as the Intent data.
 * Playback always starts from a seek: the prepared listener installs a seek-complete listener that
 * calls show(), and onResume seeks to the saved position, so every resume restarts the video and
 * the timer. pause() saves the position and stops the timer, and the completion listener marks the
 * ad as earned, which decides what the close button reports.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dc.angry.lib_ad_dc.R;
import com.dc.angry.lib_ad_dc.utils.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

/**
 * @desc 播放广告视频
 */
public class DcAdActivity extends Activity implements View.OnClickListener {

    //播放视频的文件名文件uri
    private Uri fileUri;

    //当前播放进度
    private int currentPosition = 0;

    //是否已经完成播放
    private boolean isComplete;

    //宽度
    private float screenWith;

    //高度
    private float screenHeight;

    //播放视频的控件
    private VideoView videoView;

    /**
     * Captured in the prepared callback and null before it; until then mute taps only swap the
     * icon and flip isSilence.
     */
    private MediaPlayer mediaPlayer;

    //视频名称
    private String adTitle;
    //视频的解释说明
    private String adDetail;
    //广告详情
    private String adDescribe;

    //竖屏的倒计时
    private TextView countDownText;

    //横屏倒计时
    private TextView dcAdCountDownTextL;

    //屏幕旋转方向
    private int orientation;

    //屏幕静音
    private boolean isSilence;
    //是否需要二次弹窗
    private boolean isNeedSecondDialog = true;
    //是否展示二次弹窗
    private boolean isShowSecondDialog = false;

    //点击广告后跳转url
    private String jumpUrl = "";

    //视频控件横屏下音量模式图片按钮
    private ImageView mDcAdVideoVoiceL;
    //视频控件竖屏下音量模式图片按钮
    private ImageView voiceView;
    //视频控件关闭按钮
    private ImageView closeBtn;

    //计时器
    private TimerHandler timerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_dc);
        UIUtils.getInstance(this);
        screenWith = UIUtils.sDisplayMetricsWidth;
        screenHeight = UIUtils.sDisplayMetricsHeight;
        // The orientation must be read before initView, which picks the landscape or portrait
        // group and video view from it.
        orientation = DcAdService.getInstance().getOrientation();
        DcAdActivity.this.setRequestedOrientation(DcAdService.getInstance().getRequestedOrientation());
        Intent intent = getIntent();
        fileUri = intent.getData();
        adTitle = intent.getStringExtra("dc_ad_game_title");
        adDetail = intent.getStringExtra("dc_ad_game_detail");
        adDescribe = intent.getStringExtra("dc_ad_game_describe");
        // Defaults to true, asking before an early close, when the extra is missing.
        isNeedSecondDialog = intent.getBooleanExtra("dc_ad_need_second_dialog", true);
        jumpUrl = intent.getStringExtra("dc_ad_jump_url");
        initView();
        addListener();
    }

    /**
     * 停止计时器，停止播放
     */
    private void pause() {
        // Before completion the position is saved for the next resume seek; after completion it
        // stays 0 and the view background turns black.
        if (videoView != null) {
            if (!isComplete) {
                currentPosition = videoView.getCurrentPosition();
            } else {
                videoView.setBackgroundColor(getResources().getColor(R.color.black));
            }
            videoView.pause();
            timerHandler.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * 继续播放并启动计时器，二次弹窗展示中则再次暂停
     */
    private void show() {
        // Remaining seconds are computed from the video, e.g. a duration of 15000 ms at position
        // 3500 ms gives 11.
        if (videoView != null && !isComplete) {
            videoView.start();
            // 定时
            timerHandler.setTime((videoView.getDuration() - videoView.getCurrentPosition()) / 1000);
            timerHandler.start();
        }
        // Resuming while the second dialog is up still seeks and starts playback, so it is paused
        // again here to stay stopped until the user chooses continue.
        if (isShowSecondDialog) {
            pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeking fires the seek-complete listener set in the prepared callback, which calls
        // show() to resume from the saved position.
        videoView.seekTo(currentPosition);
    }

    private void initView() {
        ConstraintLayout dcAdContent = findViewById(R.id.dc_ad_content);
        countDownText = findViewById(R.id.dc_ad_count_down_text_p);
        ViewCalculateUtil.setTextSize(countDownText, 30);
        ViewCalculateUtil.setViewLayoutParam(countDownText, ConstraintLayout.LayoutParams.WRAP_CONTENT, 81, 20, 0, 0, 20);
        ViewCalculateUtil.setViewPadding(countDownText, 0, 0, 22, 82);
        closeBtn = findViewById(R.id.dc_ad_cancel_p);
        ViewCalculateUtil.setViewLayoutParamWithHeight(closeBtn, 80);
        ImageView dcAdGameIconP = findViewById(R.id.dc_ad_game_icon_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameIconP, 192, 192, 133, 0, 46, 0);
        TextView dcAdGameTitleP = findViewById(R.id.dc_ad_game_title_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameTitleP, 15, 0, 33, 0);
        ViewCalculateUtil.setTextSize(dcAdGameTitleP, 50);
        dcAdGameTitleP.setText(adTitle);
        TextView dcAdGameDetailP = findViewById(R.id.dc_ad_game_detail_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameDetailP, 17, 0, 0, 0);
        ViewCalculateUtil.setTextSize(dcAdGameDetailP, 26);
        dcAdGameDetailP.setText(adDetail);
        voiceView = findViewById(R.id.dc_ad_video_voice_p);
        ViewCalculateUtil.setViewLayoutParam(voiceView, 44, 0, 44, 0);
        TextView dcAdBottomExplainP = findViewById(R.id.dc_ad_bottom_explain_p);
        ViewCalculateUtil.setViewLayoutParam(dcAdBottomExplainP, 500, 227, 77, 0, 0, 0);
        ViewCalculateUtil.setTextSize(dcAdBottomExplainP, 24);
        dcAdBottomExplainP.setText(adDescribe);
        mDcAdVideoVoiceL = findViewById(R.id.dc_ad_video_voice_l);
        mDcAdVideoVoiceL.setOnClickListener(this);
        ViewCalculateUtil.setViewLayoutParam(mDcAdVideoVoiceL, 78, 10, 0, 10, 0);
        ImageView dcAdCancelL = findViewById(R.id.dc_ad_cancel_l);
        dcAdCancelL.setOnClickListener(this);
        ViewCalculateUtil.setViewLayoutParam(dcAdCancelL, 78, 10, 0, 0, 12);
        dcAdCountDownTextL = findViewById(R.id.dc_ad_count_down_text_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdCountDownTextL, 0, 0, 0, 0);
        ViewCalculateUtil.setTextSize(dcAdCountDownTextL, 30);
        ImageView dcAdGameBottomBgL = findViewById(R.id.dc_ad_game_bottom_bg_l);
        ViewCalculateUtil.setViewGroupLayoutParam(dcAdGameBottomBgL, 591, 72);
        ImageView dcAdGameIconL = findViewById(R.id.dc_ad_game_icon_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameIconL, 60, 0, 0, 12, 0);
        TextView dcAdGameTitleL = findViewById(R.id.dc_ad_game_title_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameTitleL, 0, 0, 10, 0);
        ViewCalculateUtil.setTextSize(dcAdGameTitleL, 28);
        dcAdGameTitleL.setText(adTitle);
        TextView dcAdGameDetailL = findViewById(R.id.dc_ad_game_detail_l);
        ViewCalculateUtil.setViewLayoutParam(dcAdGameDetailL, 0, 0, 10, 0);
        ViewCalculateUtil.setTextSize(dcAdGameDetailL, 18);
        dcAdGameDetailL.setText(adDetail);
        Group dcAdGroupL = findViewById(R.id.dc_ad_group_l);
        Group dcAdGroupP = findViewById(R.id.dc_ad_group_p);
        // The handler watches the portrait label, which this activity also holds strongly, so
        // ticks run in both orientations until cancel.
        timerHandler = new TimerHandler(0, new WeakReference<>(countDownText), new TimerHandler.CallBack() {
            @Override
            public void currentTime(long currentTime) {
                // Each tick resets the handler's count from the real position, so pauses and seeks
                // never let the display drift; both labels are written, e.g. "11 秒" or "11
                // seconds".
                long time = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000;
                timerHandler.setTime((int) time);
                String countDownStr;
                countDownStr = DcAdService.getInstance().isChinaMainland() ? "{0} 秒" : "{0} seconds";
                countDownText.setText(MessageFormat.format(countDownStr, time));
                dcAdCountDownTextL.setText(MessageFormat.format(countDownStr, time));
            }

            @Override
            public void finished() {
            }
        });
        // Landscape uses the landscape video view on black; portrait uses the portrait video view
        // on white, with a background sized to the full width and the screen height minus
        // UIUtils.getHeight(584).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dcAdContent.setBackgroundColor(getResources().getColor(R.color.black));
            videoView = findViewById(R.id.dc_ad_surface_view_l);
            dcAdGroupL.setVisibility(View.VISIBLE);
            dcAdGroupP.setVisibility(View.GONE);
        } else {
            dcAdContent.setBackgroundColor(getResources().getColor(R.color.white));
            videoView = findViewById(R.id.dc_ad_surface_view_p);
            View dcAdSurfaceBgView = findViewById(R.id.dc_ad_surface_bg_view);
            int height = (int) (screenHeight - UIUtils.getUIUtils().getHeight(584));
            ViewCalculateUtil.setViewLayoutParamPX(dcAdSurfaceBgView, (int) screenWith, height, 357, 0, 0, 0);
            dcAdGroupL.setVisibility(View.GONE);
            dcAdGroupP.setVisibility(View.VISIBLE);
        }
        videoView.setSoundEffectsEnabled(false);
        // A playback error ends the ad with AD_SHOW_FAIL and closes the player.
        videoView.setOnErrorListener((mp, what, extra) -> {
            DcAdService.getInstance().onComplete(false, AdShowStatus.AD_SHOW_FAIL);
            finish();
            return true;
        });
        // The seek listener is set only here, so show() never runs before the player exists;
        // seekTo then starts the first play from currentPosition.
        videoView.setOnPreparedListener((mp) -> {
            mediaPlayer = mp;
            if (isSilence) mp.setVolume(0, 0);
            setVideoViewWidthAndHeight(mp.getVideoWidth(), mp.getVideoHeight());
            mp.setOnSeekCompleteListener((mp1) -> show());
            videoView.seekTo(currentPosition);
        });
        // Completion earns the reward: isComplete makes the close button report
        // AD_CLOSE_WITH_REWARD, and with currentPosition at 0 a later resume seeks to the start
        // without playing, since show() skips once complete.
        videoView.setOnCompletionListener(mp -> {
            isComplete = true;
            timerHandler.cancel();
            currentPosition = 0;
            countDownText.setVisibility(View.INVISIBLE);
            dcAdCountDownTextL.setVisibility(View.INVISIBLE);
        });
        videoView.setVideoURI(fileUri);
        // Click-through opens jumpUrl with ACTION_VIEW; an empty or null url does nothing, and a
        // failure to start, such as no app for the link, is ignored.
        findViewById(R.id.dc_ad_click_view).setOnClickListener(v -> {
            if (TextUtils.isEmpty(jumpUrl)) {
                return;
            }
            try {
                Intent play = new Intent();
                play.setAction(Intent.ACTION_VIEW);
                play.setData(Uri.parse(jumpUrl));
                startActivity(play);
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Shrinks one side of the video view to keep the video's aspect ratio within the view's
     * current size. For a 1920×1080 view and a 640×480 video, 0.75 > 0.5625, so the width becomes
     * 1080 / 0.75 = 1440; for a 2560×1080 video the height becomes 1920 × 0.421875 = 810 instead.
     */
    private void setVideoViewWidthAndHeight(int videoWidth, int videoHeight) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        float videoProportion = (float) videoHeight / (float) videoWidth;
        float screenProportion = (float) videoView.getHeight() / (float) videoView.getWidth();
        // 比较视频和屏幕大小比例，如果比屏幕大，则等比缩放，保持全屏
        if (videoProportion > screenProportion) { // 竖向
            params.width = (int) ((float) videoView.getHeight() / videoProportion);
        } else { // 横向
            params.height = (int) ((float) videoView.getWidth() * videoProportion);
        }
        videoView.setLayoutParams(params);
    }

    /**
     * The landscape buttons get this listener in initView; these are the portrait ones.
     */
    private void addListener() {
        closeBtn.setOnClickListener(this);
        voiceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close stops playback first. Interstitials end at once without reward; rewarded ads pay
        // only when the video has finished, and otherwise open AdSecondDialog, whose continue
        // action clears the flag and resumes through show().
        if (id == R.id.dc_ad_cancel_l || id == R.id.dc_ad_cancel_p) {
            pause();
            if (!isNeedSecondDialog) {
                DcAdService.getInstance().onComplete(true, AdShowStatus.AD_CLOSE_WITHOUT_REWARD);
                finish();
                return;
            }
            if (isComplete) {
                DcAdService.getInstance().onComplete(true, AdShowStatus.AD_CLOSE_WITH_REWARD);
                finish();
            } else {
                isShowSecondDialog = true;
                new AdSecondDialog(this, () -> {
                    isShowSecondDialog = false;
                    DcAdActivity.this.show();
                }).show();
            }
        } else if (id == R.id.dc_ad_video_voice_l || id == R.id.dc_ad_video_voice_p) {
            // Volume is set from the old isSilence value and the flag is flipped last, so the
            // first tap mutes and shows the closed icon.
            if (mediaPlayer != null) {
                if (isSilence) mediaPlayer.setVolume(1, 1);
                else mediaPlayer.setVolume(0, 0);
            }
            // Only the icon of the layout in use is updated.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isSilence) {
                    voiceView.setImageResource(R.drawable.dc_ad_voice_open);
                } else {
                    voiceView.setImageResource(R.drawable.dc_ad_voice_close);
                }
            } else {
                if (isSilence) {
                    mDcAdVideoVoiceL.setImageResource(R.drawable.dc_ad_voice_open_l);
                } else {
                    mDcAdVideoVoiceL.setImageResource(R.drawable.dc_ad_voice_close_l);
                }
            }
            isSilence = !isSilence;
        }
    }

    /**
     * Back does nothing, so the player only ends through the paths that report a result.
     */
    @Override
    public void onBackPressed() {
    }

}
