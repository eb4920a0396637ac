/*
 * Lua function "review" that asks Google Play for a review flow on the UI thread and, if that
 * request succeeds, launches the flow on the Corona activity. Nothing is reported back to Lua: a
 * failed request is ignored, the flow's completion listener does nothing, and invoke returns no
 * values.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;

import com.ansca.corona.CoronaEnvironment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class InAppReviewFunction implements NamedJavaFunction {

    @Override
    public int invoke(final LuaState luaState) {
        CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> {
            Activity coronaActivity = CoronaEnvironment.getCoronaActivity();

            ReviewManager manager = ReviewManagerFactory.create(coronaActivity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task1 -> {
                if (task1.isSuccessful()){
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task1.getResult();
                    Task<Void> flow = manager.launchReviewFlow(coronaActivity, reviewInfo);
                    flow.addOnCompleteListener(task -> {

                    });
                }
            });
        });


        return 0;
    }

    @Override
    public String getName() {
        return "review";
    }


}
