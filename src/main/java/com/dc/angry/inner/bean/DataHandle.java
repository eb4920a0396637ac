/*
 * Carries how gateway data is handled as two plain ints, a compression type and an encryption
 * type, with no checks on the values.
 */
package com.dc.angry.inner.bean;

/**
 * 网关数据的处理方式：压缩类型与加密类型（取 GatewayProtobuf.CompressType / EncryptionType 的编号）
 */
public class DataHandle {
    private int compressType;
    private int encryptType;

    public int getCompressType() {
        return compressType;
    }

    public void setCompressType(int compressType) {
        this.compressType = compressType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }
}
