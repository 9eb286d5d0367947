/*
 * Carries an image file path plus height and width as strings, set by chaining. ReplaceImage
 * parses the sizes with Integer.valueOf, so they must be whole numbers; they default to 42 high by
 * 43 wide.
 */
package br.com.pelredex.aspose;

public class ImageAspose {

    private String file;
    private String height;
    private String width;

    public ImageAspose() {
        this.height = "42";
        this.width = "43";
    }

    public ImageAspose withFile(String file) {
        this.file = file;
        return this;
    }

    public ImageAspose withHeight(String height) {
        this.height = height;
        return this;
    }

    public ImageAspose withWidth(String width) {
        this.width = width;
        return this;
    }

    public String getFile() {
        return file;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

}
