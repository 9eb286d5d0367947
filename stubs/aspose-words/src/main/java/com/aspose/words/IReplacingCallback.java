/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Called by Range.replace for every match; answers a ReplaceAction. */
public interface IReplacingCallback {

    int replacing(ReplacingArgs args) throws Exception;
}
