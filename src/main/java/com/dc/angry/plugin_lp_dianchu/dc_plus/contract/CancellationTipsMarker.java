/*
 * Declares no members, so implementing it adds a type but no behavior.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

public interface CancellationTipsMarker {
}
