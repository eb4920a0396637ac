/*
 * Builds and wires the conversion layer between this runtime and a remote platform. The
 * constructor creates one DefaultConverter, one NativeReferenceManager, one DefaultProxyFactory
 * and one DefaultLocalPlatform, and links them through callbacks. Outgoing interface objects get a
 * native reference id from the reference manager. Incoming interface references are reported to
 * the remote platform's reference manager and turned into proxies by the factory. The proxy
 * constructors for the callback, task and listener interfaces are registered before the
 * constructor returns, so the facade is ready once built. Callers can then add custom converters,
 * attach an intercept helper and get the local platform.
 */
package com.dc.angry.cross;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.action.Action3;
import com.dc.angry.base.arch.action.Action4;
import com.dc.angry.base.arch.action.Action5;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.proxy.IPushListener;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.proxy.IWebViewListener;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.cross.converter.DefaultConverter;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.hook.IInvokerInterceptHelper;
import com.dc.angry.cross.platform.DefaultLocalPlatform;
import com.dc.angry.cross.platform.ILocalPlatform;
import com.dc.angry.cross.platform.IRemotePlatform;
import com.dc.angry.cross.proxy.BaseRemoteProxy;
import com.dc.angry.cross.proxy.DefaultProxyFactory;
import com.dc.angry.cross.proxy.action.RemoteAction0;
import com.dc.angry.cross.proxy.action.RemoteAction1;
import com.dc.angry.cross.proxy.action.RemoteAction2;
import com.dc.angry.cross.proxy.action.RemoteAction3;
import com.dc.angry.cross.proxy.action.RemoteAction4;
import com.dc.angry.cross.proxy.action.RemoteAction5;
import com.dc.angry.cross.proxy.other.RemotePushListener;
import com.dc.angry.cross.proxy.other.RemoteUserStateListener;
import com.dc.angry.cross.proxy.other.RemoteWebViewListener;
import com.dc.angry.cross.proxy.task.RemoteAwait;
import com.dc.angry.cross.proxy.task.RemoteTask;
import com.dc.angry.cross.reference.NativeReferenceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CrossFacade {

    private final ILocalPlatform localPlatform;

    /**
     * Bound to the converter's registration methods: calling one adds a converter and returns an
     * Action0 that removes it again.
     */
    private final Func1<Action0, Tuple2<Func1<Boolean, Type>, Func1<String, Object>>> addCustomToStringConverter;
    private final Func1<Action0, Tuple2<Func1<Boolean, Class<?>>, Func2<Object, IType, String>>> addCustomToObjectConverters;

    public CrossFacade(IRemotePlatform remotePlatform,
                       Type iReferenceManagerType,
                       Object implementationOfIReferenceManagement) {
        DefaultConverter defaultConverter = new DefaultConverter();
        NativeReferenceManager nativeReferenceManager = new NativeReferenceManager(iReferenceManagerType, implementationOfIReferenceManagement);
        DefaultProxyFactory proxyFactory = new DefaultProxyFactory();

        DefaultLocalPlatform defaultLocalPlatform = new DefaultLocalPlatform();
        defaultLocalPlatform.setConverter(defaultConverter);
        defaultLocalPlatform.setReferenceManager(nativeReferenceManager);

        // Asks the factory for the proxy registered under the interface class with the reference
        // id, and passes the declared IType on to it.
        defaultConverter.setProxyFactory((ref, proxyType, type) -> {
            return proxyFactory.get(proxyType, ref).call(type);
        });
        // The tuple holds the declared type and the object; the returned id is what the converter
        // puts in the outgoing NativeRefObject.
        defaultConverter.setNativeRefFunc(typeObjectTuple2 -> {
            return nativeReferenceManager.ref(typeObjectTuple2.getItem1(), typeObjectTuple2.getItem2());
        });
        // Runs for each incoming interface value before its proxy is built, so the remote side's
        // reference is recorded first.
        defaultConverter.setRemoteRefAction(ref -> {
            remotePlatform.getReferenceManager().ref(ref);
        });

        // Fills the factory through proxyFactory::register, so each listed interface can be turned
        // into a remote proxy when a value is read.
        registerDefaultProxyTypes(remotePlatform, defaultConverter, proxyFactory::register);

        this.localPlatform = defaultLocalPlatform;

        this.addCustomToStringConverter = defaultConverter::addCustomToStringConverter;
        this.addCustomToObjectConverters = defaultConverter::addCustomToObjectConverter;
    }

    private void registerDefaultProxyTypes(IRemotePlatform remotePlatform,
                                           IConverter converter,
                                           Action2<Type, Func2<Object, IType, Long>> registerAction) {
        // Eleven pairs, each mapping an interface class to the constructor of its proxy class.
        List<Tuple2<Type, Func0<BaseRemoteProxy>>> pairs = new ArrayList<Tuple2<Type, Func0<BaseRemoteProxy>>>() {{
            add(new Tuple2<>(Action0.class, RemoteAction0::new));
            add(new Tuple2<>(Action1.class, RemoteAction1::new));
            add(new Tuple2<>(Action2.class, RemoteAction2::new));
            add(new Tuple2<>(Action3.class, RemoteAction3::new));
            add(new Tuple2<>(Action4.class, RemoteAction4::new));
            add(new Tuple2<>(Action5.class, RemoteAction5::new));

            add(new Tuple2<>(IAwait.class, RemoteAwait::new));
            add(new Tuple2<>(ITask.class, RemoteTask::new));

            add(new Tuple2<>(IPushListener.class, RemotePushListener::new));
            add(new Tuple2<>(IUserStateListener.class, RemoteUserStateListener::new));
            add(new Tuple2<>(IWebViewListener.class, RemoteWebViewListener::new));
        }};

        for (Tuple2<Type, Func0<BaseRemoteProxy>> pair : pairs) {
            // The registered creator builds a new proxy on every call and stamps the reference id,
            // the shared converter, the declared type and the remote platform onto it.
            registerAction.call(pair.getItem1(), (type, ref) -> {
                BaseRemoteProxy proxy = pair.getItem2().call();
                proxy.__ref = ref;
                proxy.setConverter(converter);
                proxy.setCurrentType(type);
                proxy.setRemotePlatform(remotePlatform);
                return proxy;
            });
        }
    }

    public Func1<Action0, Tuple2<Func1<Boolean, Type>, Func1<String, Object>>> getAddCustomToStringConverter() {
        return addCustomToStringConverter;
    }

    public Func1<Action0, Tuple2<Func1<Boolean, Class<?>>, Func2<Object, IType, String>>> getAddCustomToObjectConverters() {
        return addCustomToObjectConverters;
    }

    /**
     * The field is always set to a DefaultLocalPlatform in the constructor, so the helper always
     * reaches it; any other platform type would ignore the call.
     */
    public void setInvokerInterceptHelper(IInvokerInterceptHelper invokerInterceptHelper) {
        if (localPlatform == null) {
            return;
        }
        if (localPlatform instanceof DefaultLocalPlatform) {
            ((DefaultLocalPlatform) localPlatform).setInvokerInterceptHelper(invokerInterceptHelper);
        }
    }

    public ILocalPlatform getLocalPlatform() {
        return localPlatform;
    }
}
