/*
 * Callbacks a privacy prompt fires when the user agrees, refuses, or opens a document.
 */
package com.dc.angry.plugin_dc_protocol.impl;

public interface IPrivacyListener {

    // 同意协议
    void agree();
    // 不同意协议
    void refuse();
    // 查看第三方
    void showThirdPartyList();
    // 查看隐私政策
    void showPrivacyPolicy();
    // 查看用户协议
    void showUserAgreement();

}
