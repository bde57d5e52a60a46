/*
 * Starts and stops call audio by pairing AudioManager mode and focus changes with ZmfAudio
 * streams, using the devices and AEC/AGC flags that MtcMedia reports. init must run first.
 * startAudio then sets the mode, takes voice-call focus and opens the streams in a background
 * AsyncTask. If output fails, it retries once. stopAudioAsync undoes all of this in the
 * background.
 */
package com.zenrimex.rcs.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;

/**
 * 声音处理
 */
public class MtcAudioUtils {

    /**
     * Set only by init; while it is null, startAudio returns before creating sAudioManager.
     */
    private static Context sContext;
    /**
     * Created lazily by the first startAudio after init; until then the speaker methods return
     * false or do nothing.
     */
    private static AudioManager sAudioManager;

    public static void init(Context context) {
        sContext = context;
    }

    public static void startAudio() {
        if (sContext == null) {
            return;
        }
        if (sAudioManager == null) {
            sAudioManager = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
        }
        int currentMode = MtcMedia.Mtc_MdmGetAndroidAudioMode();
        // setMode is called only when the values differ, so a repeated startAudio with an
        // unchanged mode leaves AudioManager untouched.
        if (currentMode != sAudioManager.getMode()){
            sAudioManager.setMode(currentMode);
        }
        sAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        prepareAudio();

    }

    private static void prepareAudio() {
        // These device names and flags are read on the calling thread before the task runs; the
        // retry path reads them again afterwards.
        final String outputDevice = MtcMedia.Mtc_MdmGetAndroidAudioOutputDevice();
        final String inputDevice = MtcMedia.Mtc_MdmGetAndroidAudioInputDevice();
        final boolean aec = MtcMedia.Mtc_MdmGetOsAec();
        final boolean agc = MtcMedia.Mtc_MdmGetOsAgc();

        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                synchronized (this) {
                    int status = ZmfAudio.outputStart(outputDevice, 0, 0);
                    // Input opens only after output returns 0; a non-zero status skips input and
                    // triggers the retry in onPostExecute.
                    if (0 == status) {
                        ZmfAudio.inputStart(inputDevice, 0, 0, aec ? 1 : 0, agc ? 1 : 0);
                    }
                    return status;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                // On failure, reset the audio mode and retry once with fresh devices
                if (0 != result) {
                    ZmfAudio.outputStopAll();
                    ZmfAudio.inputStopAll();
                    if ((null != sAudioManager) && (0 != sAudioManager.getMode())) {
                        sAudioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                    // This retry runs on the main thread, and its result is not checked again, so
                    // a second failure leaves input unopened.
                    result = ZmfAudio.outputStart(MtcMedia.Mtc_MdmGetAndroidAudioOutputDevice(), 0, 0);
                    if (0 == result) {
                        ZmfAudio.inputStart(MtcMedia.Mtc_MdmGetAndroidAudioInputDevice(), 0, 0, MtcMedia.Mtc_MdmGetOsAec() ? 1 : 0, MtcMedia.Mtc_MdmGetOsAgc() ? 1 : 0);
                    }
                }
            }
        };
        task.execute();
    }

    public static void stopAudioAsync() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                synchronized (this) {
                    ZmfAudio.outputStopAll();
                    ZmfAudio.inputStopAll();
                    if (null != sAudioManager) {
                        sAudioManager.abandonAudioFocus(null);
                        // The mode is reset only when it is not already 0, the value of
                        // MODE_NORMAL.
                        if (0 != sAudioManager.getMode()) {
                            sAudioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                }
                return null;
            }
        };
        task.execute();
    }

    public static boolean isSpeakerOn() {
        // Returns false instead of throwing when startAudio has not yet created the manager.
        return sAudioManager != null && sAudioManager.isSpeakerphoneOn();
    }

    public static void setSpeakerOn(boolean open) {
        if (sAudioManager == null) {
            return;
        }
        sAudioManager.setSpeakerphoneOn(open);
    }
}
