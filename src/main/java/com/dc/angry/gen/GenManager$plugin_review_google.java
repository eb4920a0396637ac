/*
 * Registers the string key "ReviewService" for IReviewService with ExternalApiMapper when the
 * class is initialized, then supplies a single review service provider and no type definitions.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.plugin_review_google.IReviewService;
import com.dc.angry.plugin_review_google.Provider$com$dc$angry$plugin_review_google$ReviewService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_review_google implements IGenManager {
    static{
        // Static block, so the key is mapped once per class load, before any instance method runs.
        ExternalApiMapper.map("ReviewService",IReviewService.class);
    }
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call returns a new one-element array with a new provider.
        return new IGenProvider[]{new Provider$com$dc$angry$plugin_review_google$ReviewService()};
    }

}
