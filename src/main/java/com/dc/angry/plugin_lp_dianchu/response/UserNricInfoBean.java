/*
 * Reply with a user's contact and status data: phone, email, social types and a list of mail
 * entries. It also carries integer flags for bonus, adult status and registry type.
 */
package com.dc.angry.plugin_lp_dianchu.response;

import java.util.ArrayList;
import java.util.List;

public class UserNricInfoBean extends BaseResponseBean<UserNricInfoBean.DataEntity> {

    /**
     * One mail entry, pairing an address with its mail_type string.
     */
    public static class EmailData {
        public String mail;
        public String mail_type;
    }

    public static class DataEntity {
        public String phone;
        public String email;
        /**
         * This field is declared as ArrayList, so its getter returns ArrayList rather than List.
         */
        public ArrayList<String> social_type_list;
        public List<EmailData> mail_info_list;
        public int is_extra_bonus;
        public int is_adult;
        public int registry_type;

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public ArrayList<String> getSocial_type_list() {
            return social_type_list;
        }

        public List<EmailData> getMail_info_list() {
            return mail_info_list;
        }

        public int getIs_extra_bonus() {
            return is_extra_bonus;
        }

        public int getIs_adult() {
            return is_adult;
        }

        public int getRegistry_type() {
            return registry_type;
        }
    }
}
