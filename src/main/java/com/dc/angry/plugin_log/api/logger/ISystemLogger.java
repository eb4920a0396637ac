/*
 * Logging sink taking a level, ordered TRACE to FATAL, and a message.
 */
package com.dc.angry.plugin_log.api.logger;

public interface ISystemLogger {

    enum Level {
        TRACE, DEBUG, INFO, WARN, ERROR, FATAL
    }

    /**
     * 记录日志.
     * @param level 日志级别.
     * @param msg 日志内容.
     */
    void log(Level level, String msg);
}
