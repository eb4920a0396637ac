/*
 * Records a login flow as a series of analytics events under the "android_login" category, each
 * event carrying the whole shared, mutable login record. logLoginStart replaces the record with a
 * fresh one whose trace id joins the device id and the current time. Later calls add a step, keyed
 * by its event name, to the record's ordered step map and then send the record, so each event
 * shows every step since the start. logLoginError and logLoginSuccess send and then clear the
 * steps, and a switch-account helper start clears them before adding its own.
 */
package com.dc.angry.abstraction.impl.log.operator

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService
import kotlin.jvm.JvmStatic

@Suppress("unused")
object LoginEventDelegate {
    /**
     * Holds empty fields until logLoginStart runs, so steps logged before then are added to this
     * placeholder record.
     */
    private var loginInfo = LoginInfo("", "", false, "", "")

    @Suppress("UNCHECKED_CAST")
    private fun loggerEvent(info: LoginInfo, eventActionId: String) {
        // Round-trips through fastjson so the nested steps (MessageInfo, ErrInfo, maps) become
        // plain JSON maps. The unchecked cast relies on parseObject returning a JSONObject, which
        // implements Map.
        AKLogger.event("android_login", eventActionId, JSONObject.parseObject(JSON.toJSONString(info)) as MutableMap<String, Any>)
    }


    /**
     * 用于获取设备ID
     * */
    private var mDeviceService: IDeviceService? = null

    fun getDeviceService(): IDeviceService? {
        // Looks the service up once and caches it; if the lookup yields null, the next call tries
        // again.
        return mDeviceService ?: run {
            val deviceService = ServiceFinderProxy.findService(IDeviceService::class.java)
            mDeviceService = deviceService
            mDeviceService
        }
    }

    @JvmStatic
    fun logLoginStart(loginType: String, isThirdLogin: Boolean) {
        // If no device service is found, the trace id is the literal text null followed by a dash
        // and the millisecond time.
        loginInfo = LoginInfo(
            loginType,
            "${getDeviceService()?.getDcDeviceId()}-${System.currentTimeMillis()}",
            isThirdLogin,
            "",
            ""
        )

        loginInfo.loginProcess["login_start"] = getMessageInfo("登陆开始!")
        loggerEvent(loginInfo, "login_start")

    }

    @JvmStatic
    fun logLoginThirdStart() {
        loginInfo.loginProcess["login_third_start"] = getMessageInfo("第三方登陆开始!")
        loggerEvent(loginInfo, "login_third_start")
    }

    @JvmStatic
    fun logLoginThirdError(errMessage: String) {
        loginInfo.loginProcess["login_third_error"] = ErrInfo(errMessage, System.currentTimeMillis())
        loggerEvent(loginInfo, "login_third_error")
    }

    @JvmStatic
    fun logLoginThirdError(errMessage: String, channel: String, loginType: String) {
        // The channel is both the step key and the event id, so a second error on the same channel
        // overwrites the earlier entry.
        loginInfo.loginProcess[channel] = ErrInfo(errMessage, System.currentTimeMillis(), loginType)
        loggerEvent(loginInfo, channel)
    }

    @JvmStatic
    fun logLoginThirdSuccess(uid: String?) {
        loginInfo.loginProcess["login_third_success"] = getMessageInfo("第三方登陆成功!")
        loginInfo.third_uid = uid
        loggerEvent(loginInfo, "login_third_success")
    }

    @JvmStatic
    fun logLoginHelpStart(isSwitch: Boolean) {
        if (!isSwitch) {
            loginInfo.loginProcess["login_helper_start"] = mapOf("isSwitch" to isSwitch, "msg" to "用户中心验证开始")
        } else {
            // Switching accounts discards the previous session's steps, while the trace id and
            // login type stay from the last logLoginStart.
            loginInfo.loginProcess.clear()
            loginInfo.loginProcess["login_helper_start"] = mapOf("isSwitch" to isSwitch, "msg" to "切换账号,用户中心验证开始")
        }
        loggerEvent(loginInfo, "login_helper_start")
    }

    @JvmStatic
    fun logLoginHelpSuccess(isSwitch: Boolean, uid: String?) {
        if (!isSwitch) {
            loginInfo.loginProcess["login_helper_success"] = mapOf("isSwitch" to isSwitch, "msg" to "用户中心验证成功!")
        } else {
            loginInfo.loginProcess["login_helper_success"] = mapOf("isSwitch" to isSwitch, "msg" to "切换账号,用户中心验证成功!")
        }
        loginInfo.dc_uid = uid
        loggerEvent(loginInfo, "login_helper_success")
    }

    @JvmStatic
    fun logLoginAntiStart() {
        loginInfo.loginProcess["login_anti_start"] = getMessageInfo("实名认证开始!")
        loggerEvent(loginInfo, "login_anti_start")
    }

    @JvmStatic
    fun logLoginAntiSuccess() {
        loginInfo.loginProcess["login_anti_success"] = getMessageInfo("实名认证成功!")
        loggerEvent(loginInfo, "login_anti_success")
    }

    @JvmStatic
    fun logLoginAntiErr(throwable: Throwable) {
        // Stores the bare message string rather than a timestamped object, or an empty string when
        // the throwable has no message.
        loginInfo.loginProcess["login_anti_err"] = throwable.message ?: ""
        loggerEvent(loginInfo, "login_anti_err")
    }

    @JvmStatic
    fun logLoginError(errMessage: String) {
        loginInfo.loginProcess["login_err"] = ErrInfo(errMessage, System.currentTimeMillis())
        loggerEvent(loginInfo, "login_err")
        // Clearing after sending ends this attempt's step list; the uids and trace id remain until
        // the next logLoginStart.
        loginInfo.loginProcess.clear()
    }

    @JvmStatic
    fun logLoginSuccess() {
        loginInfo.loginProcess["login_success"] = getMessageInfo("登陆成功!")
        loggerEvent(loginInfo, "login_success")
        loginInfo.loginProcess.clear()
    }

    @JvmStatic
    fun logUserStateLoginListener(messageInfo: String) {
        loginInfo.loginProcess["login_userState_login"] = getMessageInfo("用户切换账号 $messageInfo!")
        loggerEvent(loginInfo, "login_userState_login")
    }

    @JvmStatic
    fun logUserStateLogoutListener() {
        loginInfo.loginProcess["login_userState_logout"] = getMessageInfo("用户登出!")
        loggerEvent(loginInfo, "login_userState_logout")
    }


    private fun getMessageInfo(info: String): MessageInfo {
        return MessageInfo(info, System.currentTimeMillis())
    }



    private data class LoginInfo(
        val loginType: String?,
        val traceId: String?,
        val isThirdLogin: Boolean?,
        var third_uid: String?,
        var dc_uid: String?){
        /**
         * Insertion order keeps steps in the order they were logged; logging a key again replaces
         * its value but keeps its first position. Declared in the body, it is left out of the data
         * class's equals and copy.
         */
        val loginProcess: LinkedHashMap<String, Any> = LinkedHashMap()
    }

    private data class ErrInfo(
        val errMessage: String,
        val time: Long,
        val loginType: String = ""
    )

    private data class MessageInfo(
        val messageInfo: String,
        val time: Long,
    )
}
