/*
 * Writes debug text to standard output only after enable(true), since the flag starts unset and
 * unset counts as off. The printByte overloads render bytes as a bracketed hex list such as
 * [0x0A,0xFF] through print, so the same flag silences them.
 */
package com.dc.angry.sdk_client.utils

object NPrinter {
    private val hex = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F")

    private var loggableFlag = -1

    fun printByte(b: Byte) {
        printByte(byteArrayOf(b))
    }

    fun printByte(br: ByteArray) {
        print("[")
        for (idx in br.indices) {
            val b = br[idx]
            // Masking after the shift drops the sign extension: byte -1 gives -1 shr 4 = -1, then
            // 15, so it prints 0xFF.
            val bI: Int = ((b.toInt() shr 4) and 0xF)
            val bI2: Int = (b.toInt() and 0xF)
            print("0x" + hex[bI] + hex[bI2])
            if (idx < br.size - 1) print(",")
        }
        print("]\n")
    }

    fun print(str: String) {
        if (!isDebuggable()) return
        System.out.print(str)
    }

    fun print(str: String, vararg any: Any?) {
        if (!isDebuggable()) return
        System.out.print(str.format(*any))
    }

    fun println(str: String) {
        if (!isDebuggable()) return
        System.out.println(str)
    }

    fun println(str: String, vararg any: Any?) {
        if (!isDebuggable()) return
        System.out.println(str.format(*any))
    }

    fun println(any: Any) {
        if (!isDebuggable()) return
        System.out.println(any)
    }

    fun enable(enable: Boolean) {
        loggableFlag = if (enable) 0x01 else 0x00
    }

    private fun isDebuggable(): Boolean {
        if (loggableFlag == -1) return false
        return loggableFlag == 0x01
    }

}
