/*
 * Declares a log sink taking a string level, exception messages and stack custom key-value tags.
 */
package com.dc.angry.api.service.external;

public interface IEngineLogService {

  void logWithLevel(final String level, final String message);

  void logException(final String message);

  void addStackCustomKey(final String key, final String value);
}
