/*
 * Joins path fragments into one HTTP route that has a single leading slash, no trailing slash and
 * only forward slashes.
 */
package com.dc.angry.utils.common;

public class PathUtils {

    /**
     * 格式化 http 路由，
     * ex. formatHttpRoute("v1", "test");
     *
     * @param pathNodes 路由节点，可包含 / 或 \ 分隔符
     * @return 路由拼接
     */

    public static String formatHttpRoute(final String... pathNodes) {
        if (pathNodes == null) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();

        builder.append("/");
        for (final String node : pathNodes) {
            if (StringUtils.isEmpty(node)) {
                continue;
            }
            // Splits on one or two slashes or backslashes; empty pieces left by leading or
            // repeated separators are skipped below.
            final String[] splitNodes = node.split("(//|/|\\\\|\\\\\\\\)");

            for (final String n : splitNodes) {
                if (!StringUtils.isEmpty(n)) {
                    builder.append(n);
                    builder.append("/");
                }
            }
        }

        // Always true because of the leading slash, so this drops the trailing slash: ("v1",
        // "/test\a") builds /v1/test/a/ and returns /v1/test/a. With no non-empty nodes, the lone
        // slash is removed and the result is empty.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

}
