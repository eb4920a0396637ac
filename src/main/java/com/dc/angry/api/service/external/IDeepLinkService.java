/*
 * Declares one registration point whose callback receives deep-link data as a string.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;

public interface IDeepLinkService {

  void registerListener(Action1<String> callback);

}
