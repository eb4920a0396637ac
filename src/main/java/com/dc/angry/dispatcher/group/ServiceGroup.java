/*
 * Keeps one group's provider metadata, its loaded service instances and its GroupServiceHolder.
 * Instances are tracked by identity, not equals, and each is kept once with the metadata it was
 * first added with. onStart and onUnload call each instance's start or unload action in load
 * order.
 */
package com.dc.angry.dispatcher.group;

import com.dc.angry.base.apt.meta.ServiceProviderMetadata;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个服务组：组内服务的元数据、已加载的服务实例和组的服务容器
 */
public class ServiceGroup {
    private final List<ServiceProviderMetadata> metadatas = new ArrayList<>();
    /** 已加载的服务实例（一个实例可对应多个接口，只记第一个元数据） */
    private final Map<Object, ServiceProviderMetadata> loadedServices = new IdentityHashMap<>();
    private final List<Object> loadOrder = new ArrayList<>();
    private final GroupServiceHolder holder = new GroupServiceHolder();

    /** service 为 null 时登记元数据，否则记录已加载的实例 */
    public void add(ServiceProviderMetadata metadata, Object service) {
        // A null service only records the metadata; metadata entries are not checked for
        // duplicates.
        if (service == null) {
            metadatas.add(metadata);
        } else if (!loadedServices.containsKey(service)) {
            loadedServices.put(service, metadata);
            loadOrder.add(service);
        }
    }

    public List<ServiceProviderMetadata> getMetadatas() {
        return metadatas;
    }

    public GroupServiceHolder getHolder() {
        return holder;
    }

    /** 该实例是否已在组内加载过 */
    public boolean isGroupService(Object service) {
        return loadedServices.containsKey(service);
    }

    public void onStart() {
        for (Object service : loadOrder) {
            ServiceProviderMetadata metadata = loadedServices.get(service);
            // Providers without a start action are skipped.
            if (metadata.onStartAction != null) {
                metadata.onStartAction.call(service);
            }
        }
    }

    public void onUnload() {
        // Unload runs in the same order as start, not reversed.
        for (Object service : loadOrder) {
            ServiceProviderMetadata metadata = loadedServices.get(service);
            if (metadata.onUnloadAction != null) {
                metadata.onUnloadAction.call(service);
            }
        }
    }
}
