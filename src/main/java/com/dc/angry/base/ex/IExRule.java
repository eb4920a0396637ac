/*
 * Formatting strategy that DcEx delegates dumps, strings and stack text to.
 */
package com.dc.angry.base.ex;

public interface IExRule {
	public String getDcExString(Throwable throwable);

	public String dump(Throwable throwable);

	public String getStack(Throwable throwable);
}
