/*
 * Creates DcEx subtypes, with overloads that run from full arguments down to none.
 */
package com.dc.angry.base.ex;

public interface IExFactory<T extends DcEx> {
    public T create(Throwable cause, Integer pluginCode, String pluginMessage);

    public T create(Throwable cause);

    public T create();
}
