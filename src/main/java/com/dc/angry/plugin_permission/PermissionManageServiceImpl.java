/*
 * Registers PermissionManageServiceImpl as the IPermissionManageService provider; the class
 * declares no members.
 */
package com.dc.angry.plugin_permission;

import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IPermissionManageService.class)
public class PermissionManageServiceImpl implements IPermissionManageService {

}
