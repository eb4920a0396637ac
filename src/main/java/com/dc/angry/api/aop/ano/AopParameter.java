/*
 * Declares a repeatable runtime annotation for method parameters that names a handler, either as a
 * dotted class-and-method string or as a class, with an optional extra string.
 */
package com.dc.angry.api.aop.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 调用参数拦截注解
 */
@Retention(RetentionPolicy.RUNTIME)//注解会在class字节码文件中存在，在运行时可以通过反射获取到
@Target(ElementType.PARAMETER)//注解用在方法的参数声明上
@Repeatable(AopParameters.class)
public @interface AopParameter {
    String handlerCls() default "";//调用的类方法名称，如com.example.util.CustomUtil.test ，最后一个代表方法
    Class<?> handlerClz() default Void.class;//处理类
    String extra() default "";

}
