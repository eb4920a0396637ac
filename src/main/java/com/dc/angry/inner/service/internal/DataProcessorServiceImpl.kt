/*
 * Compresses and decompresses byte arrays by compression type and reports the compression and
 * encryption types taken from a DataHandle config. The handler map is filled only in
 * onServiceStart, from the "net" service group, so compress and decompress need that call to have
 * run first. Until then every lookup finds no handler. Any failure in compress or decompress is
 * rethrown as an SDKCodeException, including a missing handler or a null result.
 */
package com.dc.angry.inner.service.internal

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.SDKCodeException
import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.inner.bean.DataHandle
import com.dc.angry.sdk_client.GatewayProtobuf.CompressType
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType

@ServiceProvider(IDataProcessorService::class)
class DataProcessorServiceImpl : IServiceLifecycle<JSONObject>, IDataProcessorService {

    private val compressHandlerMap: MutableMap<CompressType, ICompressHandler> = hashMapOf()

    /**
     * Backs getCompressType and getEncryptType; it starts as a default DataHandle and
     * onServiceLoad leaves it as it is.
     */
    private var mDistributeConfig: DataHandle = DataHandle()

    override fun onServiceStart() {
        ServiceFinderProxy.getServiceDispatcher()
            .getServiceContainerWithGroup("net")
            .from(ICompressHandler::class.java).forEach { (k, v) ->
                compressHandlerMap[CompressType.valueOf(k)] = v.call();
            }
    }

    override fun getCompressHandler(type: CompressType): ICompressHandler? {
        return compressHandlerMap[type]
    }


    override fun getCompressType(): CompressType {
        // forNumber turns the stored protobuf number into its enum constant.
        return CompressType.forNumber(getDataProcessConfig().compressType)
    }

    override fun getEncryptType(): EncryptionType {
        return EncryptionType.forNumber(getDataProcessConfig().encryptType)
    }

    private fun getDataProcessConfig(): DataHandle {
        return mDistributeConfig
    }

    override fun onServiceLoad(t: JSONObject?) {
    }

    override fun compress(type: CompressType, data: ByteArray): ByteArray {
        try {
            // The first !! turns a type with no handler into a NullPointerException, and the
            // second does the same for a null result, so both surface as compressError.
            return getCompressHandler(type)!!.compress(data)!!
        } catch (e: Exception) {
            throw SDKCodeException.compressError(e.message, e)
        }

    }

    override fun decompress(type: CompressType, data: ByteArray): ByteArray {
        try {
            // Same wrapping as compress: a missing handler or a null result ends up as
            // decompressError.
            return getCompressHandler(type)!!.decompress(data)!!
        } catch (e: Exception) {
            throw SDKCodeException.decompressError(e.message, e)
        }
    }

    override fun onServiceUnload() {
    }
}
