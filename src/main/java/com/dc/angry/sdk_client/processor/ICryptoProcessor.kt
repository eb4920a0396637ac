package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.NCryptException
import com.dc.angry.sdk_client.auxilliary.IDataOperator

/**
 * 数据处理结构
 * 对数据执行加密解密
 */
internal interface ICryptoProcessor {

    /**
     * @param data 要加密的数据
     * @param payload 加密对象描述，用于确認加密算法对应的密钥信息
     */
    @Throws(NCryptException::class)
    fun encrypt(data: ByteArray, payload: IDataOperator.Payload): ByteArray

    /**
     * @param data 要解密的数据
     * @param payload 解密对象描述，用于确認加密算法对应的密钥信息
     */
    @Throws(NCryptException::class)
    fun decrypt(data: ByteArray, payload: IDataOperator.Payload): ByteArray

}
