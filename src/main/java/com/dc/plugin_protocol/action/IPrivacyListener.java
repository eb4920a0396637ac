/*
 * Receives the button choices from the protocol dialogs; on agree and refuse the dialogs call it
 * before DialogUtils exit.
 */
package com.dc.plugin_protocol.action;

/**
 * 协议弹窗的回调：同意、拒绝、查看隐私政策、查看用户协议
 */
public interface IPrivacyListener {

    void agree();

    void refuse();

    void showPrivacyPolicy();

    void showUserAgreement();
}
