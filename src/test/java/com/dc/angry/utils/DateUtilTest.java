/*
 * Checks DateUtil's UTC formatting and timestamp helpers, and that MapUtils writes null map values
 * while fastjson's global serializer defaults stay as they were.
 */
package com.dc.angry.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.utils.common.MapUtils;

import org.junit.Test;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateUtilTest {

    @Test
    public void iso8601IsUtcWithMilliseconds() {
        // 97445678 ms is 1 day, 3 h, 4 min, 5 s and 678 ms after the epoch, so the UTC string
        // keeps all the milliseconds.
        assertEquals("1970-01-02T03:04:05.678Z", DateUtil.getISO8601Timestamp(new Date(97445678L)));
    }

    @Test
    public void yearAndTimestampUnits() {
        long mid2021 = 1625140800000L; // 2021-07-01 12:00 UTC
        assertEquals("2021", DateUtil.year(mid2021));
        long seconds = DateUtil.timestamp(true);
        long millis = DateUtil.timestamp(false);
        // The two calls may fall on either side of a second boundary, so a difference of 1 is
        // allowed.
        assertEquals(seconds, millis / 1000, 1);
    }

    @Test
    public void mapUtilsWritesNullsWithoutChangingFastjsonDefaults() {
        int defaults = JSON.DEFAULT_GENERATE_FEATURE;
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("a", null);
            assertEquals("{\"a\":null}", MapUtils.INSTANCE.toJsonString(map));
            assertEquals("{}", JSON.toJSONString(map));
        } finally {
            // Puts the global default back even if an assertion fails, so later tests see fastjson
            // unchanged.
            JSON.DEFAULT_GENERATE_FEATURE = defaults;
        }
    }
}
