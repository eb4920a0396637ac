/*
 * Empty IThirdSdkService implementation, registered under that type with extra key "google" by
 * annotation.
 */
package com.dc.angry.google_login.core;

import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(
        extra = "google",
        value = IThirdSdkService.class
)
public class GoogleThirdSdkServiceImpl implements IThirdSdkService {
}
