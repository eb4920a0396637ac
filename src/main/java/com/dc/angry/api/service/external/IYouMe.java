/*
 * Declares voice messaging that returns asynchronous tasks. A caller logs in and starts a
 * recording with startAudioSpeech. stopAudioSpeech ends the recording and returns an AudioInfo.
 * The recording is fetched by request id with downloadAudio and played with startPlayAudio.
 * Failures of this service use YouMeEx, which only YouMeExFactory can create.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

public interface IYouMe {

    // 登录
    ITask<AngryVoid> login(final String userId, final String userToken);
    // 登出

    ITask<AngryVoid> logout();

    ITask<String> downloadAudio(String requestId);

    ITask<AngryVoid> startAudioSpeech();

    ITask<AudioInfo> stopAudioSpeech();

    /**
     * Result of stopAudioSpeech. Its requestId has the same form as the id that downloadAudio and
     * startPlayAudio take.
     */
    class AudioInfo {
        public String downloadUrl;
        public int duration;
        /**
         * The size is held as a String, not a number, so callers must parse it themselves.
         */
        public String size;
        public String localPath;
        public String requestId;

        public AudioInfo(String downloadUrl, int duration, String size, String localPath, String requestId) {
            this.downloadUrl = downloadUrl;
            this.duration = duration;
            this.size = size;
            this.localPath = localPath;
            this.requestId = requestId;
        }
    }
    // 音频消息播放
    ITask<AngryVoid> startPlayAudio(String requestId);

    void stopPlayAudio();

    // 音频消息取消
    void cancelAudioMessage();

    class YouMeEx extends DcEx {
        /**
         * The constructor is private, so instances come only from YouMeExFactory.
         */
        private YouMeEx(String subMessage, int subCode, Throwable parent, Integer customData, String userMessage) {
            super(subMessage, subCode, parent, customData, userMessage);
        }
    }

    enum YouMeExFactory implements IExFactory<YouMeEx> {
        /**
         * This is the only constant. Every exception it creates carries code 999002 and this fixed
         * sub-message.
         */
        AUDIO_ERROR(999002, "游密语音播放异常");
        private final int code;
        private final String message;

        YouMeExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }


        @Override
        public YouMeEx create(Throwable e, Integer customData, String msg) {
            return new YouMeEx(message, code, e, customData, msg);
        }

        @Override
        public YouMeEx create(Throwable e) {
            return create(e, null, null);
        }

        /**
         * This is not an override. It builds an exception with no cause and no user message,
         * carrying only customData.
         */
        public YouMeEx create(Integer customData) {
            return create(null, customData, null);
        }

        @Override
        public YouMeEx create() {
            // The cast is needed because create(null) would be ambiguous between create(Throwable)
            // and create(Integer).
            return create((Throwable) null);
        }
    }

}
