/*
 * Holds a native security object from libdcsec and forwards each call to it by handle. The
 * constructor creates it, the two key methods exchange public keys as Strings, encrypt and decrypt
 * pass the caller's byte[][] output array along with the data, and finalize deletes the native
 * object.
 */
package com.dc.ee.dcsecurity;

/*
 * load libdcsec.so
 */
public class DcSecurity {

	static {
        	System.loadLibrary( "dcsec" );
    }

	// ---------------------------
	// instance field
	private long nativeObj = 0;

	// ---------------------------
	// constructor
	public DcSecurity() {

		nativeObj = newDcSecurity();
	} // end of constructer

	// ---------------------------
	// member method
	public String getSelfPublicKey( String[] publicKey ) {
		return getSelfPublicKey( nativeObj, publicKey );
	}

	public String putRemotePublicKey( String publicKey ) {
		return putRemotePublicKey( nativeObj, publicKey );
	}

	public String encrypt(byte[][] output, byte[] data) {

		return encrypt(nativeObj, output, data );
	} // end of encrypt()

	public String decrypt(byte[][] output, byte[] data) {

		return decrypt(nativeObj, output, data );
	} // end of decrypt()

	// ---------------------------
	// release native object
	@Override
	protected void finalize() throws Throwable {
		deleteDcSecurity( nativeObj );
		nativeObj = 0;

		super.finalize();
	} // end of finalize()

	// ---------------------------
	// Native method
	private static native long   newDcSecurity();
	/**
	 * Static synchronized natives lock on the DcSecurity class, so key exchange calls run one at a
	 * time across all instances; encrypt and decrypt take no such lock.
	 */
	private static synchronized native String getSelfPublicKey( long nativeObj, String[] publicKey );
	private static synchronized native String putRemotePublicKey( long nativeObj, String publicKey );

	private static native String encrypt( long nativeObj, byte[][] output, byte[] data );

	private static native String decrypt( long nativeObj, byte[][] output, byte[] data );

	private static native void deleteDcSecurity( long nativeObj );

	public static native String getVersion();

} // end of class DcSecurity
