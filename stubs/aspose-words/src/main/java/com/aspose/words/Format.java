/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** Base of the formatting objects that belong to a node and are copied with it. */
abstract class Format implements Cloneable {

    @SuppressWarnings("unchecked")
    <F extends Format> F copy() {
        try {
            return (F) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
