/*
 * Response wrapper whose payload type is DataEntity, a plain holder of agreement document data.
 * The field names carry the snake_case key names directly, so no annotations are needed to match
 * them.
 */
package com.dc.angry.plugin_dc_protocol.bean;

public class UserAgreementBean extends BaseResponseBean<UserAgreementBean.DataEntity> {

    public static class DataEntity {
        /**
         * Kept separately from new_version; the two are read and written on their own.
         */
        private String version_number;

        public String getVersion_number() {
            return version_number;
        }

        public void setVersion_number(String version_number) {
            this.version_number = version_number;
        }

        /**
         * 用户协议修订版本
         */
        private String new_version;
        /**
         * The language code, content and document type accompany new_version and are set through
         * separate setters.
         */
        private String new_language_code;
        private String content;
        private String new_doc_type;

        public void setNew_doc_type(String new_doc_type) {
            this.new_doc_type = new_doc_type;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }

        public void setNew_language_code(String new_language_code) {
            this.new_language_code = new_language_code;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNew_doc_type() {
            return new_doc_type;
        }

        public String getNew_version() {
            return new_version;
        }

        public String getNew_language_code() {
            return new_language_code;
        }

        public String getContent() {
            return content;
        }
    }
}
