/*
 * Mutes the music stream while an ad is shown and restores it afterwards, when the stored setting
 * asks for muted media ads (default true). onShowAd must run before onCloseAd, because it reads
 * the setting and saves the earlier volume that onCloseAd puts back.
 */
package com.privenex.advertisement.advolume;

import android.content.Context;
import android.media.AudioManager;

import com.privenex.util.PreferencesUtil;

public class AdVolumeController {

    private Context mContext;

    private AudioManager mAudio;

    /**
     * -1 means no volume has been saved yet, and in that case onCloseAd leaves the stream alone.
     */
    private int mCurrentStreamMusicVolume = -1;

    private boolean mMediaAdVolumeDisable;

    public AdVolumeController(Context context) {
        mAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mContext = context;
    }

    public void onShowAd() {
        //미디어 광고 사운드 체크
        mMediaAdVolumeDisable = PreferencesUtil.getAppPreferencesBool(mContext, "SETTING_PREF", "KEY_MEDIA_AD_VOLUME_DISABLE", true);
        if(mMediaAdVolumeDisable) {
            mCurrentStreamMusicVolume = mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    public void onCloseAd() {
        if(!mMediaAdVolumeDisable) return;
        int currentStreamMusicVolume = mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Restores only if the stream is still at 0. If the user changed the volume during the ad,
        // that level is kept.
        if(currentStreamMusicVolume != 0) return;

        if(mCurrentStreamMusicVolume != -1) mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentStreamMusicVolume, 0);
    }
}
