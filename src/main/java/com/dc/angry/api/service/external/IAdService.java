/*
 * Declares an ad service. It can be initialized, loaded with an AdConfig, shown as a whole or for
 * one group, and preloaded by count. Each listener registration returns an Action0. AdElement
 * describes one placement and is built by fastjson. AdGroup, AdAge and AdConsent name the values
 * that AdConfig stores as strings.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IAdService {

    /**
     * The defaults are maxShowCount 0, group "NoGroup", and age and consent both "Auto". They are
     * kept as enum names, not enum values.
     */
    class AdConfig {
        public int maxShowCount = 0;
        public String group = AdGroup.NoGroup.name();
        public String age = AdAge.Auto.name();
        public String consent = AdConsent.Auto.name();
    }

    class AdElement {
        public final String group;
        public final String platform;
        public final String type;
        public final String placementId;
        public final String jump_url;

        /**
         * fastjson builds the element through this annotated constructor, mapping each JSON key to
         * the parameter of the same name.
         */
        @JSONCreator
        public AdElement(@JSONField(name = "group") String group, @JSONField(name = "platform") String platform,
                         @JSONField(name = "type") String type,
                         @JSONField(name = "placementId") String placementId,
                         @JSONField(name = "jump_url") String jump_url) {
            this.group = group;
            this.platform = platform;
            this.type = type;
            this.placementId = placementId;
            this.jump_url = jump_url;
        }

        @Override
        public int hashCode() {
            // Sums the case-insensitive hashes of four fields. jump_url is left out here and in
            // equals, so two elements that differ only in jump_url are equal.
            return ciHash(group) + ciHash(platform) + ciHash(type) + ciHash(placementId);
        }

        /**
         * Uses the same polynomial as String.hashCode, but over case-folded characters, which
         * matches equalsIgnoreCase. For example, "ab" gives 97 and then 31*97+98 = 3105, and "AB"
         * also gives 3105. A null field throws NullPointerException at s.length().
         */
        private static int ciHash(String s) {
            int h = 0;
            for (int i = 0; i < s.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
            }
            return h;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AdElement)) {
                return false;
            }

            // The double negation reduces to an AND: two elements are equal when group, platform,
            // type and placementId all match, ignoring case.
            return !(!(group.equalsIgnoreCase(((AdElement) obj).group) && platform.equalsIgnoreCase(
                    ((AdElement) obj).platform) && type.equalsIgnoreCase(
                    ((AdElement) obj).type) && placementId.equalsIgnoreCase(
                    ((AdElement) obj).placementId)));
        }
    }

    enum AdGroup {
        NoGroup,
        SharedGroup,
        Group1,
        Group2,
        Group3,
        Group4,
        Group5
    }

    enum AdAge {
        Auto,
        Minor,
        Adult
    }

    enum AdConsent {
        Auto,
        NonPersonalized,
        Personalized
    }

    void initialize();

    /**
     * preload 预加载广告，但还没触发广告展示
     */
    void load(AdConfig config);

    ITask<String> show();

    ITask<String> showGroup(String group);

    void preloadGroup(int count, boolean replace, String group);

    void startPreload(int count, boolean replace);

    /**
     * 广告展示状态
     */
    Action0 registerStatusListener(Action1<Map<String, Integer>> listener);

    /**
     * 广告展示状态
     */
    Action0 registerListenerGroup(Action1<Map<String, Integer>> listener, String group);

    /**
     * Consent Listener
     */
    Action0 registerConsentListener(Action2<Action0, Boolean> listener);

    /**
     * 调用广告相关-触发事件上报
     */
    void setEvent(String event, Map<String, Object> map);
}
