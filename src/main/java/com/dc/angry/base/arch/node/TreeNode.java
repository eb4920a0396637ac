/*
 * A tree keyed by path segments where each node may carry a value. find walks children one segment
 * at a time and returns null at the first missing one. put creates any missing nodes with null
 * values, then sets the value at the last node. An empty path means this node itself.
 */
package com.dc.angry.base.arch.node;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按路径组织的树，每个节点可持有一个值
 */
public class TreeNode<T> {
    public T value;
    public final Map<String, TreeNode<T>> children = new LinkedHashMap<>();
    private final Path path;

    public TreeNode(T value, Path path) {
        this.value = value;
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    /** 路径上的节点，不存在时返回 null */
    public TreeNode<T> find(Path path) {
        TreeNode<T> node = this;
        for (String name : path.getNodes()) {
            node = node.children.get(name);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    /** 在路径上放入值，缺少的中间节点一并创建 */
    public void put(Path path, T value) {
        TreeNode<T> node = this;
        StringBuilder walked = new StringBuilder();
        for (String name : path.getNodes()) {
            // Each new node gets the path walked so far, so putting "a/b" creates "a" then "a/b".
            walked.append(walked.length() == 0 ? "" : "/").append(name);
            TreeNode<T> child = node.children.get(name);
            if (child == null) {
                child = new TreeNode<>(null, new Path(walked.toString()));
                node.children.put(name, child);
            }
            node = child;
        }
        node.value = value;
    }
}
