/*
 * Request codes for activity results from login, pay and share providers; all ten values differ.
 */
package com.dc.angry.base.global.constants;

public interface CONST_ACTIVITY {

	interface request_code {
		/**
		 * Written in hex, and every value fits within the lower 16 bits.
		 */
		int FB_SHARE = 0x1001;
		int GOOGLE_LOGIN = 0x1011;
		int GOOGLE_PAY = 0x1012;
		int HUAWEI_LOGIN = 0x1031;
		int HUAWEI_PAY = 0x1032;
		int HUAWEI_PAY_SUPPORT = 0x1033;
		int BAZAAR_PAY = 0x1061;
		int NOWGG_LOGIN = 0x1071;
		int ONESTORE_PAY = 0x1041;
		int FLEXION_PAY = 0x1051;
	}

}
