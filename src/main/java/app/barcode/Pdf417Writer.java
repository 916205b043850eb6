/*
 * Renders text as a PDF417 barcode in a BitMatrix using the ZXing PDF417 encoder. encode copies
 * optional hints into the encoder and into local margin and error-correction values. encodeMatrix
 * then generates the symbol, rotates it when its portrait/landscape shape differs from the
 * requested one, and picks the largest whole scale that fits. toMatrix copies the result into a
 * bit matrix with a margin on every side.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class Pdf417Writer implements Writer {

    /**
     * @return a {@link BitMatrix} representing a 1bit-per-pixel black-and-white
     * image
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // With no hints the defaults below apply: a margin of 30 and error correction level 2.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                              Map<EncodeHintType, ?> hints) throws WriterException {

        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        PDF417 encoder = new PDF417();
        int margin = 30;
        int errorCorrectionLevel = 2;

        // Most hint values are read through toString and then parsed, so a value that cannot be
        // parsed throws from parseInt, valueOf or Charset.forName. The dimensions hint is the
        // exception: it must be a Dimensions object, or the cast fails.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(Boolean.valueOf(hints.get(
                        EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(
                        EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                // The encoder takes its arguments in the order max columns, min columns, max rows,
                // min rows.
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(),
                        dimensions.getMaxRows(), dimensions.getMinRows());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
                encoder.setEncoding(encoding);
            }
        }

        return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    private static BitMatrix toMatrix(
            byte[][] input, int margin) {
        // The margin is added on both sides. For example, 100 columns by 20 rows with margin 30
        // gives a 160 by 80 matrix.
        int xPixels = input[0].length + 2 * margin;
        int yPixels = input.length + 2 * margin;

        BitMatrix output = new BitMatrix(xPixels, yPixels);
        output.clear();

        // Rows are written bottom-up: the first input row lands just above the bottom margin, so
        // the output is flipped vertically relative to the input.
        int yOutputPad = output.getHeight() - margin - 1;
        for (byte[] inputRow : input) {
            // Write the contents of this row of the barcode
            for (int inputX = 0; inputX < input[0].length; inputX++) {
                if (inputRow[inputX] == 1) {
                    output.set(inputX + margin, yOutputPad);
                }
            }
            yOutputPad--;
        }
        return output;
    }

    private static BitMatrix encodeMatrix(PDF417 encoder,
                                                  String contents,
                                                  int errorCorrectionLevel,
                                                  int width,
                                                  int height,
                                                  int margin) throws WriterException {

        encoder.generateBarcodeLogic(contents, errorCorrectionLevel);

        // Base rendering in which each module is stretched four times as tall as it is wide.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // Rotate when the requested orientation differs from the barcode's own
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotate90(originalScale);
            rotated = true;
        }

        // Integer division rounds down, and the smaller factor keeps both sides within the target;
        // the margin is not counted. Example: a 400 by 200 target with a 150 by 40 symbol gives
        // scaleX 2, scaleY 5, so scale is 2. A symbol larger than the target gives 0, and the 1x
        // matrix is used.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;

        int scale = scaleX < scaleY ? scaleX : scaleY;

        if (scale > 1) {
            // The matrix is rendered again from the encoder at the chosen scale, keeping the 1:4
            // ratio. Because it comes back in the original orientation, it has to be rotated
            // again.
            byte[][] scaledMatrix =
                    encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (rotated) {
                scaledMatrix = rotate90(scaledMatrix);
            }
            return toMatrix(scaledMatrix, margin);
        }
        return toMatrix(originalScale, margin);
    }

    /**
     * Rotates clockwise: input row y becomes output column rows-1-y, so the top row ends up as the
     * rightmost column.
     */
    private static byte[][] rotate90(byte[][] input) {
        byte[][] output = new byte[input[0].length][input.length];
        for (int y = 0; y < input.length; y++) {
            // Precalculate this value
            int offsetY = input.length - y - 1;
            for (int x = 0; x < input[0].length; x++) {
                output[x][offsetY] = input[y][x];
            }
        }
        return output;
    }
}
