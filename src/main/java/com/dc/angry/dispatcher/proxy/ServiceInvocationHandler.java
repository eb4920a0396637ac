/*
 * Wraps a service object so every proxied call passes through the Aop annotations listed in its
 * invocation context. invoke builds an InvokeContext from the method, the wrapped object and the
 * arguments, then runs the before-hooks in order until one reports interception. If none
 * intercepts, the real method runs and every after-hook follows; otherwise only the hooks that
 * already ran get their after-hook. Any exception left in the context is then rethrown, otherwise
 * its return value is returned. getServiceExtra looks up the extra string that the wrapped
 * object's class declares for a given service interface.
 */
package com.dc.angry.dispatcher.proxy;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvocationProxy;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ServiceInvocationHandler implements IInvocationProxy, InvocationHandler {

    /**
     * Target that calls are forwarded to and whose class annotations getServiceExtra reads.
     */
    private final Object base;

    public ServiceInvocationHandler(Object object) {
        base = object;
    }

    @Override
    public String getServiceExtra(Class<?> clazz) {
        // Only class-level annotations are checked, and the first matching entry wins, whether it
        // is a single ServiceProvider or one inside a ServiceProviders container.
        for (Annotation annotation : base.getClass().getAnnotations()) {
            if (annotation instanceof ServiceProvider) {
                ServiceProvider sp = (ServiceProvider) annotation;
                if (sp.value() == clazz) return sp.extra();

            } else if (annotation instanceof ServiceProviders) {
                ServiceProviders sps = (ServiceProviders) annotation;
                for (ServiceProvider p : sps.value()) {
                    if (p.value() == clazz) return p.extra();
                }
            }
        }
        // No declaration for the requested interface gives the empty string, never null.
        return "";
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        IInvokeHandler.InvokeContext invocation = new IInvokeHandler.InvokeContext(method, base, args);
        // Index of the annotation whose before-hook intercepted; -1 means none did.
        int interceptor = -1;

        List<Aop> aopAnnotations = invocation.val.aopAnnotations;
        for (int i = 0; i < aopAnnotations.size(); i++) {
            Aop aopAnnotation = aopAnnotations.get(i);
            try {
                // A true result stops the loop, so later before-hooks are skipped and the real
                // method is not called; a hook that throws is only printed and the loop carries
                // on.
                if (Aop.Helper.handleBefore(aopAnnotation, invocation)) {
                    invocation.interceptor = aopAnnotation;
                    interceptor = i;
                    break;
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (interceptor == -1) {
            try {
                // The wrapped exception is unwrapped so the caller sees the service's own error;
                // other reflective failures leave invoke at once, before any after-hook.
                invocation.returnValue = method.invoke(invocation.object, invocation.params);

            } catch (InvocationTargetException e) {
                invocation.exception = e.getTargetException() != null ? e.getTargetException() : e;
            }
            // Every after-hook runs in declaration order here, even when the call threw.
            for (Aop aopAnnotation : invocation.val.aopAnnotations) {
                try {
                    Aop.Helper.handleAfter(aopAnnotation, invocation);

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        } else {
            // Only annotations up to the interceptor ran their before-hook, so they are unwound in
            // reverse: an interceptor at index 2 runs the after-hooks for 2, 1, then 0.
            for (int i = interceptor; i >= 0; i--) {
                Aop aopAnnotation = aopAnnotations.get(i);
                try {
                    Aop.Helper.handleAfter(aopAnnotation, invocation);

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        // Exception and return value are read only after the after-hooks, so whatever those hooks
        // leave in the context is what the caller receives.
        if (invocation.exception != null) {
            throw invocation.exception;
        }

        return invocation.returnValue;
    }
}
