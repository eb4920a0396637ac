/*
 * Mutable account profile with identity-card and adult flags stored as ints, a phone number and
 * email, bound social accounts, a password flag, mail entries and a registry type. Only the mail
 * setters carry JSONField names, so fastjson sets the mail list from key mail_info_list and each
 * entry from mail and mail_type. The other properties use their bean names.
 */
package com.dc.angry.api.bean.service.login;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UserInfoData {

    /**
     * Int flag; nothing in this class limits which values it takes.
     */
    private int isBindIDCard;
    private int isAdult;
    private String phoneNum;
    private String email;
    private List<String> socialBindList;
    /**
     * Public field with no accessor, so unlike the private fields it is read and written directly.
     */
    public boolean isSetPassword;
    /**
     * May be null. getMailList returns this same array, so a caller that changes its entries
     * changes this object.
     */
    private MailInfo[] mailList;
    private int registryType;

    public UserInfoData(int isBindIDCard, int isAdult, String phoneNum, String email, List<String> socialBindList, boolean isSetPassword, MailInfo[] mailList, int registryType) {
        this.isBindIDCard = isBindIDCard;
        this.isAdult = isAdult;
        this.phoneNum = phoneNum;
        this.email = email;
        this.socialBindList = socialBindList;
        this.isSetPassword = isSetPassword;
        this.mailList = mailList;
        this.registryType = registryType;
    }

    public int getIsBindIDCard() {
        return isBindIDCard;
    }

    public void setIsBindIDCard(int isBindIDCard) {
        this.isBindIDCard = isBindIDCard;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getSocialBindList() {
        return socialBindList;
    }

    public void setSocialBindList(List<String> socialBindList) {
        this.socialBindList = socialBindList;
    }

    public MailInfo[] getMailList() {
        return mailList;
    }

    public int getRegistryType() {
        return registryType;
    }

    public void setRegistryType(int registryType) {
        this.registryType = registryType;
    }

    /**
     * The key name is on the setter, so it names the key read when fastjson sets this property.
     */
    @JSONField(name = "mail_info_list")
    public void setMailList(MailInfo[] mailList) {
        this.mailList = mailList;
    }

    /**
     * One mail address with an int type code. The keys mail and mail_type are named on its
     * setters.
     */
    public static class MailInfo {
        private String mailAddress;
        private int mailType;

        public MailInfo(String mailAddress, int mailType) {
            this.mailAddress = mailAddress;
            this.mailType = mailType;
        }

        public String getMailAddress() {
            return mailAddress;
        }

        @JSONField(name = "mail")
        public void setMailAddress(String mailAddress) {
            this.mailAddress = mailAddress;
        }

        public int getMailType() {
            return mailType;
        }

        @JSONField(name = "mail_type")
        public void setMailType(int mailType) {
            this.mailType = mailType;
        }
    }
}
