/*
 * Splits a slash-separated path into its non-empty segments, and toString joins them again. A null
 * or empty string gives the root.
 */
package com.dc.angry.base.arch.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务组路径，如 "helper/login"；"" 为根
 */
public class Path {
    private final List<String> nodes = new ArrayList<>();

    public Path(String path) {
        if (path != null) {
            // Empty segments from leading or doubled slashes are dropped, so "/a//b/" becomes
            // "a/b".
            for (String node : path.split("/")) {
                if (!node.isEmpty()) {
                    nodes.add(node);
                }
            }
        }
    }

    public List<String> getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    @Override
    public String toString() {
        return String.join("/", nodes);
    }
}
