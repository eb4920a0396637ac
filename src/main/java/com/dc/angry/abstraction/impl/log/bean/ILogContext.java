/*
 * Contract for a log record that renders itself, with its type tag, as text.
 */
package com.dc.angry.abstraction.impl.log.bean;

public interface ILogContext {

    String asLog(String info);

    long getCreateTime();

    String getTraceId();

    String getInfo();

    String getThreadInfo();

    String getLogType();

}
