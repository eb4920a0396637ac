/*
 * Declares the region-aware gateway used for game server traffic. It lists regions, selects one by
 * server ID, and routes requests either through distribute or to a named server through
 * distributeTo. It also keeps a region cache that can be cleared.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * GameGatewayService，用于区服相关的业务
 */
public interface IGameGatewayService extends IBaseGatewayService {

  /**
   * 清理本地Gateway缓存
   */
  void cleanRegionCache();

  /**
   * Get current region info
   */
  IBaseGatewayService.RegionInfo getCurrentRegion();

  ITask<List<String>> getRegionList();

  ITask<AngryVoid> chooseRegion(final String serverId);

  ITask<IBaseGatewayService.GatewayRespondInfo> distributeTo(
      final IBaseGatewayService.GatewayRequestInfo info, final String serverId);

  /**
   * Overrides the base method only to attach two handlers, both keyed by the "distribute" extra.
   * The handlers are named by class-name string, so those classes need not be on this module's
   * compile path.
   */
  @Override
  @Aops({
      @Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
      @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")
  })
  ITask<GatewayRespondInfo> distribute(final IBaseGatewayService.GatewayRequestInfo info);

  /**
   * @param timeout 请求超时
   */
  void setRequestTimeout(final int timeout);
}
