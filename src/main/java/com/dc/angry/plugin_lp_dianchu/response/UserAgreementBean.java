/*
 * Reply for an agreement document. Its data holds the content plus the language code, document
 * type and version strings that come with it, all read through getters.
 */
package com.dc.angry.plugin_lp_dianchu.response;

public class UserAgreementBean extends BaseResponseBean<UserAgreementBean.DataEntity> {

    public static class DataEntity {
        /** HTML 或 URL */
        public String content;
        public String new_language_code;
        public String new_doc_type;
        public String new_version;

        public String getContent() {
            return content;
        }

        public String getNew_language_code() {
            return new_language_code;
        }

        public String getNew_doc_type() {
            return new_doc_type;
        }

        public String getNew_version() {
            return new_version;
        }
    }
}
