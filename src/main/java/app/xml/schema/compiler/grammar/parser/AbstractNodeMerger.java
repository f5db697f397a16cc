/*
 * Keeps grammar nodes by name; a node added under a name that is already taken is merged into the
 * one kept there through mergeNodes.
 */
package app.xml.schema.compiler.grammar.parser;

import app.xml.schema.compiler.grammar.model.Node;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractNodeMerger {
    private final Map<String, Node> nodes = new LinkedHashMap<>();

    protected abstract Node mergeNodes(Node existing, Node incoming);

    public Node add(Node node) {
        Node merged = mergeNodes(nodes.get(node.getName()), node);
        nodes.put(node.getName(), merged);
        return merged;
    }

    public Node get(String name) {
        return nodes.get(name);
    }
}
