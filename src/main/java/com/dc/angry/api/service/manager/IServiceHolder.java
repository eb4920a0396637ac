/*
 * Registry contract for services keyed by type plus extra string. Register values, then look them
 * up directly, as an asynchronous ITask, or as lazy Func0 suppliers per key.
 */
package com.dc.angry.api.service.manager;

import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.ITask;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public interface IServiceHolder {

    <TService> TService find(Class<TService> t, String extra);

    ITask<Object> findWithTask(Class<?> t, String extra);

    Object find(Type t, String extra);


    List<String> getExtras(Type from);


    <T> Map<String, Func0<T>> from(Class<T> from);

    void register(Class<?> from, String key, Object value);

    void register(Type from, String key, Object value);

    Map<Type,List<String>> getTypeWithExtras();
}
