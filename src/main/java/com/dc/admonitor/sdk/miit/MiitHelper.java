/*
 * Obtains the device's advertising identifiers (OAID, VAID, AAID) through the MdidSdkHelper
 * library and hands them to one IdsResultListener. The constructor starts the library with
 * JLibrary.InitEntry, and getDeviceIds then registers this object as the library's
 * IIdentifierListener and begins the lookup. The caller gets its answer in one of two ways. For
 * two init error codes it gets (false, null) at once. Otherwise any answer comes later through
 * OnSupport, which passes on the support flag and the IdSupplier.
 */
package com.dc.admonitor.sdk.miit;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.dc.admonitor.sdk.utils.Config;

public class MiitHelper implements IIdentifierListener{

    /**
     * Holds the listener from the latest getDeviceIds call. Each call replaces it, so OnSupport
     * reports to whichever listener was set last.
     */
    private IdsResultListener mListener;

    private Context mContext;

    public MiitHelper(Context context) {
        try {
            // A failure here is only printed, so construction succeeds even when the library
            // cannot start.
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext = context;
    }

    public void getDeviceIds(IdsResultListener idsResultListener){

        mListener = idsResultListener;
        String errMsg = null;
        long start = System.currentTimeMillis();
        // Returns the library's init code. The time measured around this call is only logged.
        int result = callFromReflect(mContext);
        long end = System.currentTimeMillis();
        long offset = end - start;
        // For these two codes the caller is answered immediately with (false, null). Every other
        // code is only logged here, and any answer for it arrives only through OnSupport.
        if (result == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
                || result == ErrorCode.INIT_HELPER_CALL_ERROR) {

            if (mListener != null) {
                mListener.onResult(false, null);
            }
        }
        if (result == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT) {
            errMsg = "INIT_ERROR_DEVICE_NOSUPPORT or INIT_HELPER_CALL_ERROR";
        } else if (result == ErrorCode.INIT_ERROR_RESULT_DELAY) {
            errMsg = "INIT_ERROR_RESULT_DELAY";
        } else if (result == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE) {
            errMsg = "INIT_ERROR_LOAD_CONFIGFILE";
        } else if (result == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
            errMsg = "INIT_ERROR_MANUFACTURER_NOSUPPORT";
        } else if (result == ErrorCode.INIT_HELPER_CALL_ERROR) {
            errMsg = "INIT_ERROR_DEVICE_NOSUPPORT or INIT_HELPER_CALL_ERROR";
        }
        Log.d(getClass().getSimpleName(), "return value: " + result + ", errorMsg = " + errMsg + ", offsetTime = " + offset);
    }

    private int DirectCall(Context context) {
        int result = 0;

        return result;
    }

    private int callFromReflect(Context context) {
        int result = MdidSdkHelper.InitSdk(context, true, this);

        return result;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        String ids = "support: " + (b == true ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
        Log.d(Config.APP_TAG, getClass().getSimpleName() + " idstext : " + ids);

        if (mListener != null) {
            mListener.onResult(b, idSupplier);
        }

    }

    public interface IdsResultListener {
        void onResult(boolean support, IdSupplier idSupplier);
    }
}
