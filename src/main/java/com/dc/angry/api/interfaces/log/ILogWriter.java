/*
 * Declares a writer that records a tagged log entry as text or as bytes.
 */
package com.dc.angry.api.interfaces.log;

public interface ILogWriter {
    void write(String tag, String log);

    void write(String tag, byte[] log);
}
