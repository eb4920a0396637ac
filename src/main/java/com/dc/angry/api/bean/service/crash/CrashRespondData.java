/*
 * Adds no members; it only gives StatLikeDataBody its own named class.
 */
package com.dc.angry.api.bean.service.crash;

import com.dc.angry.api.bean.service.StatLikeDataBody;

public class CrashRespondData extends StatLikeDataBody {
}
