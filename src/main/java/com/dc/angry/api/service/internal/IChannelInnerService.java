/*
 * Reports the plate code status as a plain boolean.
 */
package com.dc.angry.api.service.internal;

public interface IChannelInnerService {

    boolean getPlateCodeStatus();

}
