/*
 * Replacement callback that puts an inline picture at each placeholder match and deletes the
 * matched text. The image is inserted at the match node with the size taken from ImageAspose, then
 * the match is replaced by an empty string.
 */
package br.com.pelredex.aspose;

import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.IReplacingCallback;
import com.aspose.words.ReplaceAction;
import com.aspose.words.ReplacingArgs;
import com.aspose.words.Shape;
import com.aspose.words.WrapType;

 class ReplaceImage implements IReplacingCallback {

    private ImageAspose image;

    public ReplaceImage(ImageAspose image) {
        this.image = image;
    }

    public int replacing(ReplacingArgs e) throws Exception {
        DocumentBuilder builder = new DocumentBuilder((Document) e.getMatchNode().getDocument());
        builder.moveTo(e.getMatchNode());
        Shape img = builder.insertImage(image.getFile());

        img.setWrapType(WrapType.INLINE);
        // Sizes are parsed on every match, so a non-numeric height or width throws
        // NumberFormatException.
        img.setHeight(Integer.valueOf(image.getHeight()).intValue());
        img.setWidth(Integer.valueOf(image.getWidth()).intValue());
        img.getImageData().setImage(image.getFile());

        e.setReplacement("");

        return ReplaceAction.REPLACE;
    }

}
