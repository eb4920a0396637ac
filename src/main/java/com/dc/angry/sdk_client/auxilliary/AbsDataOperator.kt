/*
 * Holds the DataOperateConfig that each single-step operator reads its compression or encryption
 * type from.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.config.DataOperateConfig

internal abstract class AbsDataOperator(val config: DataOperateConfig) : IDataOperator
