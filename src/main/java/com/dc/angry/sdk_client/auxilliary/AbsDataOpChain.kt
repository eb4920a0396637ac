/*
 * Runs a byte array through a linked list of operators in the order enchain added them, feeding
 * each step's output to the next. Subclasses fill the list from their constructors, and operate
 * then walks it.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.NCryptException
import com.dc.angry.sdk_client.config.DataOperateConfig

internal abstract class AbsDataOpChain(private val config: DataOperateConfig) : IDataOpChain {

    /**
     * Head of the operator list. It is null until the first enchain, and while it is null operate
     * returns the input array unchanged.
     */
    private var chains: OperatorChains? = null

    override val encryptType: GatewayProtobuf.EncryptionType get() = config.encryptType()

    override val compressType: GatewayProtobuf.CompressType get() = config.compressType()

    @Synchronized
    protected fun enchain(op: IDataOperator) {
        if (chains == null) {
            chains = OperatorChains(op, null)
            return
        }

        var item = chains!!

        // Walk to the tail, so the new operator runs after every earlier one.
        while (item.next != null) {
            item = item.next!!
        }

        item.next = OperatorChains(op, null)
    }

    @Throws(NCompressException::class, NCryptException::class)
    override fun operate(`in`: ByteArray, payload: IDataOperator.Payload): ByteArray {
        val next = chains
        if (next == null) {
            return `in`
        }

        var t = `in`
        var n: OperatorChains = next

        // Example: a list of compress then encode compresses the input, then encrypts that result.
        // The same payload object goes to each step.
        do {
            t = n.op.operate(t, payload)
            if (n.next == null) {
                break
            } else {
                n.next?.let { n = it }
            }
        } while (true)

        return t
    }

    private data class OperatorChains(val op: IDataOperator, var next: OperatorChains?)
}
