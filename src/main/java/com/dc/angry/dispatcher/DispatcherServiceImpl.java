/*
 * Builds and runs the service graph. onLoad reflectively creates a generated manager for each
 * configured module and collects its providers' metadata, dropping external services the module
 * does not list. It then groups the metadata into a tree keyed by each service type's group path.
 * The tree is walked to instantiate and register the JUST services, inject their dependencies and
 * call their load actions. Finally it settles every queued lazy container request. onServiceStart
 * and onServiceUnLoad later walk the same tree, and the direct container getters expect onLoad to
 * have built the groups first.
 */
package com.dc.angry.dispatcher;

import android.content.Context;
import android.text.TextUtils;

import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.manager.IServiceHolder;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.node.Path;
import com.dc.angry.base.arch.node.TreeNode;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.dispatcher.config.AndroidConfigManager;
import com.dc.angry.dispatcher.ex.DefaultExRule;
import com.dc.angry.dispatcher.group.ServiceGroup;
import com.dc.angry.dispatcher.group.GroupServiceHolder;
import com.dc.angry.utils.log.Agl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DispatcherServiceImpl implements IDispatcherService {

    /**
     * Maps a service type to its group path, filled from each module's service defines. A type
     * that is missing or maps to an empty string lands in the root group "".
     */
    private final Map<Type, String> serviceDefineMap = new HashMap<>();
    /**
     * The root node starts with no value and gets a ServiceGroup only if some service belongs to
     * the root path.
     */
    private final TreeNode<ServiceGroup> rootTreeNode = new TreeNode<>(null, new Path(""));
    /**
     * Pending lazy requests, keyed by group path. Every resolution pass either satisfies or fails
     * them all and then empties the map.
     */
    private final Map<String, List<IAwait<IServiceHolder>>> lazyServiceContainerGetterMap = new HashMap<>();
    private IConfigManager mConfigManager;
    /**
     * Set only at the end of onLoad. Before that, lazy requests just queue; after it, each new
     * request triggers a resolution pass at once.
     */
    private boolean mLoaded;

    public DispatcherServiceImpl() {
        DcEx.setRule(new DefaultExRule());
    }

    @Override
    public IServiceHolder getServiceContainerWithGroup(String path) {
        final TreeNode<ServiceGroup> treeNode = rootTreeNode.find(new Path(path));
        // The node for the path must exist and carry a group, which only happens for paths that
        // received at least one service during onLoad.
        return treeNode.value.getHolder();
    }

    @Override
    public IServiceHolder getDefaultServiceContainer() {
        return this.getServiceContainerWithGroup("");
    }

    @Override
    public ITask<IServiceHolder> getServiceContainerByLazy() {
        return getServiceContainerByLazy("");
    }

    @Override
    public ITask<IServiceHolder> getServiceContainerByLazy(String path) {
        // When the hook runs, the await is queued under its path. If loading has already finished,
        // a full pass runs immediately, which settles this request and any others still queued.
        // For example, a request for "pay" made before onLoad waits. After loading, it succeeds if
        // a "pay" group exists and otherwise receives an error.
        return Tasker.<IServiceHolder>empty()
                .<IServiceHolder>hookMap((model, await) -> {
                    List<IAwait<IServiceHolder>> awaits = lazyServiceContainerGetterMap.get(path);
                    if (awaits == null) {
                        awaits = new ArrayList<>();
                        awaits.add(await);
                        lazyServiceContainerGetterMap.put(path, awaits);
                    } else {
                        awaits.add(await);
                    }
                    if (mLoaded) {
                        findServiceContainerByLazy();
                    }
                }).toTask();
    }

    public void onLoad(Context context) {
        // The config manager must be set first, because metadata collection and each service's
        // onLoad action read it.
        mConfigManager = new AndroidConfigManager(context);
        List<ServiceProviderMetadata> serviceProviderMetadatas = getAllServicesMetadata();

        loadServiceWithGroupTree(serviceProviderMetadatas);
        mLoaded = true;
    }

    private List<ServiceProviderMetadata> getAllServicesMetadata() {

        Set<String> moduleNames = mConfigManager.getConfigModuleNames();

        List<ServiceProviderMetadata> serviceProviderMetadatas = new ArrayList<>();
        for (String moduleName : moduleNames) {
            try {
                // A null list means no filtering for this module. Otherwise an external service is
                // kept only if its simple type name is in the list, and non-external services are
                // always kept.
                List<String> disAvaServiceNames = mConfigManager.getModuleExternalServices(moduleName);

                // The module name is appended to a fixed class name prefix; the class needs a
                // public no-argument constructor for newInstance.
                String className = "com.dc.angry.gen.GenManager$" + moduleName;
                final IGenManager genManager = (IGenManager) (Class.forName(className).newInstance());
                // Defines from later modules overwrite earlier ones for the same type.
                serviceDefineMap.putAll(genManager.getServiceDefines());
                final IGenProvider[] providers = (genManager).getServiceProviders();
                for (IGenProvider p : providers) {
                    ServiceProviderMetadata[] serviceProviderMetadatasPreModule = p.init();
                    List<ServiceProviderMetadata> ds = new ArrayList<>();
                    for (ServiceProviderMetadata s : serviceProviderMetadatasPreModule) {
                        if (disAvaServiceNames == null) {
                            ds.addAll(Arrays.asList(serviceProviderMetadatasPreModule));
                            // The whole array was already added, so leaving the loop avoids adding
                            // each entry again.
                            break;
                        }
                        if (ExternalApiMapper.isExternalService(s.serviceType)) {
                            if (disAvaServiceNames.contains(s.serviceType.getSimpleName())) {
                                ds.add(s);
                            }
                        } else {
                            ds.add(s);
                        }
                    }
                    serviceProviderMetadatas.addAll(ds);
                }


            } catch (Exception e) {
                Agl.d("find class failed: " + e.getMessage());
            }
        }
        return serviceProviderMetadatas;
    }

    private void loadServiceWithGroupTree(List<ServiceProviderMetadata> serviceProviderMetadatas) {

        for (ServiceProviderMetadata metadata : serviceProviderMetadatas) {
            String serviceGroupName = serviceDefineMap.get(metadata.serviceType);
            serviceGroupName = TextUtils.isEmpty(serviceGroupName) ? "" : serviceGroupName;
            TreeNode<ServiceGroup> serviceGroupTreeNode = rootTreeNode.find(new Path(serviceGroupName));
            // The first service for a path creates the group, seeded through an instance
            // initializer, and later ones are appended. The null service marks metadata whose
            // instance is not created yet.
            if (serviceGroupTreeNode == null || serviceGroupTreeNode.value == null) {
                final ServiceGroup serviceGroup = new ServiceGroup() {{
                    add(metadata, null);
                }};
                rootTreeNode.put(new Path(serviceGroupName), serviceGroup);
            } else {
                serviceGroupTreeNode.value.add(metadata, null);
            }
        }

        // Mounting starts only after every metadata entry is grouped, so dependency lookups by
        // path can find any group that exists.
        traverseMountTreeNode(rootTreeNode);
        // The first resolution pass runs only after services are mounted, so holders are populated
        // when waiters receive them.
        findServiceContainerByLazy();
    }

    private void traverseMountTreeNode(TreeNode<ServiceGroup> treeNode) {

        if (treeNode.value != null) {
            final ServiceGroup serviceGroup = treeNode.value;
            List<ServiceProviderMetadata> list = serviceGroup.getMetadatas();
            for (ServiceProviderMetadata metadata : list) {
                // Each metadata in the group is mounted into that group's own holder, and
                // dependencies are looked up through their own group paths.
                loadServiceWithRegister(serviceGroup, metadata, serviceGroup.getHolder());
            }
        }

        Collection<TreeNode<ServiceGroup>> treeNodes = treeNode.children.values();
        for (TreeNode<ServiceGroup> node : treeNodes) {
            if (node == null) {
                continue;
            }
            traverseMountTreeNode(node);
        }
    }

    private void findServiceContainerByLazy() {
        Set<Map.Entry<String, List<IAwait<IServiceHolder>>>> each;
        // The entries are copied because successful entries are removed from the map while it is
        // being iterated.
        each = new HashSet<>(lazyServiceContainerGetterMap.entrySet());
        for (Map.Entry<String, List<IAwait<IServiceHolder>>> entry : each) {
            TreeNode<ServiceGroup> serviceGroupTree = rootTreeNode.find(new Path(entry.getKey()));
            if (serviceGroupTree != null && serviceGroupTree.value != null) {
                if (entry.getValue() != null) {
                    for (IAwait<IServiceHolder> await : entry.getValue()) {
                        await.onSuccess(serviceGroupTree.value.getHolder());
                    }
                    // The entry is removed so the failure loop below does not also send it an
                    // error.
                    lazyServiceContainerGetterMap.remove(entry.getKey());
                }
            }
        }

        // whatever is still waiting has no matching service group
        for (Map.Entry<String, List<IAwait<IServiceHolder>>> entry : lazyServiceContainerGetterMap.entrySet()) {
            if (entry.getValue() != null) {
                for (IAwait<IServiceHolder> await : entry.getValue()) {
                    await.onError(new RuntimeException("service manager not found!!"));
                }
            }
        }

        // Clearing the map also drops entries with null lists that neither loop handled, so no
        // request stays queued after a pass.
        lazyServiceContainerGetterMap.clear();
    }

    private void loadServiceWithRegister(ServiceGroup group, ServiceProviderMetadata metadata, IServiceHolder groupServiceHolder) {
        // Non-JUST services are neither created nor registered here, though their metadata remains
        // in the group.
        if (metadata.initialType != InitialType.JUST) {
            return;
        }

        final Object service = metadata.serviceGetter.call();
        // The instance is registered under its type and extra before dependencies are wired, so
        // others can look it up by that pair.
        groupServiceHolder.register(metadata.serviceType, metadata.extra, service);


        // When the group reports the instance as its own group service, wiring, the load action
        // and the final add are all skipped.
        if (group.isGroupService(service)) {
            return;
        }
        for (ServiceFindingMetadata finding : metadata.serviceFindings) {
            TreeNode<ServiceGroup> root = rootTreeNode.find(new Path(finding.path));
            // A dependency whose group path has no loaded group is logged and left unset, and the
            // service still loads.
            if (root == null || root.value == null) {
                Agl.w("服务组未被加载: " + finding.path);
                continue;
            }

            GroupServiceHolder holder = root.value.getHolder();
            if (finding.cls == IDispatcherService.class) {
                Action1 action = finding.setter.call(service);
                // A dependency on the dispatcher itself is satisfied synchronously with this
                // instance instead of through a holder lookup.
                action.call(this);
            } else {
                // The setter runs in the await callback, so the field is assigned when the lookup
                // task completes, not necessarily before the load action below.
                Tasker.from(holder.findWithTask(finding.cls, finding.extra)).await(o -> {
                    Action1 setter = finding.setter.call(service);
                    setter.call(o);
                });
            }
        }

        if (metadata.onLoadAction != null) {
            AKLogger.info("SDKInitOptimize service：" + service.getClass().getName() + ", onLoad");
            // The load action receives the shared config manager after all dependency requests
            // have been issued.
            metadata.onLoadAction.call(service, mConfigManager);
        }

        // The created instance is recorded in the group alongside its metadata.
        group.add(metadata, service);
    }

    public void onServiceStart() {
        // Groups are started parent before children; this relies on onLoad having built the tree.
        traverseServiceGroup(rootTreeNode, ServiceGroup::onStart);
    }

    void onServiceUnLoad() {
        traverseServiceGroup(rootTreeNode, ServiceGroup::onUnload);
    }

    /**
     * Pre-order walk: the node's own group first, then each non-null child subtree. Nodes without
     * a group are passed through.
     */
    private void traverseServiceGroup(TreeNode<ServiceGroup> treeNode, Action1<ServiceGroup> eachAction) {

        if (treeNode.value != null) {
            eachAction.call(treeNode.value);
        }

        Collection<TreeNode<ServiceGroup>> treeNodes = treeNode.children.values();
        for (TreeNode<ServiceGroup> node : treeNodes) {
            if (node == null) {
                continue;
            }
            traverseServiceGroup(node, eachAction);
        }

    }

}
