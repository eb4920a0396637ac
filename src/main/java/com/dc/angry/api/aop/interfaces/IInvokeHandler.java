/*
 * Defines the before and after hooks that Aop handlers implement, and the data passed to them.
 * InvokeContext bundles the target object, the call's arguments and mutable slots for the current
 * annotation, the return value, a delegate and an exception. Its constructor looks up a per-method
 * Val in a static cache and builds one on first use. Val gathers every Aop on a method, including
 * those wrapped in an Aops container. SyncMethodException carries a business code and a user
 * message.
 */
package com.dc.angry.api.aop.interfaces;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.base.ex.IBusinessCodeException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 方法结合aop注解使用
 */
public interface IInvokeHandler {
    boolean handleBefore(Aop aop, InvokeContext invokeContext) ;
    void handleAfter(Aop aop,  InvokeContext invokeContext);

    class SyncMethodException extends RuntimeException implements IBusinessCodeException {
        private final Integer code;
        private final String msg;

        @Override
        public Integer getCode() {
            return code;
        }

        @Override
        public String getUserMessage() {
            return msg;
        }

        public SyncMethodException(Integer code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
    final class Val {
        public final Method method;
        public final List<Aop> aopAnnotations = new ArrayList<>();

        Val(Method method) {
            this.method = method;
            for (Annotation annotation : method.getAnnotations()) {
                if (annotation instanceof Aop) {
                    this.aopAnnotations.add((Aop) annotation);
                } else if (annotation instanceof Aops) {
                    // A repeated Aop shows up in getAnnotations as a single Aops container, so its
                    // entries are unpacked here in declaration order.
                    Collections.addAll(this.aopAnnotations, ((Aops) annotation).value());
                }
            }
        }
    }

    final class InvokeContext {
        public final Val val;
        public final Object object;
        public final Map<Type,Object> extraMap = new HashMap<>();
        public final Object[] params;
        public Aop interceptor;
        public boolean syncErr = false;
        public  Object returnValue;
        public Object delegateObject;
        public Throwable exception;

        public InvokeContext(Method method, Object object, Object[] params) {
            // The lookup and the put are separate steps, so two threads may each build a Val for
            // the same method; both read the same annotations, and the later put replaces the
            // earlier.
            Val v = cache.get(method );
            if(v != null) {
                this.val= v;
            }else{
                cache.put(method,this.val= new Val(method));
            }
            this.object = object;
            // A null argument array becomes an empty one, so handlers can read params without a
            // null check.
            this.params = params == null?new Object[0]:params;
        }

        private static final Map<Method,Val> cache = new ConcurrentHashMap<>();
    }
}
