/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.util.List;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The text under a node, where text is found and replaced. */
public class Range {

    private final Node node;

    Range(Node node) {
        this.node = node;
    }

    /** Replaces every occurrence of oldValue, taken as plain text, by newValue; answers how many. */
    public int replace(String oldValue, String newValue, boolean isMatchCase, boolean isMatchWholeWord) throws Exception {
        String word = isMatchWholeWord ? "(?<!\\w)" + Pattern.quote(oldValue) + "(?!\\w)" : Pattern.quote(oldValue);
        Pattern pattern = Pattern.compile(word, isMatchCase ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return replace(pattern, args -> {
            args.setReplacement(newValue);
            return ReplaceAction.REPLACE;
        }, true);
    }

    /**
     * Finds the pattern in the text of each run under the node and hands every match to the handler; answers how
     * many were replaced. A run holding a match is split so that the match node begins with the match. Matches do
     * not cross runs, and the stand-in always walks in document order, whatever isForward says.
     */
    public int replace(Pattern pattern, IReplacingCallback handler, boolean isForward) throws Exception {
        int replaced = 0;
        // Aspose.Words also finds matches that span several runs; here each run is searched on its
        // own.
        for (Run run : runs(node, new ArrayList<>())) {
            int from = 0;
            Matcher matcher;
            while (inRange(run) && from <= run.getText().length() && (matcher = pattern.matcher(run.getText())).find(from)) {
                int length = matcher.end() - matcher.start();
                // Aspose.Words leaves the run whole and gives the match's position through
                // ReplacingArgs.getMatchOffset.
                if (matcher.start() > 0) {
                    Run before = (Run) run.deepClone(true);
                    before.setText(run.getText().substring(0, matcher.start()));
                    run.getParentNode().insertBefore(before, run);
                    run.setText(run.getText().substring(matcher.start()));
                }
                ReplacingArgs args = new ReplacingArgs(run, matcher.group());
                int action = handler.replacing(args);
                if (action == ReplaceAction.STOP)
                    return replaced;
                if (action == ReplaceAction.REPLACE) {
                    run.setText(args.getReplacement() + run.getText().substring(length));
                    from = args.getReplacement().length();
                    replaced++;
                } else {
                    from = length;
                }
                if (length == 0)
                    from++;
            }
        }
        return replaced;
    }

    private boolean inRange(Node child) {
        while (child != null && child != node)
            child = child.getParentNode();
        return child != null;
    }

    private static List<Run> runs(Node node, List<Run> found) {
        if (node instanceof Run)
            found.add((Run) node);
        else if (node instanceof CompositeNode)
            for (Node child : ((CompositeNode<?>) node).getChildren(Node.class))
                runs(child, found);
        return found;
    }
}
