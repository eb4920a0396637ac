/*
 * Class-retained type annotation describing a module. Only description is required; genLink
 * defaults to true, and feature and category have fixed defaults.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标注具备特性的类
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface EngineApi {

    /** 描述这个模块的功能 */
    String description();

    /** 是否生成链接 */
    boolean genLink() default true;

    /**
     * 标记这个模块的特性
     */
    String feature() default "其他|18|other";

    String category() default "util";
}
