package com.dc.angry.abstraction.abs.exception

import com.dc.angry.base.ex.IBusinessCodeException

/**
 * <pre>
 *     desc   : sdk请求异常码接口
 * </pre>
 */
interface IGatewayConnectException : IBusinessCodeException
