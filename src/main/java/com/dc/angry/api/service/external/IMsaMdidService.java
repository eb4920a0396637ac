/*
 * Declares one asynchronous OAID fetch and two int constants named for its start and result.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

public interface IMsaMdidService {

  public static final int GET_OAID_START = 17;
  public static final int GET_OAID_RESULT = 18;

  ITask<String> getMdidOaid();
}
