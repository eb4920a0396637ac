/*
 * Runtime-retained method annotation naming a return class, which Helper resolves from the call's
 * arguments.
 */
package com.dc.angry.base.apt.ano;

import com.dc.angry.base.global.ExternalApiMapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReturnReference {

    /**
     * 返回类型的类名格式串，用方法参数格式化；"{export=$1}" 表示按第一个参数查找外部 API
     */
    String value();

    class Helper {
        public static Class<?> handle(ReturnReference reference, Object[] args) throws ClassNotFoundException {
            // The exact value "{export=$1}" skips formatting. The first argument is cast to String
            // and looked up in ExternalApiMapper, so a non-String first argument throws
            // ClassCastException.
            if ("{export=$1}".equals(reference.value())) {
                return ExternalApiMapper.get((String) args[0]);
            }
            // Otherwise value is a String.format pattern filled with all the arguments. For
            // example, "a.%s.B" with args {"x"} gives "a.x.B", which Class.forName then loads or
            // throws ClassNotFoundException.
            String path = String.format(reference.value(), args);
            return Class.forName(path);
        }
    }
}
