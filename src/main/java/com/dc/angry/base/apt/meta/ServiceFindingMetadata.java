/*
 * Describes one point where a service is set into an object: path, service class, extra key, and a
 * setter factory. Given a target, the factory returns an action that stores a value into it.
 * Instances come only from create, which widens a typed setter to accept Object.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func1;

public class ServiceFindingMetadata {
    public final String path;
    public final Class<?> cls;
    public final String extra;
    /**
     * Maps a target object to the action that assigns a value on it.
     */
    public final Func1<Action1<Object>, Object> setter;

    public static <TT> ServiceFindingMetadata create(String path, Class<TT> cls, String extra, Func1<Action1<TT>, Object> setter) {
        // 擦除泛型，使 setter 以 Object 接收服务实例
        return new ServiceFindingMetadata(path, cls, extra, (target) -> {
            // The raw Action1 erases TT, so the returned lambda accepts any Object and forwards it
            // unchecked; a value of the wrong class is not rejected here.
            Action1 action = setter.call(target);
            return value -> action.call(value);
        });
    }

    private ServiceFindingMetadata(String path, Class<?> cls, String extra,  Func1<Action1<Object>, Object> setter) {
        this.path = path;
        this.extra = extra;
        this.cls = cls;
        this.setter = setter;
    }
}
