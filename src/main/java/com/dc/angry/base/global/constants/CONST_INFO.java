/*
 * String constants for log tags, trace identifiers and event metadata keys, all matched as exact
 * text.
 */
package com.dc.angry.base.global.constants;

public interface CONST_INFO {
	interface log_tag {
		/**
		 * A prefix string that ends in a colon and a space.
		 */
		String SDK = "SDK-B-Z-S: ";

		//崩溃
		String TYPE_CRASH = "type_crash";
		String TYPE_ANR = "type_anr";
		String VITAL_CRASH  = "vital_type_crash";
		String VITAL_ANR = "vital_type_anr";
		String VITAL_ANR_ID = "anr";
		String TYPE_NETWORK_BROKEN = "type_network_broken";
		String TYPE_NETWORK_CONTEXT = "type_network_context";
		//交互记录
		String TYPE_INTERACTION = "type_interaction";
	}


	interface trace_code {

		/**
		 * Every trace code is "trace_" plus four digits. The 1000 series marks the product-fetch
		 * start and the 1998 and 1999 codes local and successful results; the other codes are
		 * per-store failures.
		 */
		String ANY_GET_PRODUCT_START = "trace_1000";
		String GOOGLE_GET_PRODUCT_NIL = "trace_1001";
		String GOOGLE_GET_PRODUCT_EXCEPTION = "trace_1002";
		String GOOGLE_GET_PRODUCT_CONFIG_NOT_MATCH = "trace_1003";
		String ANY_GET_PRODUCT_FROM_LOCAL = "trace_1998";
		String ANY_GET_PRODUCT_SUCCESS = "trace_1999";
		String BAZAAR_GET_PRODUCT_EXCEPTION = "trace_1021";
		String HUAWEI_OVERSEA_GET_PRODUCT_EXCEPTION = "trace_1041";
		String HUAWEI_HOME_GET_PRODUCT_EXCEPTION = "trace_1042";
		String FLEXION_GET_PRODUCT_EXCEPTION = "trace_1031";

	}


    //事件metadata中的key定义
    interface event_meta {
        /**
         * The keys mix camelCase and snake_case, so readers must use them exactly as written.
         */
        String ORDER_ID = "orderId";
        String IS_REPEAT = "isRepeat";
        String PLATFORM = "platform";
        String ERROR_CODE = "err_code";
        String ERROR_INFO = "err_info";
        String ROLE_ID = "role_id";
        String SERVER_ID = "server_id";
    }
}
