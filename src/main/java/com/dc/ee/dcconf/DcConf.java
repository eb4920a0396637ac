/*
 * Wraps one native configuration object from libdcsec. The constructor builds it from a config
 * byte array, and getConf hands its handle, the shared identity array and the caller's arrays to
 * native code, returning the native String. finalize releases both native resources.
 */
package com.dc.ee.dcconf;

/*
 * load libdcsec.so
 */
public class DcConf {

	static {
        	System.loadLibrary( "dcsec" );
    }

	// ---------------------------
	// instance field
	private long nativeObj      = 0;
	/**
	 * Kept as a one-element array so native code can write into it in place; the same array
	 * reaches every getConf call and deleteIdentity.
	 */
	private long[] identityObj  = new long[]{0};

	// ---------------------------
	// constructor
	public DcConf( byte[] conf ) {

		nativeObj = newDcConf( conf );
	} // end of constructer

	// ---------------------------
	// member method

	public String getConf( byte[][] header, byte[] encryptedData, byte[] attrInfo ) {

		return getConf( nativeObj,
				identityObj,
				header,
				encryptedData,
				attrInfo );
	} // end of getConf()

	// ---------------------------
	// release native object
	@Override
	protected void finalize() throws Throwable {
		deleteDcConf( nativeObj );
		nativeObj = 0;

		deleteIdentity( identityObj );
		identityObj = new long[]{};

		super.finalize();
	} // end of finalize()

	// ---------------------------
	// Native method
	private static native long   newDcConf(byte[] output_init);

	private static native String getConf( long      nativeObj,
			long[]    identityObj,
			byte[][]  output_key,
			byte[]    output_encryption,
			byte[]    output_rd  );


	private static native void deleteIdentity( long[]   identityObj );

	private static native void deleteDcConf( long nativeObj );

	public static native String getVersion();

} // end of class DcConf
