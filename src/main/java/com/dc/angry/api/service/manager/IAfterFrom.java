/*
 * Query step over services keyed by extra strings. Filter with where, or read every entry as
 * key/value pairs, as a map, or by one key.
 */
package com.dc.angry.api.service.manager;

import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.tuple.Tuple2;

import java.util.List;
import java.util.Map;

public interface IAfterFrom<T> {

    IAfterWhere<T> where(Func1<Boolean, T> filter);

    List<Tuple2<String, T>> toList();

    Map<String, T> toDict();

    T get(String extra);
}
