/*
 * Registers GameGatewayServiceImpl with the service framework. init creates one lazily shared
 * instance and returns two provider entries, one under IGameGatewayService and one under
 * IGameGatewayInnerService, both backed by it. Eight findings are listed, each naming a required
 * service and yielding a callback that stores the found service in a field of the instance. Both
 * entries share those findings and the same load, start and unload forwarding; load passes the
 * configuration read under the gateway key as BaseGatewayService.Config.
 */
package com.dc.angry.game_gateway;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$game_gateway$GameGatewayServiceImpl implements IGenProvider {

    public ServiceProviderMetadata[] init() {
        // Both entries capture this one InstanceProvider, so each interface returns the same
        // GameGatewayServiceImpl through getSingleTon.
        final InstanceProvider<GameGatewayServiceImpl> ip = new InstanceProvider<>(GameGatewayServiceImpl::new);
        // One list, filled below and shared by both entries.
        final List<ServiceFindingMetadata> findings = new ArrayList<>();

        // Every finding uses an empty path and an empty extra, and its factory receives the target
        // instance to build the setter for that dependency.
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", target -> bindPackageInnerService(target)));

        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", target -> bindDeviceService(target)));

        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> bindAndroidService(target)));

        findings.add(ServiceFindingMetadata.create("", IMigrateDataHelper.class, "", target -> bindMigrateDataHelper(target)));

        findings.add(ServiceFindingMetadata.create("", IDCEventManagerService.class, "", target -> bindDcEventManagerService(target)));

        // IGameGatewayInnerService is also one of the types this provider registers below, so this
        // finding asks for a service of a type the same instance is offered under.
        findings.add(ServiceFindingMetadata.create("", IGameGatewayInnerService.class, "", target -> bindGameGatewayInnerService(target)));

        findings.add(ServiceFindingMetadata.create("", IPushInnerService.class, "", target -> bindPushInnerService(target)));

        findings.add(ServiceFindingMetadata.create("", INetworkDiagnosisService.class, "", target -> bindNetworkDiagnosisService(target)));

        // Two entries that differ only in serviceType; the rest of each block is identical.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IGameGatewayService.class;
                        extra = "";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        // The shared findings list, so changes to it reach both entries.
                        serviceFindings = findings;
                        onLoadAction = (instance, manager) -> loadService(instance, manager);
                        onStartAction = instance -> startService(instance);
                        onUnloadAction = instance -> unloadService(instance);
                    }

                    private void loadService(Object target, IConfigManager manager) {
                        GameGatewayServiceImpl service = (GameGatewayServiceImpl) target;
                        // Configuration is read under the "plugin_gateway_game_tcp" key and
                        // converted to BaseGatewayService.Config before reaching onServiceLoad.
                        service.onServiceLoad(manager.read("plugin_gateway_game_tcp", BaseGatewayService.Config.class));
                    }

                    private void startService(Object target) {
                        GameGatewayServiceImpl service = (GameGatewayServiceImpl) target;
                        service.onServiceStart();
                    }

                    private void unloadService(Object target) {
                        GameGatewayServiceImpl service = (GameGatewayServiceImpl) target;
                        service.onServiceUnload();
                    }
                },

                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IGameGatewayInnerService.class;
                        extra = "";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (instance, manager) -> loadService(instance, manager);
                        onStartAction = instance -> startService(instance);
                        onUnloadAction = instance -> unloadService(instance);
                    }

                    private void loadService(Object target, IConfigManager manager) {
                        GameGatewayServiceImpl service = (GameGatewayServiceImpl) target;
                        // Same key and config type as the first entry, so both registrations load
                        // the instance with identical settings.
                        service.onServiceLoad(manager.read("plugin_gateway_game_tcp", BaseGatewayService.Config.class));
                    }

                    private void startService(Object target) {
                        GameGatewayServiceImpl service = (GameGatewayServiceImpl) target;
                        service.onServiceStart();
                    }

                    private void unloadService(Object target) {
                        GameGatewayServiceImpl service = (GameGatewayServiceImpl) target;
                        service.onServiceUnload();
                    }
                }

        };
    }

    /**
     * Each setter casts the target to GameGatewayServiceImpl and assigns one field directly; any
     * other target class throws ClassCastException.
     */
    private static void setPackageInnerService(Object target, IPackageInnerService val) {
        ((GameGatewayServiceImpl) target).mPackageInnerService = val;
    }

    /**
     * Each bind method returns a callback that casts the incoming value to the dependency's
     * interface, so a value of the wrong type fails only when the callback runs.
     */
    private static Action1 bindPackageInnerService(Object target) {
        return val -> setPackageInnerService(target, (IPackageInnerService) val);
    }

    private static void setDeviceService(Object target, IDeviceService val) {
        ((GameGatewayServiceImpl) target).mDeviceService = val;
    }

    private static Action1 bindDeviceService(Object target) {
        return val -> setDeviceService(target, (IDeviceService) val);
    }

    private static void setAndroidService(Object target, IAndroidService val) {
        ((GameGatewayServiceImpl) target).mAndroidService = val;
    }

    private static Action1 bindAndroidService(Object target) {
        return val -> setAndroidService(target, (IAndroidService) val);
    }

    private static void setMigrateDataHelper(Object target, IMigrateDataHelper val) {
        ((GameGatewayServiceImpl) target).mMigrateDataHelper = val;
    }

    private static Action1 bindMigrateDataHelper(Object target) {
        return val -> setMigrateDataHelper(target, (IMigrateDataHelper) val);
    }

    /**
     * This dependency goes into dcEventManagerService, a field name without the m prefix the other
     * setters use.
     */
    private static void setDcEventManagerService(Object target, IDCEventManagerService val) {
        ((GameGatewayServiceImpl) target).dcEventManagerService = val;
    }

    private static Action1 bindDcEventManagerService(Object target) {
        return val -> setDcEventManagerService(target, (IDCEventManagerService) val);
    }

    /**
     * Stores into mGameGatewayInnerService, the dependency requested through the
     * IGameGatewayInnerService finding.
     */
    private static void setGameGatewayInnerService(Object target, IGameGatewayInnerService val) {
        ((GameGatewayServiceImpl) target).mGameGatewayInnerService = val;
    }

    private static Action1 bindGameGatewayInnerService(Object target) {
        return val -> setGameGatewayInnerService(target, (IGameGatewayInnerService) val);
    }

    /**
     * The push dependency goes into the field mIPushInnerService.
     */
    private static void setPushInnerService(Object target, IPushInnerService val) {
        ((GameGatewayServiceImpl) target).mIPushInnerService = val;
    }

    private static Action1 bindPushInnerService(Object target) {
        return val -> setPushInnerService(target, (IPushInnerService) val);
    }

    private static void setNetworkDiagnosisService(Object target, INetworkDiagnosisService val) {
        ((GameGatewayServiceImpl) target).mNetworkDiagnosisService = val;
    }

    /**
     * Last of the eight bind methods, matching the final finding added in init.
     */
    private static Action1 bindNetworkDiagnosisService(Object target) {
        return val -> setNetworkDiagnosisService(target, (INetworkDiagnosisService) val);
    }

}
