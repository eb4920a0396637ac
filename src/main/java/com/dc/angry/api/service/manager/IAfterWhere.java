/*
 * Step after filtering: take one match, or all matches as a list.
 */
package com.dc.angry.api.service.manager;

import java.util.List;

public interface IAfterWhere<T> {

    T select();

    List<T> toList();
}
