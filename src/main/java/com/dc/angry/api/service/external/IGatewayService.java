/*
 * Declares the general gateway: region lookup by IP or by current choice, region listing, cache
 * clearing, request distribution and setting a game region ID.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

import java.util.List;

public interface IGatewayService extends IBaseGatewayService {

  IBaseGatewayService.RegionInfo getRegionInfoByIp();

  /**
   * Get current region info
   */
  IBaseGatewayService.RegionInfo getCurrentRegion();

  ITask<List<String>> getRegionList();

  /**
   * 清理本地Gateway缓存
   */
  void cleanRegionCache();

  /**
   * Attaches the same two distribute handlers as IGameGatewayService, by class-name string.
   */
  @Override
  @Aops({
      @Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
      @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")
  })
  ITask<GatewayRespondInfo> distribute(IBaseGatewayService.GatewayRequestInfo info);

  void setGameRegionId(String serverId);
}
