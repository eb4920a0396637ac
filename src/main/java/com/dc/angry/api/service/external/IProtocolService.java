/*
 * Declares calls to show the user, privacy and checklist protocols, plus an age confirmation and
 * two pages that return ITask results.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * 用于实现SDK中特定协议的展示, 包括用户与隐私政策协议, 年龄确认协议, 额外协议
 */
public interface IProtocolService {

    void showUserAgreement();

    void showPrivacyPolicy();

    void showPersonalCheckList();

    void showThirdPartyCheckList();

    ITask<Boolean> showAgeConfirm(int age);

    ITask<ProtocolShowResult> showOpenBidding();

    ITask<ProtocolShowResult> showHomePage();

    /**
     * Carries a version flag and whether the user accepted.
     */
    class ProtocolShowResult {
        public int versionFlag;
        public boolean isAccept;
    }

}
