/*
 * Declares the protocol screens, shown either from an activity or in a non-translucent form. It
 * also reports the plate code, game id and publisher, and registers or removes listeners that
 * receive Integer events.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action1;

public interface IProtocolInnerService {

    /**
     * Three agree/refuse pairs: odd values mean agree and the next even value means refuse.
     * Protocol is 1/2, open bidding 3/4 and age 5/6.
     */
    int AGREE_PROTOCOL = 1;
    int REFUSE_PROTOCOL = 2;
    int AGREE_OPEN_BIDDING = 3;
    int REFUSE_OPEN_BIDDING = 4;
    int AGREE_AGE = 5;
    int REFUSE_AGE = 6;

    void showPlayerPartyListFormActivity(Activity activity);

    void showPlayerPartyListNoTranslucent(Activity activity);

    void showPrivacyPolicyFormActivity(Activity activity);

    void showUserAgreementFormActivity(Activity activity);

    void showPrivacyPolicyNoTranslucent(Activity activity);

    void showThirdPartyListFormActivity(Activity activity);

    void showThirdPartyListNoTranslucent(Activity activity);

    void showUserAgreementNoTranslucent(Activity activity);

    boolean isPlateCode();

    String getGameId();

    String getPublisher();

    void registerProtocolListener(Action1<Integer> listener);

    /**
     * Takes a listener of the same type as registerProtocolListener, so removal needs the listener
     * that was registered.
     */
    void removeProtocolListener(Action1<Integer> listener);

}
