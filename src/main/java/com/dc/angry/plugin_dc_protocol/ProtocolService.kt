/*
 * Manages the user-agreement and privacy documents: it decides whether the agreement dialog must
 * be shown, records the player's choice, and fetches, caches and displays the individual
 * documents. On application create it initializes two AgreementSdk classes, and on every resume it
 * posts a screen-adapter flag to the SDK's work handler. showHomePage checks, in order, the stored
 * acceptance flag, isPlateCode(), the mainland first-show flag and a leftover protocol.json file,
 * then either completes at once or completes later from the dialog's listener callbacks. Document
 * display runs showProtocolToType → requestProtocol → getProtocolFromServer1; server results are
 * written to AppDatabase and read back by a language+docType key. onServiceLoad must supply
 * config, and every lateinit service must be assigned, before onServiceStart's create callback
 * runs.
 */
package com.dc.angry.plugin_dc_protocol

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IChannelInnerService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IProtocolInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig
import com.dc.angry.plugin_dc_protocol.bean.UserAgreementBean
import com.dc.angry.plugin_dc_protocol.db.AppDatabase
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

@ServiceProviders(
    ServiceProvider(IProtocolService::class),
    ServiceProvider(IProtocolInnerService::class)
)
/**
 * Implements both service interfaces on one object, so the document caches, listener list and
 * config are shared between the public API and the inner API.
 */
class ProtocolService : IServiceLifecycle<ProtocolConfig>, IProtocolService, IProtocolInnerService {
    /**
     * Null until onServiceLoad runs. Most readers use config?. and treat a null config like an
     * empty list, but the application-create callback uses config!! and throws if no config was
     * loaded. showProtocolToType also writes fetched list contents back into it.
     */
    internal var config: ProtocolConfig? = null
    /**
     * Set once at application create. Until then it stays 0, which never equals
     * Configuration.ORIENTATION_LANDSCAPE, so a resume before create always posts false.
     */
    private var screenOrientation: Int = 0
    /**
     * Last fetched privacy text. When it is empty, a dialog link fetches the document again.
     * showHomePage clears it before each non-automatic showing, and addProtocolToDatabase and
     * showProtocolToType refill it.
     */
    private var privacyPolicyContent: String = ""
    /**
     * Same rules as privacyPolicyContent, but for the user agreement.
     */
    private var userAgreementContent: String = ""
    /**
     * Plain ArrayList: the same action can be added twice and is then called twice, and remove
     * drops only its first occurrence.
     */
    private val actionList: MutableList<Action1<Int>> = arrayListOf()

    /**
     * All seven services are lateinit, so reading any of them before assignment throws
     * UninitializedPropertyAccessException. mInnerService and mPackageInnerService have the same
     * type and are both used for the engine language.
     */
    lateinit var mGatewayService: IGatewayService
    lateinit var mInnerService: IPackageInnerService
    lateinit var mAndroidService: IAndroidService
    lateinit var mDeviceInnerService: IDeviceInnerService
    lateinit var mDeviceService: IDeviceService
    lateinit var mPackageInnerService: IPackageInnerService
    lateinit var mBigDataMonitorService: IBigDataMonitorService

    companion object {
        /**
         * Gateway service path shared by both fetch methods. GET_AGREEMENT_PATH is used by
         * getProtocolFromServer and GET_AGREEMENT_PATH1 by getProtocolFromServer1, which is the
         * one requestProtocol calls.
         */
        const val GET_AGREEMENT_SERVER = "dc-update"
        const val GET_AGREEMENT_PATH = "sdk/GetDocumentUrl"
        const val GET_AGREEMENT_PATH1 = "sdk/document/query"
        const val IS_FIRST_SHOW_PROTOCOL = "is_first_show_protocol"//是否为第一次显示协议
        const val AGREE_PROTOCOL_LANGUAGE = "agree_protocol_language"//同意协议的语言
        /**
         * When the response carries this code, the fetch returns a bean with no content whose
         * errorInfo is PROTOCOL_NOT_NEED_UPDATE, so the display falls back to the cached database
         * row.
         */
        const val PRIVACY_NOT_UPDATE_RESPONSE_CODE = 207//隐私政策无更新
        const val PROTOCOL_NOT_NEED_UPDATE = "protocol_not_need_update"

        /**
         * Only a response "code" equal to 0 is parsed as document data and stored.
         */
        const val REQUEST_SUCCESS= 0

        /**
         * These preference keys identify stored state, so changing their text would lose earlier
         * agreements. A count above 0 makes the next dialog report versionFlag 1.
         */
        const val IS_AGREE_TO_THE_AGREEMENT= "is_agree_to_the_agreement"
        const val AGREE_TO_THE_AGREEMENT_COUNT= "gree_to_the_agreement_count"

        //隐私政策
        const val PRIVACY_POLICY="privacy_policy"
        //用户协议
        const val USER_AGREEMENT="user_agreement"
        //第三方信息共享清单
        const val THIRD_PARTY_LIST="third_party_checklist"
        //游戏个人信息/权限列表,
        const val PERSONAL_CHECKLIST="personal_checklist"

    }
    /**
     * Only subscribes here; both blocks run later, each time the lifecycle events fire. The
     * database is initialized first so that later DAO calls in showProtocolToType and
     * requestProtocol find it ready, and the orientation is read before it is passed to
     * AgreementSdk.init.
     */
    override fun onServiceStart() {
        mAndroidService.getLifeCycle().onApplicationCreate.subscribe {
            AppDatabase.initApplication(Utils.getApp())
            screenOrientation = mPackageInnerService.getScreenOrientation()
            AgreementSdk.init(
                Utils.getApp(),
                mInnerService.getEngineLanguage(),
                mDeviceInnerService.isChineseMainland(),
                config!!.isHideRejectBtn,
                screenOrientation
            )
            // Fully qualified to tell it apart from the same-package AgreementSdk above; this one
            // receives the app icon resource instead of region and orientation data.
            com.dc.plugin_protocol.AgreementSdk.init(
                Utils.getApp(),
                mInnerService.getEngineLanguage(),
                Utils.getApp().applicationInfo.icon
            )
        }
        // Computes the adapter flag on the SDK's work handler on each resume. It is true only in
        // landscape with a nonzero left or right safe-area inset. For example, landscape with
        // left=80 gives true, while portrait always gives false whatever the insets.
        mAndroidService.getLifeCycle().onResume.subscribe {
            AgreementSdk.getInstance().getWorkHandler().post {
                var isScreenOrientationAdapter = false
                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val safeRectArea = mDeviceService.getSafeRectArea()
                    if (safeRectArea.left != 0 || safeRectArea.right != 0) {
                        isScreenOrientationAdapter = true
                    }
                }
                AgreementSdk.getInstance().setScreenAdapter(isScreenOrientationAdapter)
            }
        }
    }


    /**
     * Returns immediately in three cases: already agreed, isPlateCode(), or the mainland first
     * show. The last case returns showMainLandProtocolPage's task. Otherwise the returned task
     * completes when the dialog's listener calls await.onSuccess.
     */
    override fun showHomePage(): ITask<IProtocolService.ProtocolShowResult> {
        // Already agreed: the result is accepted with versionFlag 2, and updateAgreementFlag()
        // refetches both documents in the background and posts their update flags to the
        // main-thread handler.
        if (PreferManager.get(IS_AGREE_TO_THE_AGREEMENT,false)){
            return Tasker.success(IProtocolService.ProtocolShowResult().also {
                it.isAccept = true
                it.versionFlag = 2
            }).also { updateAgreementFlag() }
        }
        // Records agreement without showing any UI. Unlike the dialog's agree(), it writes neither
        // AGREE_PROTOCOL_LANGUAGE nor AGREE_TO_THE_AGREEMENT_COUNT.
        if (isPlateCode()) {
            val params: MutableMap<String, Any> = mutableMapOf()
            Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
            //同意协议
            mDeviceInnerService.setAgreeProtocol(true)
            PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
            // When the current activity's simple class name is "StartupActivity", the
            // onAgreeProtocol dispatch waits for the next onCreate emission. Otherwise it is
            // dispatched at once.
            if((mAndroidService.getActivity() != null) && mAndroidService.getActivity().javaClass.getSimpleName() == "StartupActivity"){
                mAndroidService.getLifeCycle().onCreate.subscribe { bundle ->
                    mAndroidService.getLifeCycleDispatcher().onAgreeProtocol
                        .dispatch(false)
                }
            }else{
                mAndroidService.getLifeCycleDispatcher().onAgreeProtocol.dispatch(false)
            }
            // Reason "1" marks agreement in the client_sdk_event report. refuse() sends "2" with
            // the same uuid field.
            params["event_name"] = "after_protocol"
            params["event_payload"] = JSONObject().apply {
                this["uuid"] = DeviceUtil.getUUID()
                this["reason"] = "1"
            }.toJSONString()
            Agl.d("protocol client_sdk_event-after_protocol-reason=1")
            mBigDataMonitorService.doMonitor("client_sdk_event", params)
            notifyListener(1)
            return Tasker.success(
                IProtocolService.ProtocolShowResult()
                    .also {
                        it.isAccept = true
                        it.versionFlag = 2
                    })
        } else {
            // IS_FIRST_SHOW_PROTOCOL defaults to true when absent, so on the mainland the first
            // call that reaches here goes to the mainland page.
            if (mDeviceInnerService.isChineseMainland() && PreferManager.get(IS_FIRST_SHOW_PROTOCOL, true)) {
                return showMainLandProtocolPage()
            }
            // The cached texts are cleared so that the dialog's document links fetch fresh copies
            // in the current language.
            AgreementSdk.getInstance().setLanguage(mPackageInnerService.getEngineLanguage())
            privacyPolicyContent = ""
            userAgreementContent = ""
            // The count is set to 1 only on acceptance, so a stored value above 0 means this
            // showing is for an updated agreement, and versionFlag becomes 1.
            var isProtocolUpdate = PreferManager.get(AGREE_TO_THE_AGREEMENT_COUNT,0) > 0
            val result = IProtocolService.ProtocolShowResult().also {
                it.versionFlag = 2
            }
            // A protocol file left by an older version counts as already accepted
            var isProtocolCacheFile = if (!PreferManager.get("old_new_protocol_cache",false)) {
                val dataDir = mAndroidService.getActivity().getApplicationInfo().dataDir
                File(dataDir + File.separator + "app_data" + File.separator  + "protocol.json").exists()
            }else{
                false
            }
            result.isAccept = isProtocolCacheFile
            // Passing true makes both background update messages carry false, so an accepted old
            // file never raises an update flag.
            updateAgreementFlag(isProtocolCacheFile)
            PreferManager.set("old_new_protocol_cache", true)
            if (isProtocolUpdate) {
                result.versionFlag = 1
            }

            return Tasker.just(result)
                .hookMap { showResult, await ->
                    if (!isProtocolCacheFile) {
                        showHomePage(showResult, await, isProtocolUpdate)
                    } else {
                        mDeviceInnerService.setAgreeProtocol(true)
                        PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
                        PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mInnerService.getEngineLanguage())
                        PreferManager.set(AGREE_TO_THE_AGREEMENT_COUNT,1)
                        await.onSuccess(result)
                    }
                }.toTask()
        }
    }

    /**
     * Hands the result (versionFlag 2), an empty params map, this service and the await to
     * ProtocolServiceShowMainLandProtocolPageClosure. The returned task completes only when
     * something calls that await.
     */
    private fun showMainLandProtocolPage(): ITask<IProtocolService.ProtocolShowResult> {
        val result = IProtocolService.ProtocolShowResult().also {
            it.versionFlag = 2
        }
        var params: HashMap<String, String> = hashMapOf()
        return Tasker.just(result)
            .hookMap { result, await ->
                val agreementSdk: AgreementSdk = AgreementSdk.getInstance()
                agreementSdk.showHomePage(
                    mAndroidService.getActivity(),
                    ProtocolServiceShowMainLandProtocolPageClosure(result, this@ProtocolService, params, await)
                )
            }.toTask()
    }

    /**
     * Shows the dialog for the current activity and maps each listener callback to a state change.
     * agree and refuse both complete the task, and the link callbacks only display documents.
     */
    private fun showHomePage(
        result: IProtocolService.ProtocolShowResult,
        await: IAwait<IProtocolService.ProtocolShowResult>,
        isProtocolUpdate: Boolean
    ) {
        val params: MutableMap<String, Any> = mutableMapOf()
        AgreementSdk.getInstance().showHomePage(
            WeakReference(mAndroidService.getActivity()), isProtocolUpdate,
            object : IPrivacyListener {
                // Stores the agreement language so that getProtocolFromServer1 can later tell a
                // real version change from a language switch. The count of 1 makes any later
                // showing report versionFlag 1.
                override fun agree() {
                    Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
                    mDeviceInnerService.setAgreeProtocol(true)
                    PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
                    PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mInnerService.getEngineLanguage())
                    PreferManager.set(AGREE_TO_THE_AGREEMENT_COUNT,1)
                    // Same StartupActivity deferral as the automatic branch of the public
                    // showHomePage.
                    if((mAndroidService.getActivity() != null) && mAndroidService.getActivity().javaClass.getSimpleName() == "StartupActivity"){
                        mAndroidService.getLifeCycle().onCreate.subscribe { bundle ->
                            mAndroidService.getLifeCycleDispatcher().onAgreeProtocol.dispatch(false)
                        }
                    }else{
                        mAndroidService.getLifeCycleDispatcher().onAgreeProtocol
                                .dispatch(false)
                    }
                    result.isAccept = true
                    // The same params map serves agree and refuse; each callback overwrites both
                    // keys before reporting.
                    params["event_name"] = "after_protocol"
                    params["event_payload"] = JSONObject().apply {
                        this["uuid"] = DeviceUtil.getUUID()
                        this["reason"] = "1"
                    }.toJSONString()
                    Agl.d("protocol client_sdk_event-after_protocol-reason=1")
                    mBigDataMonitorService.doMonitor("client_sdk_event", params)
                    notifyListener(1)
                    await.onSuccess(result)
                }

                // Nothing is persisted on refusal, so the next showHomePage call shows the dialog
                // again. Listeners receive 2 and the task completes with isAccept false.
                override fun refuse() {
                    Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
                    result.isAccept = false
                    params["event_name"] = "after_protocol"
                    params["event_payload"] = JSONObject().apply {
                        this["uuid"] = DeviceUtil.getUUID()
                        this["reason"] = "2"
                    }.toJSONString()
                    Agl.d("protocol client_sdk_event-after_protocol-reason=2")
                    mBigDataMonitorService.doMonitor("client_sdk_event", params)
                    notifyListener(2)
                    await.onSuccess(result)
                }

                // Uses the text cached by an earlier fetch when there is one. Otherwise it fetches
                // through showProtocolToType with the current activity in translucent mode.
                override fun showPrivacyPolicy() {
                    if (privacyPolicyContent.isEmpty()) {
                        showProtocolToType(PRIVACY_POLICY)
                    } else {
                        AgreementSdk.getInstance().showPrivacyPolicy(
                            WeakReference(mAndroidService.getActivity()),
                            privacyPolicyContent
                        )
                    }
                }

                override fun showUserAgreement() {
                    if (userAgreementContent.isEmpty()) {
                        showProtocolToType(USER_AGREEMENT)
                    } else {
                        AgreementSdk.getInstance().showUserAgreement(
                            WeakReference(mAndroidService.getActivity()),
                            userAgreementContent
                        )
                    }
                }

                // An empty or null thirdPartyList, or a null config, triggers a THIRD_PARTY_LIST
                // fetch. That fetch stores the fetched content into config.thirdPartyList, and
                // that stored value is what later calls pass to showThirdPartyListForOutLink.
                override fun showThirdPartyList() {
                    if (TextUtils.isEmpty(config?.thirdPartyList)) {
                        showProtocolToType(THIRD_PARTY_LIST)
                        return
                    }
                    AgreementSdk.getInstance()
                        .showThirdPartyListForOutLink(
                            mAndroidService.getActivity(),
                            config?.thirdPartyList
                        )
                }
            }
        )
    }

    /**
     * Every public show method returns silently when isPlateCode() is true. This one throws
     * NullPointerException through !! when there is no current activity.
     */
    override fun showPrivacyPolicy() {
        if (isPlateCode()) {
            return
        }
        val currentActivity: Activity? = mAndroidService.getActivity()
        showPrivacyPolicyFormActivity(currentActivity!!)
    }

    override fun showPrivacyPolicyFormActivity(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        // true selects AgreementSdk.showPrivacyPolicy in showProtocolToType; the NoTranslucent
        // variants pass false and get showPrivacyPolicyNoTranslucent.
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity),true)
    }

    override fun showPrivacyPolicyNoTranslucent(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity),false)
    }

    override fun showUserAgreement() {
        if (isPlateCode()) {
            return
        }
        // Same null rule as showPrivacyPolicy: no current activity means a NullPointerException.
        val currentActivity: Activity? = mAndroidService.getActivity()
        showUserAgreementFormActivity(currentActivity!!)
    }

    override fun showUserAgreementFormActivity(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        showProtocolToType(USER_AGREEMENT, WeakReference(activity),true)
    }

    override fun showUserAgreementNoTranslucent(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        showProtocolToType(USER_AGREEMENT, WeakReference(activity),false)
    }

    override fun showThirdPartyCheckList() {
        if (isPlateCode()) {
            return
        }
        val currentActivity: Activity? = mAndroidService.getActivity()
        showThirdPartyListFormActivity(currentActivity!!)
    }

    /**
     * Unlike the dialog's showThirdPartyList callback, this path never fetches. With no configured
     * list it simply returns.
     */
    override fun showThirdPartyListFormActivity(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        if (TextUtils.isEmpty(config?.thirdPartyList)) {
        return
        }
        AgreementSdk.getInstance()
            .showThirdPartyListForOutLink(activity, config?.thirdPartyList)
    }

    override fun showThirdPartyListNoTranslucent(activity: Activity) {
        if (isPlateCode()) {
            return
        }
        if (TextUtils.isEmpty(config?.thirdPartyList)) {
            return
        }
        AgreementSdk.getInstance()
            .showThirdPartyListForOutLink(activity, config?.thirdPartyList)
    }

    override fun showPersonalCheckList() {
        if (isPlateCode()) {
            return
        }
        val currentActivity: Activity? = mAndroidService.getActivity()
        showPlayerPartyListFormActivity(currentActivity)
    }

    /**
     * A null activity falls back to the current activity. Nothing is shown while
     * config.playerPartyList is empty.
     */
    override fun showPlayerPartyListFormActivity(activity: Activity?) {
        if (isPlateCode()) {
            return
        }
        if (TextUtils.isEmpty(config?.playerPartyList)) {
            return
        }
        AgreementSdk.getInstance()
            .showThirdPartyListForOutLink(activity ?: mAndroidService.getActivity(), config?.playerPartyList)
    }

    override fun showPlayerPartyListNoTranslucent(activity: Activity?) {
        if (isPlateCode()) {
            return
        }
        if (TextUtils.isEmpty(config?.playerPartyList)) {
            return
        }
        AgreementSdk.getInstance()
            .showThirdPartyListForOutLink(activity ?: mAndroidService.getActivity(), config?.playerPartyList)
    }

    /**
     * isPlateCode() skips the UI and accepts with versionFlag 2. Otherwise a default result is
     * handed, with this service and the await, to ProtocolServiceShowOpenBiddingClosure.
     */
    override fun showOpenBidding(): ITask<IProtocolService.ProtocolShowResult> {
        if (isPlateCode()) {
            return Tasker.success(IProtocolService.ProtocolShowResult().also {
                it.isAccept = true
                it.versionFlag = 2
            })
        }
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.getEngineLanguage())
        return  Tasker.just(IProtocolService.ProtocolShowResult())
            .hookMap { result, await ->
                AgreementSdk.getInstance().showOpenBidding(WeakReference(mAndroidService.getActivity()),
                    ProtocolServiceShowOpenBiddingClosure(result, this, await)
                )
            }.toTask()
    }

    /**
     * isPlateCode() yields true at once. The Unit result passed to hookMap is not used; the
     * closure gets the await of the Boolean task together with the age.
     */
    override fun showAgeConfirm(age: Int): ITask<Boolean> {
       if (isPlateCode()) {
           return Tasker.success(true)
        }
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.getEngineLanguage())
        return  Tasker.empty<Unit>().hookMap { result, await ->
            AgreementSdk.getInstance().showAgeConfirm(WeakReference(mAndroidService.getActivity()),
                ProtocolServiceShowAgeConfirmClosure(this, await),
                age
            )
        }.toTask()
    }

    override fun getGameId(): String {
        return  mPackageInnerService.getGameId()
    }

    /**
     * Returns "" when config is null or its publisher is empty.
     */
    override fun getPublisher(): String {
        if (config != null){
            if(!TextUtils.isEmpty(config?.publisher)){
                return config!!.publisher
            }
        }
        return ""
    }

    /**
     * Must run before the application-create callback, which dereferences config with !!.
     */
    override fun onServiceLoad(config: ProtocolConfig) {
        this.config = config
    }

    /**
     * Nothing is released: listeners, cached texts and config stay as they are.
     */
    override fun onServiceUnload() {
    }

    /**
     * A null action is ignored; the same applies to removal.
     */
    override fun registerProtocolListener(action1: Action1<Int>?) {
        action1?.let {
            actionList.add(it)
        }
    }

    override fun removeProtocolListener(action1: Action1<Int>?) {
        action1?.let {
            actionList.remove(it)
        }
    }

    /**
     * Looks the channel service up again on every call. The result is false when no
     * IChannelInnerService is found.
     */
    override fun isPlateCode(): Boolean {
        return ServiceFinderProxy.findService(IChannelInnerService::class.java)?.getPlateCodeStatus() ?: false
    }

    /**
     * Calls the listeners synchronously on the caller's thread, in registration order. A listener
     * that adds or removes listeners during this loop makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    internal fun notifyListener(type: Int) {
        for (action in actionList) {
            action.call(type)
        }
    }

    /**
     * Bound to the main looper. Each message from updateAgreementFlag carries a Boolean in obj.
     */
    private val handler: Handler = ProtocolServiceHandlerClosure(Looper.getMainLooper())



    /**
     * Uses the current activity and translucent mode. It is internal so other classes of the
     * module can call it.
     */
    internal fun showProtocolToType(docType: String) {
        showProtocolToType(docType, WeakReference(mAndroidService.getActivity()),true)
    }

    /**
     * Runs requestProtocol, delivers its result on the main thread, and then reads the database
     * row for the returned bean's language + docType instead of using the bean itself. A 207 or
     * error bean has no content, but an earlier row may still exist. Example: server replies 207
     * for "en" and the row "enprivacy_policy" exists, so the stored text is shown. Without a row,
     * a Toast shows the bean's errorInfo, which for a 207 is the literal PROTOCOL_NOT_NEED_UPDATE
     * text.
     */
    private fun showProtocolToType(docType: String, activityWrf: WeakReference<Activity>,isTranslucent: Boolean ) {
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.getEngineLanguage())
        requestProtocol(docType).runOnMainThread(UIHandler.main()).taskMap {
            val agreementDao = AppDatabase.getInstance().agreementDao
            val byLanguage: ProtocolBean? =
                agreementDao.getAgreementByLanguage(it.language + docType)
            if (byLanguage != null) {
                when (docType) {
                    PRIVACY_POLICY -> {
                        privacyPolicyContent = byLanguage.content
                        if(isTranslucent){
                            AgreementSdk.getInstance().showPrivacyPolicy(activityWrf, byLanguage.content)
                        }else{
                            AgreementSdk.getInstance().showPrivacyPolicyNoTranslucent(activityWrf, byLanguage.content)
                        }
                    }
                    USER_AGREEMENT -> {
                        userAgreementContent = byLanguage.content
                        if(isTranslucent){
                            AgreementSdk.getInstance().showUserAgreement(activityWrf, byLanguage.content)
                        }else{
                            AgreementSdk.getInstance().showUserAgreementNoTranslucent(activityWrf, byLanguage.content)
                        }
                    }
                    THIRD_PARTY_LIST -> {
                        // Keeping the content in config lets later third-party requests skip the
                        // fetch. With a null config, nothing is kept.
                        config?.thirdPartyList = byLanguage.content
                        if(isTranslucent){
                            AgreementSdk.getInstance().showThirdPartyList(activityWrf, THIRD_PARTY_LIST, byLanguage.content)
                        }else{
                            AgreementSdk.getInstance().showThirdPartyListNoTranslucent(activityWrf, THIRD_PARTY_LIST, byLanguage.content)
                        }
                    }
                    PERSONAL_CHECKLIST -> {
                        config?.playerPartyList = byLanguage.content
                        if(isTranslucent){
                            AgreementSdk.getInstance().showThirdPartyList(activityWrf, PERSONAL_CHECKLIST, byLanguage.content)
                        }else{
                            AgreementSdk.getInstance().showThirdPartyListNoTranslucent(activityWrf, PERSONAL_CHECKLIST, byLanguage.content)
                        }
                    }
                }

            }else{
                Toast.makeText(mAndroidService.getActivity(),it.errorInfo,Toast.LENGTH_SHORT).show()
            }
            Tasker.success(byLanguage)
        }.await()
    }

    /**
     * The language is computed when this is called, not when the task runs. The cached row's
     * version is sent so the server can compare; an empty version means no local copy.
     */
    private fun requestProtocol(docType: String): Tasker<ProtocolBean> {
        val language = getLanguage()
        return Tasker.empty<Any>().taskMap {
            val byLanguage: ProtocolBean? =
                AppDatabase.getInstance().agreementDao.getAgreementByLanguage(language + docType)
            if (byLanguage == null) {
                     getProtocolFromServer1(language, docType,"")
            } else {
                     getProtocolFromServer1(language, docType,byLanguage.version)
            }
        }
    }

    /**
     * Older fetch that sends the field "version". Its update check compares the caller's version
     * with data.new_version. Status handling and error conversion match getProtocolFromServer1.
     */
    private fun getProtocolFromServer(
        language: String,
        docType: String,
        version: String
    ): ITask<ProtocolBean> {
        val requestBody = JSONObject().apply {
            this["language_code"] = language
            this["version"] = version
            this["doc_type"] = docType
            this["publisher"] = config?.publisher
            this["game"] = getGameId()
        }.toJSONString()

        val info = IBaseGatewayService.GatewayRequestInfo().apply {
            servicePath = GET_AGREEMENT_SERVER
            httpPath = GET_AGREEMENT_PATH
            setBody(requestBody)
        }
        // Parses the response twice: once loosely for code and info, and once into
        // UserAgreementBean on success.
        return Tasker.from(mGatewayService.distribute(info)).taskMap { info ->
            val jsonObject = JSON.parseObject(info.body)
            val errorInfo = jsonObject.getString("info")
            val errorCode = jsonObject.getInteger("code")
            val gressCodeStatus: ITask<ProtocolBean>
            gressCodeStatus  = if (errorCode != null && errorCode == REQUEST_SUCCESS ){
                val result = JSON.parseObject(info.body, UserAgreementBean::class.java)
                val bean: ProtocolBean = addProtocolToDatabase(result.data, language, docType)
                // An update is flagged only when a version was cached and the server's new_version
                // differs from it.
                if (!TextUtils.isEmpty(version) && version != result.data?.new_version) {
                    val engineLanguage: String = PreferManager.get(
                        AGREE_PROTOCOL_LANGUAGE,
                        mPackageInnerService.getEngineLanguage()
                    )
                    if (mPackageInnerService.getEngineLanguage().equals(engineLanguage)) {
                        bean.isUpdateFlag = true
                    } else {
                        PreferManager.set(
                            AGREE_PROTOCOL_LANGUAGE,
                            mPackageInnerService.getEngineLanguage()
                        )
                    }
                }
                Tasker.success(bean)
            }else if (errorCode != null && errorCode == PRIVACY_NOT_UPDATE_RESPONSE_CODE ) {
                 ProtocolBean().apply {
                    this.errorInfo = PROTOCOL_NOT_NEED_UPDATE
                    this.language = language
                }.let {
                    Tasker.success(it)
                }
            } else {
                  ProtocolBean().apply {
                    this.errorInfo = errorInfo
                    this.language = language
                }.let {
                    Tasker.success(it)
                }
            }
            gressCodeStatus
        }.doOnError { e ->
            val errorBean= ProtocolBean().apply {
                this.language = language
            }
            // Gateway failures become a successful bean, so the display step always reaches its
            // database lookup. Example: a GatewayEx with code 500 and pluginCode 3 yields
            // "<localized message>(500,3)".
            val errorInfo = mAndroidService.getActivity()
                .getResources().getString(R.string.dc_protocol_third_server_error)
            if (e is IBaseGatewayService.GatewayEx) {
                errorBean.errorInfo = "$errorInfo(${e.code},${e.pluginCode})"
            }else{
                errorBean.errorInfo = errorInfo
            }
            Tasker.success(errorBean)
        }
            .toTask()
    }

    private fun getProtocolFromServer1(
        language: String,
        docType: String,
        versionNumber: String ) : ITask<ProtocolBean> {
        // Same request as getProtocolFromServer except that the version is sent as
        // "version_number" to GET_AGREEMENT_PATH1.
        val requestBody = JSONObject().apply {
            this["language_code"] = language
            this["version_number"] = versionNumber
            this["doc_type"] = docType
            this["publisher"] = config?.publisher
            this["game"] = getGameId()
        }.toJSONString()
        val info = IBaseGatewayService.GatewayRequestInfo().apply {
            servicePath = GET_AGREEMENT_SERVER
            httpPath = GET_AGREEMENT_PATH1
            setBody(requestBody)
        }
        return Tasker.from(mGatewayService.distribute(info)).taskMap { info ->
            val jsonObject = JSON.parseObject(info.body)
            val errorInfo = jsonObject.getString("info")
            val errorCode = jsonObject.getInteger("code")
            val gressCodeStatus: ITask<ProtocolBean>
            gressCodeStatus  = if (errorCode != null && errorCode == REQUEST_SUCCESS ){
                val result = JSON.parseObject(info.body, UserAgreementBean::class.java)
                // addProtocolToDatabase stores new_version as the row version, so version_number
                // is copied into it. That stored value is what requestProtocol sends back next
                // time.
                result.data?.new_version = result.data?.version_number
                val bean: ProtocolBean = addProtocolToDatabase(result.data, language, docType)
                // A cached version that differs from a non-"0" server version marks an update
                if (!TextUtils.isEmpty(versionNumber) && "0" != result.data?.version_number && versionNumber != result.data?.version_number) {
                    // AGREE_PROTOCOL_LANGUAGE defaults to the current engine language, so it
                    // matches when nothing was stored. A match flags the update; a mismatch only
                    // saves the new language. Example: agreed in "en", now running in "fr", new
                    // version: no flag this time, and the stored language becomes "fr".
                    val engineLanguage: String = PreferManager.get(
                        AGREE_PROTOCOL_LANGUAGE,
                        mPackageInnerService.getEngineLanguage()
                    )
                    if (mPackageInnerService.getEngineLanguage().equals(engineLanguage)) {
                        bean.isUpdateFlag = true
                    } else {
                        PreferManager.set(
                            AGREE_PROTOCOL_LANGUAGE,
                            mPackageInnerService.getEngineLanguage()
                        )
                    }
                }
                Tasker.success(bean)
            }else if (errorCode != null && errorCode == PRIVACY_NOT_UPDATE_RESPONSE_CODE ) {
                ProtocolBean().apply {
                    this.errorInfo = PROTOCOL_NOT_NEED_UPDATE
                    this.language = language
                }.let {
                    Tasker.success(it)
                }
            } else {
                // Any other code yields a content-free bean whose errorInfo is the server's "info"
                // text; showProtocolToType shows that text in its Toast when no row is cached.
                ProtocolBean().apply {
                    this.errorInfo = errorInfo
                    this.language = language
                }.let {
                    Tasker.success(it)
                }
            }
            gressCodeStatus
        }.doOnError { e ->
            val errorBean= ProtocolBean().apply {
                this.language = language
            }
            // Reads the localized error text through the current activity's resources.
            val errorInfo = mAndroidService.getActivity()
                .getResources().getString(R.string.dc_protocol_third_server_error)
            if (e is IBaseGatewayService.GatewayEx) {
                errorBean.errorInfo = "$errorInfo(${e.code},${e.pluginCode})"
            }else{
                errorBean.errorInfo = errorInfo
            }
            Tasker.success(errorBean)
        }
            .toTask()
    }

    /**
     * A null data block returns a blank, unstored bean, so its isUpdateFlag keeps the bean's
     * default. Otherwise the row is keyed by language + docType, for example "zh-cn" +
     * "user_agreement" = "zh-cnuser_agreement", and inserted.
     */
    private fun addProtocolToDatabase(data: UserAgreementBean.DataEntity?, language:String,docType: String): ProtocolBean {
        val bean = ProtocolBean()
        if (data == null) {
            return bean
        }
        bean.languageAndCode = language + docType
        bean.language = language
        bean.content = data.content
        bean.docType = docType
        bean.version = data.new_version
        // Only the privacy and user texts are cached in fields; list documents are kept in config
        // by showProtocolToType.
        if (PRIVACY_POLICY == docType) {
            privacyPolicyContent = data.content
        } else if (USER_AGREEMENT == docType) {
            userAgreementContent = data.content
        }
        val agreementDao = AppDatabase.getInstance().agreementDao
        agreementDao.insert(bean)
        return bean
    }

    /**
     * Mainland devices always use "zh-cn". Elsewhere the engine language is used, and when it is
     * empty the system locale is taken: the first LocaleList entry on API 24 and above, otherwise
     * Locale.getDefault().
     */
    private fun getLanguage(): String {
        if (mDeviceInnerService.isChineseMainland()) {
            //如果是大陆 语言直接返回zh-cn
            return  "zh-cn"
        }
        var engineLanguage = mInnerService.getEngineLanguage()
        if (TextUtils.isEmpty(engineLanguage)) {
            //如果引擎为空， 那么去获取系统当前的语言
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0有多语言设置获取顶部的语言
                LocaleList.getDefault().get(0)
            } else {
                Locale.getDefault()
            }
            // Language plus an optional country, so a locale of en/US gives "en-US" and a locale
            // with no country gives just "ja".
            engineLanguage = StringBuilder(locale.language).apply {
                if (!TextUtils.isEmpty(locale.country)) {
                    append("-").append(locale.country)
                }
            }.toString()
        }
        if (TextUtils.isEmpty(engineLanguage)) {
            engineLanguage = ""
        }
        return engineLanguage
    }

    /**
     * Starts two independent fetches, one for the user agreement and one for the privacy policy,
     * so the handler receives two messages in either order. With the parameter true, both messages
     * carry false; otherwise each carries the fetched bean's isUpdateFlag.
     */
    private fun updateAgreementFlag(isProtocolUpdateNotShowDialog: Boolean = false){
        UIHandler.runOnSubThread {
            requestProtocol(USER_AGREEMENT).await {
                // Each message is obtained from the handler's pool and sent to the main looper
                // from the fetch callback.
                val message = handler.obtainMessage()
                message.obj = if (isProtocolUpdateNotShowDialog){
                    false
                }else{
                    it.isUpdateFlag
                }
                handler.sendMessage(message)
            }
        }
        UIHandler.runOnSubThread { 
            // Same as the user-agreement fetch above, but for PRIVACY_POLICY.
            requestProtocol(PRIVACY_POLICY).await {
                val message = handler.obtainMessage()
                message.obj = if (isProtocolUpdateNotShowDialog){
                    false
                }else{
                    it.isUpdateFlag
                }
                handler.sendMessage(message)
            }
        }
    }
}
