/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


/** The licence check: the stand-in has no licence to give, so setting one always fails. */
public class License {

    public void setLicense(String fileName) throws Exception {
        throw new IllegalStateException("No Aspose.Words licence can be set on the stand-in: " + fileName);
    }
}
