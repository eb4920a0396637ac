/*
 * Caches the player's role and customer-support info in memory and in default preferences as
 * fastjson strings. The getters load lazily from preferences on first use and clear a key whose
 * JSON fails to parse. A new role is merged into the stored customer info. When no customer info
 * exists, the getter builds one from the cached role, the package language and the user id.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(IGameInfoCacheService.class)
public class GameInfoCacheService implements IGameInfoCacheService {

    IUserService mUserService;
    IPackageInnerService mPackageService;

    private IPayService.Role mRoleInfo;
    private ICustomerService.CustomerInfo mFaqInfo;
    private ICustomerService.CustomerInfo mStaffInfo;

    @Override
    public void cacheRoleInfo(IPayService.Role roleInfo) {
        // Null is ignored, so the previous role stays cached.
        if (roleInfo == null) return;
        mRoleInfo = roleInfo;
        PreferManager.useDefault().set("user_role_info", JSON.toJSONString(mRoleInfo));
        // 处理因为现在接收到了新的 roleInfo 所以需要强制更新的 customer 信息
        try {
            // This reads the stored customer info, which takes precedence over the in-memory copy;
            // the in-memory copy is patched only when preferences hold nothing.
            String roleJson = (String) PreferManager.useDefault().get("user_faq_info", "");
            if (!TextUtils.isEmpty(roleJson)) {
                ICustomerService.CustomerInfo customerInfo = JSON.parseObject(roleJson, ICustomerService.CustomerInfo.class);
                updateStaffInfoFromRoleInfo(mRoleInfo, customerInfo);
                // Re-caching replaces mFaqInfo with the merged copy and rewrites the preference.
                cacheCustomerInfo(customerInfo);
            } else if (mFaqInfo != null) {
                // Here the merged info stays in memory only; preferences are not rewritten.
                updateStaffInfoFromRoleInfo(mRoleInfo, mFaqInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 解析出现问题，抹掉缓存
            PreferManager.useDefault().set("user_faq_info", "");
        }
    }

    @Override
    public void cacheCustomerInfo(ICustomerService.CustomerInfo customerInfo) {
        if (customerInfo == null) return;
        mFaqInfo = customerInfo;
        PreferManager.useDefault().set("user_faq_info", JSON.toJSONString(mFaqInfo));
    }

    @Override
    public IPayService.Role getCachedRoleInfo() {
        // Preferences are read only while no role is cached in memory; an empty stored string
        // leaves the result null.
        if (mRoleInfo == null) {
            try {
                String roleJson = (String) PreferManager.useDefault().get("user_role_info", "");
                if (!TextUtils.isEmpty(roleJson)) {
                    mRoleInfo = JSON.parseObject(roleJson,IPayService.Role.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 解析出现问题，抹掉缓存
                PreferManager.useDefault().set("user_role_info", "");

            }
        }
        return mRoleInfo;
    }

    @Override
    public ICustomerService.CustomerInfo getCachedCustomerInfo() {
        if (mFaqInfo == null) {
            try {
                String faqJson = (String) PreferManager.useDefault().get("user_faq_info", "");
                if (!TextUtils.isEmpty(faqJson)) {
                    mFaqInfo = JSON.parseObject(faqJson, ICustomerService.CustomerInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 解析出现问题，抹掉缓存
                PreferManager.useDefault().set("user_faq_info", "");
            }
        }

        // 没有缓存时根据角色信息构建
        if (mFaqInfo == null && getCachedRoleInfo() != null) {
            // The built info is kept in memory only and is not written to preferences, so after a
            // restart it is rebuilt until cacheCustomerInfo stores one.
            mFaqInfo = new ICustomerService.CustomerInfo();
            buildStaffInfoFromRoleInfo(getCachedRoleInfo(), mFaqInfo);
        }
        return mFaqInfo;
    }

    private void buildStaffInfoFromRoleInfo(IPayService.Role roleInfo, ICustomerService.CustomerInfo staffInfo) {
        // Unlike the update path, building copies every role field, including empty ones, and adds
        // language and uid; showId is not set here.
        staffInfo.language = mPackageService.getEngineLanguage();
        staffInfo.roleId = roleInfo.roleId;
        staffInfo.roleName = roleInfo.roleName;
        staffInfo.serverId = roleInfo.serverId;
        staffInfo.vip = roleInfo.roleVipLevel;
        staffInfo.uid = mUserService.getUserId();
    }

    /**
     * Merges only non-empty role fields, so a blank value never overwrites a stored one, and
     * language and uid are left untouched. For example, a stored roleName A with a new roleName
     * that is empty keeps A.
     */
    private void updateStaffInfoFromRoleInfo(IPayService.Role roleInfo, ICustomerService.CustomerInfo staffInfo) {
        // 如果新角色ID不为空，则需要更新
        if (!TextUtils.isEmpty(roleInfo.roleId)) {
            staffInfo.roleId = roleInfo.roleId;
        }
        // 如果新角色名不为空，则需要更新
        if (!TextUtils.isEmpty(roleInfo.roleName)) {
            staffInfo.roleName = roleInfo.roleName;
        }
        // 如果新角色VIP信息不为空，则需要更新
        if (!TextUtils.isEmpty(roleInfo.roleVipLevel)) {
            staffInfo.vip = roleInfo.roleVipLevel;
        }
        // 如果showId信息不为空，则需要更新
        if (!TextUtils.isEmpty(roleInfo.showId)) {
            staffInfo.showId = roleInfo.showId;
        }
        // 如果新服务器ID不为空，则需要更新
        if (!TextUtils.isEmpty(roleInfo.serverId)) {
            staffInfo.serverId = roleInfo.serverId;
        }
    }
}
