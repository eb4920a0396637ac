/*
 * Adds two setup steps to the billing calls: init with an application context, and a listener for
 * purchase updates not tied to the launched flow.
 */
package com.dc.angry.google_pay_billing5;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dc.angry.base.arch.action.Action2;

public interface GooglePurchaseApi extends BillingClientApi {

    void setPurchaseListener(Action2<BillingResult, Purchase> listener);

    void init(Context appContext);



}
