/*
 * A grammar node: a name and its child nodes, in order.
 */
package app.xml.schema.compiler.grammar.model;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private final String name;
    private final List<Node> children = new ArrayList<>();

    public Node(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Node> getChildren() {
        return children;
    }

    public Node addChild(Node child) {
        children.add(child);
        return this;
    }
}
