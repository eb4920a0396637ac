/*
 * Runtime-retained, repeatable type annotation naming the service class a type provides. It also
 * holds an optional extra key, whether one shared object or a new object each time is used, and
 * the InitialType moment of initialization.
 */
package com.dc.angry.base.apt.ano;

import com.dc.angry.base.global.InitialType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeating this on one type makes the compiler store the copies inside a ServiceProviders
 * container.
 */
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(ServiceProviders.class)
@Target({ElementType.TYPE})
public @interface ServiceProvider {

    public static enum ProviderType {
        Singleton,
        /** 每次新构建的对象 */
        NewInstance,
    }

    /** 服务定义的类 */
    Class<?> value();

    String extra() default "";

    ProviderType providerType() default ProviderType.Singleton;

    /**
     * 服务的初始化时机
     */
    InitialType initialType() default InitialType.JUST;
}
