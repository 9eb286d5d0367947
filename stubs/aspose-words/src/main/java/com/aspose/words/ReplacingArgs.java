/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** One match handed to an IReplacingCallback. */
public class ReplacingArgs {

    private final Node matchNode;
    private String replacement;

    ReplacingArgs(Node matchNode, String match) {
        this.matchNode = matchNode;
        this.replacement = match;
    }

    /** The run that begins with the match. */
    public Node getMatchNode() {
        return matchNode;
    }

    /** Text put in place of the match when the callback answers REPLACE (the match itself until set). */
    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }

    String getReplacement() {
        return replacement;
    }
}
