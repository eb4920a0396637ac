/*
 * Defines translate, which turns a string from one language code to another as an ITask<String>.
 * Failures are TranslateEx, created only through TranslateFactory's single 911001 constant.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

public interface ITranslateService {
    ITask<String> translate(String str,String from,String to);
    class TranslateEx extends DcEx {
        /**
         * The constructor is private, so only TranslateFactory in this interface can construct
         * one.
         */
        private TranslateEx(String message, int code, Throwable cause, Integer innerCode, String subMessage) {
            super(message, code, cause, innerCode, subMessage);
        }
    }

    enum TranslateFactory implements IExFactory<TranslateEx> {
        Translate_ERROR(911001, "翻译出错" );

        private final int code;
        private final String message;

        TranslateFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public TranslateEx create(Throwable throwable, Integer innerCode, String subMessage) {
            return new TranslateEx(message, code, throwable, innerCode, subMessage);
        }

        @Override
        public TranslateEx create(Throwable throwable) {
            // Extracts the sub-message from the throwable; the inner code stays null.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        public TranslateEx  create(int subCode) {
            return create(null, subCode, null);
        }

        @Override
        public TranslateEx create() {
            // A bare null resolves to create(Throwable), because create(int) cannot take null.
            return create(null);
        }
    }
}
