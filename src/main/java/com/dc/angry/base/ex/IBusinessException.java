package com.dc.angry.base.ex;

/**
 * 标志接口
 */
public interface IBusinessException {

}
