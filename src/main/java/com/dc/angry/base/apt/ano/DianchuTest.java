/*
 * Type annotation carrying a package name and four string arrays. With CLASS retention it is kept
 * in class files but is not readable through reflection at runtime.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface DianchuTest {

    String packageName();

    String[] models();

    /**
     * 标识
     */
    String[] pageId();

    /**
     * 方法之行阶段名称
     */
    String[] names();
    /**
       提示信息
     */
    String[] tips();
}
