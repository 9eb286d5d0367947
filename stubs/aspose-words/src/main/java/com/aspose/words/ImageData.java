/*
 * Stand-in for Aspose.Words (com.aspose.words), the commercial document engine WordMerge is written against.
 * Only what br.com.pelredex.aspose calls; compiled for the build and the tests, never put in the library jar.
 */
package com.aspose.words;


import java.nio.file.Files;
import java.nio.file.Paths;

/** The picture of a shape, read from a file. */
public class ImageData extends Format {

    private byte[] imageBytes;

    public void setImage(String fileName) throws Exception {
        this.imageBytes = Files.readAllBytes(Paths.get(fileName));
    }

    byte[] getImageBytes() {
        return imageBytes;
    }
}
