/*
 * Receives parse errors and warnings with their source locations, and also resolves external
 * entities.
 */
package app.xml.schema.compiler.grammar.parser;

import org.xml.sax.EntityResolver;
import org.xml.sax.Locator;

public interface ParseErrorListener extends EntityResolver {
    public void error(Locator[] locations, String message, Exception e);

    public void warning(Locator[] locations, String message);
}
