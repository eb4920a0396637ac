package com.dc.angry.api.interfaces.pay

/**
 * Marker interface declaring no members beyond IProductManager, so its implementations are known
 * by type alone.
 */
interface IQuickProductManager : IProductManager
