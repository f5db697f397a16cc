/*
 * Combines two nodes into one of the first one's name whose children are a's followed by b's.
 */
package app.xml.schema.compiler.grammar.parser;

import app.xml.schema.compiler.grammar.model.Node;

public enum NodeCombiner {
    INSTANCE;

    public Node combine(Node a, Node b) {
        Node combined = new Node(a.getName());
        combined.getChildren().addAll(a.getChildren());
        combined.getChildren().addAll(b.getChildren());
        return combined;
    }
}
