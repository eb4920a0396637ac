package com.dc.angry.sdk_client.packet

/**
 * 数据包（帧）的抽象
 */
open class DataPacket {

}
