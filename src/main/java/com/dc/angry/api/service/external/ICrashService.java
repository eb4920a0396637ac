/*
 * Declares a crash-reporting sink taking log lines, exception messages, system signals, a
 * crash-event callback, and user ID and custom key tags.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action0;

public interface ICrashService {
	void logException(final String message);

	void log(final String message);

	void sendSystemSignal(final int signal);

	void registerCrashEvent(final Action0 action);

	void setUserId(final String userID);

	void setCustomKey(final String key, final String value);

	void addStackCustomKey(final String key, final String value);
}
