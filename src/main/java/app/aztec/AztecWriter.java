/*
 * Encodes a string as an Aztec symbol with ZXing's Encoder and scales its module grid into a
 * BitMatrix at least as large as requested. The public encode reads optional hints for character
 * set, error-correction percentage and layer count. encodeAztec then checks the format, encodes
 * the bytes and passes the symbol to renderMatrix.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

/**
 * This object renders a AZTEC code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType, ?> hints) {
    // Defaults used without hints: ISO-8859-1 bytes, 33 percent error correction, and 0 layers,
    // which lets ZXing's Encoder choose the layer count.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so a String or an Integer both work. An unknown
        // charset name or non-numeric text throws from Charset.forName or Integer.parseInt.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

  private static BitMatrix encodeAztec(String contents,
                                       BarcodeFormat format,
                                       int width, int height,
                                       Charset charset,
                                       int eccPercent,
                                       int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);
  }

  private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
    BitMatrix originalMatrix = aztec.getMatrix();
    if (originalMatrix == null) {
      throw new IllegalStateException();
    }

    int originalWidth = originalMatrix.getWidth();
    int originalHeight = originalMatrix.getHeight();
    // Never smaller than the symbol itself, so a request below the symbol size gives scale 1 at
    // the symbol's own size.
    int outputWidth = Math.max(width, originalWidth);
    int outputHeight = Math.max(height, originalHeight);

    // Largest integer scale that fits both axes, with the leftover split as a centering margin. A
    // 23x23 symbol asked for at 100x80 gives scale min(4, 3) = 3, left (100 - 69) / 2 = 15 and top
    // (80 - 69) / 2 = 5.
    int scale = Math.min(outputWidth / originalWidth, outputHeight / originalHeight);
    int left = (outputWidth - originalWidth * scale) / 2;
    int top = (outputHeight - originalHeight * scale) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int originalY = 0, outputY = top; originalY < originalHeight; originalY++, outputY += scale) {
      for (int originalX = 0, outputX = left; originalX < originalWidth; originalX++, outputX += scale) {
        if (originalMatrix.get(originalX, originalY)) {
          // Each dark module becomes a filled scale-by-scale block, and light modules stay unset.
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }

}
