/*
 * Merges an incoming grammar node into an existing one through the shared combiner.
 */
package app.xml.schema.compiler.grammar.parser;

import app.xml.schema.compiler.grammar.model.Node;

public class NodeMerger extends AbstractNodeMerger {
    @Override
    protected Node mergeNodes(Node existing, Node incoming) {
        // With no prior node there is nothing to combine, so incoming is kept as-is.
        if (existing == null) {
            return incoming;
        }
        return NodeCombiner.INSTANCE.combine(existing, incoming);
    }
}
