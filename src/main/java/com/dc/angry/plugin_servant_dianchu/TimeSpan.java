/*
 * A plain mutable pair of millisecond start and end times, both zero until set.
 */
package com.dc.angry.plugin_servant_dianchu;

public class TimeSpan {
	
	public long startMillis = 0L;
	public long endMillis = 0L;
}
