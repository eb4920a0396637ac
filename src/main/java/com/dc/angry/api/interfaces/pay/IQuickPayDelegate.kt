package com.dc.angry.api.interfaces.pay

/**
 * Marker interface declaring no members beyond IPayDelegate, so its implementations are known by
 * type alone.
 */
interface IQuickPayDelegate : IPayDelegate
