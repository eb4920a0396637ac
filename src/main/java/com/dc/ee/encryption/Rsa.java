/*
 * Wraps a native RSA object from libdcsec. The constructor creates it, and setKey loads a PEM key
 * marked public or private. encrypt and decrypt forward the handle, the data, an output array and
 * a key-loading flag, and finalize deletes the native object.
 */
package com.dc.ee.encryption;

public class Rsa {

	static {
		System.loadLibrary( "dcsec" );
    }

	// ---------------------------
	// instance field
	private long nativeObj = 0;

	// ---------------------------
	// constructor
	public Rsa() {

		nativeObj = newRsaWrapper();
	} // end of constructer

	// ---------------------------
	// member method
	public String encrypt( byte[][] output,
						   byte[] data,
						   boolean loadPublicKey ) {

		// The boolean is forwarded unchanged; what it does is decided on the native side.
		return encrypt( nativeObj, output, data, loadPublicKey );
	} // end of encrypt()

	public String decrypt( byte[][] output,
						   byte[] data,
						   boolean loadPrivateKey ) {

		return decrypt( nativeObj, output, data, loadPrivateKey );
	} // end of decrypt()

	public String setKey( String pemKey, boolean isPublic ) {

		// isPublic tells native code whether pemKey holds a public or a private key.
		return setKey( nativeObj, pemKey, isPublic );
	}

	// ---------------------------
	// release native object
	@Override
	protected void finalize() throws Throwable {
		deleteRsaWrapper( nativeObj );
		nativeObj = 0;

		super.finalize();
	} // end of finalize()

	// ---------------------------
	// Native method
	private static native long   newRsaWrapper();

	private static native String encrypt( long nativeObj, byte[][] output, byte[] data, boolean loadPublicKey );

	private static native String decrypt( long nativeObj, byte[][] output, byte[] data, boolean loadPublicKey );

	private static native String setKey( long nativeObj, String pemKey, boolean isPublic );

	private static native void deleteRsaWrapper( long nativeObj );

} // end of class Rsa
