/*
 * Tests NodeMerger: adding a node returns that same node, a later node of the same name has its
 * children appended in order, and a node of another name is stored unchanged.
 */
package app.xml.schema.compiler.grammar.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.xml.schema.compiler.grammar.model.Node;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NodeMergerTest {

    @Test
    public void sameNameMergesChildrenInOrderOtherNamesAreKept() {
        NodeMerger merger = new NodeMerger();
        Node element = new Node("element").addChild(new Node("a"));
        Node other = new Node("attribute");
        // The first node of a name is returned as is and becomes the node that later ones merge
        // into.
        assertSame(element, merger.add(element));
        merger.add(other);
        merger.add(new Node("element").addChild(new Node("b")).addChild(new Node("c")));

        // b and c come after a, so merging appends to the existing children.
        assertEquals(List.of("a", "b", "c"), names(merger.get("element")));
        assertSame(other, merger.get("attribute"));
    }

    /**
     * Reduces a node's children to their names, so the order can be compared as a list.
     */
    private static List<String> names(Node node) {
        List<String> names = new ArrayList<>();
        for (Node child : node.getChildren()) {
            names.add(child.getName());
        }
        return names;
    }
}
