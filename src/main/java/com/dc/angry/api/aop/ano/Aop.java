/*
 * Declares a repeatable runtime method annotation naming an IInvokeHandler to run around a call,
 * given either as a class in value() or as a class name in useString, plus an extra string. Helper
 * resolves the handler, creates one instance per class, caches it in a shared map, and forwards
 * handleBefore or handleAfter to it. Any failure while loading, creating or running the handler is
 * logged at debug level and swallowed.
 */
package com.dc.angry.api.aop.ano;

import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.utils.common.ExHandleUtils;
import com.dc.angry.utils.log.Agl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;

/***
 *方法注解，可以执行在指定方法执行之前和之后进行前后拦截处理
 *@see IInvokeHandler
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(Aops.class)
public @interface Aop {
    /**
     * Leaving this at DefaultInvokeHandler makes getHandler load the class named in useString
     * instead.
     */
    Class<? extends IInvokeHandler> value() default DefaultInvokeHandler.class ;//在方法上拦截
    //注意这里一定要搭档后面的{@link useString}使用，否者无法拦截
    class DefaultInvokeHandler implements IInvokeHandler{

        @Override
        public boolean handleBefore(Aop interceptor, InvokeContext invokeContext) {
            return false;
        }
        @Override
        public void handleAfter( Aop interceptor, InvokeContext invokeContext) {
        }
    }
    /**
     * Fully qualified class name handed to Class.forName, used only when value() is left at its
     * default.
     */
    String useString() default "";//放在方法上拦截使用

    String extra() default "";

    final class Helper {
        /**
         * One handler instance per class, shared by every annotated method and thread, so handlers
         * must tolerate concurrent calls.
         */
        static Map<Class<? extends IInvokeHandler>, IInvokeHandler> handlerMap = new HashMap<>();
        @SuppressWarnings("all")
        private static IInvokeHandler getHandler(Aop interceptor) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
            Class<? extends IInvokeHandler> clazType = interceptor.value();
            if(clazType == DefaultInvokeHandler.class){
                if("".equals(interceptor.useString())){
                    // Neither a class nor a name was given; the Helper methods catch this and log
                    // it, and handleBefore then returns false.
                    throw new RuntimeException("");
                }
                clazType = (Class<? extends IInvokeHandler>) Class.forName(interceptor.useString());
            }
            IInvokeHandler processor;
            synchronized (handlerMap) {
                if(handlerMap.containsKey(clazType)){
                    processor = handlerMap.get(clazType);
                }else{
                    // newInstance needs an accessible no-argument constructor; a failure here
                    // reaches the catch in the Helper methods.
                    processor = clazType.newInstance();
                    handlerMap.put(clazType,processor);
                }
            }
            return processor;
        }
        public static boolean handleBefore(Aop aop, IInvokeHandler.InvokeContext invokeContext) {
            try {
                return getHandler(aop).handleBefore(aop,invokeContext);
            } catch (Exception e) {
                Agl.d(ExHandleUtils.exMsg(e,4));
            }
            return false;
        }
        public static void handleAfter(Aop aop, IInvokeHandler.InvokeContext invokeContext) {
            try {
                getHandler(aop).handleAfter(aop,invokeContext);
            } catch (Exception e) {
                Agl.d(ExHandleUtils.exMsg(e,4));
            }
        }
    }
}
