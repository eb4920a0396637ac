/*
 * Carries one reflective call between its interceptors. InvokeContext holds the target, the
 * arguments, the result or thrown exception, and a type-keyed extra map for hooks to share. Val
 * wraps the Method and is cached per Method.
 */
package com.dc.angry.cross.hook;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public interface IInvokeHandler {
    final class Val{
        public final Method method;

        Val(Method method) {
            this.method = method;
        }
    }

    final class InvokeContext{
        public final Object object;
        public final Object[] params;
        public Object returnValue;
        public Throwable exception;
        public final Val val;
        public final Map<Type, Object> extraMap = new HashMap<>();
        /**
         * Shared by every InvokeContext, so contexts for the same Method reuse a single Val.
         */
        private static final Map<Method, Val> cache = new java.util.concurrent.ConcurrentHashMap<>();

        public InvokeContext(Method method, Object object, Object[] params){
            Val _val = cache.get(method);
            if(_val != null) {
                val = _val;
            }else{
                val = new Val(method);
                cache.put(method, val);
            }
            this.object = object;
            // A null params becomes an empty array, letting callers pass info.params straight to
            // Method.invoke.
            this.params = params == null ? new Object[0] : params;
        }
    }
}
