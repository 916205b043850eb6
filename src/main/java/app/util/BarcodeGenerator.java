/*
 * Turns text into barcode or QR images with ZXing: encodeMatrix builds the module matrix with high
 * error correction and a UTF-8 hint when needed, and the public methods paint that matrix black on
 * white, optionally with a logo pasted over the centre or with a width snapped to whole pixels per
 * module. Each public method returns null when the content is null or the writer rejects it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeGenerator {

    private Context context;

    public BarcodeGenerator(Context context) {
        this.context = context;
    }

    /**
     * Picks a width that gives every Code 128 module the same whole number of pixels: 100 modules
     * and a requested 250 scale by 2.5, round up to 3 for 300 px, and drop to 2 for 200 px if 300
     * exceeds screenWidth; a request below the module count yields exactly one pixel per module.
     */
    private static int fitWidth(int defaultWidth, String contents, int screenWidth) {
        // depends on contents length
        int contentsLength = new Code128Writer().encode(contents).length;
        double scale = (double) Math.max(defaultWidth, contentsLength) / contentsLength;
        double intScale = Math.ceil(scale);
        int maxW = (int) (intScale * contentsLength);
        if (maxW > screenWidth) {
            intScale = (int) Math.floor(scale);
            maxW = (int) (intScale * contentsLength);
        }
        return maxW;
    }

    private Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // Row-major fill: pixel (x, y) sits at y × width + x, matching setPixels with stride
        // width.
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private Bitmap toBitmapWithLogo(BitMatrix matrix, Bitmap logo) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int centerWidth = width / 2;
        int centerHeight = height / 2;
        // The logo square's half side is a tenth of the width and is used on both axes: a 300 px
        // square code gets a 60×60 logo covering x and y from 121 to 179.
        int emptyW = width / 10;

        Matrix m = new Matrix();
        float sx = emptyW * 2.0F / logo.getWidth();
        float sy = emptyW * 2.0F / logo.getHeight();
        m.setScale(sx, sy);

        Bitmap reBitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (x > (centerWidth - emptyW) && x < (centerWidth + emptyW)
                        && y > (centerHeight - emptyW) && y < (centerHeight + emptyW)) {
                    // The strict bounds keep the logo indexes between 1 and 2×emptyW−1, so the
                    // logo's first row and column are never drawn.
                    pixels[offset + x] = reBitmap.getPixel(x - centerWidth + emptyW, y - centerHeight + emptyW);
                } else {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Any character above 0xFF needs UTF-8; otherwise null means no character-set hint is added,
     * leaving the writer's default.
     */
    private static String detectCharset(CharSequence payload) {

        int length = payload.length();
        for (int i = 0; i < length; i++) {
            char c = payload.charAt(i);
            if (c > 0xFF) {
                return "UTF-8";
            }
        }
        return null;

    }

    private BitMatrix encodeMatrix(String content, BarcodeFormat format, int qrCodeWidth, int qrCodeHeight, boolean setMargin) {
        try {
            if (content == null) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            String encoding = detectCharset(content);

            if (encoding != null) {
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }

            if (setMargin) {
                // A true flag removes the quiet zone by setting the margin to zero.
                hints.put(EncodeHintType.MARGIN, 0);
            }

            try {
                return new MultiFormatWriter().encode(content, format, qrCodeWidth, qrCodeHeight, hints);
            } catch (IllegalArgumentException iae) {
                return null;
            }
        } catch (Throwable t) {
            // Anything else, including ZXing's checked WriterException, is rethrown unchanged
            // through sneakyThrow without a throws clause.
            throw sneakyThrow(t);
        }

    }

    public Bitmap encodeBitmap(String content, BarcodeFormat format, int qrCodeWidth, int qrCodeHeight) {
        BitMatrix matrix = encodeMatrix(content, format, qrCodeWidth, qrCodeHeight, false);
        if (matrix == null) {
            return null;
        }
        return toBitmap(matrix);
    }

    public Bitmap encodeBitmapWithLogo(String content, BarcodeFormat format, int qrCodeWidth, int qrCodeHeight,
                                       Bitmap logoBitmap) {
        BitMatrix matrix = encodeMatrix(content, format, qrCodeWidth, qrCodeHeight, false);
        if (matrix == null) {
            return null;
        }
        return toBitmapWithLogo(matrix, logoBitmap);
    }

    public Bitmap encodeBitmapFitWidth(String content, BarcodeFormat format, int qrCodeWidthRaw,
                                       int maxWidth, int qrCodeHeight) {
        // The zero margin requested below lets the snapped width hold the bars alone, so each
        // module keeps its whole-pixel size.
        int qrCodeWidth = fitWidth(qrCodeWidthRaw, content, maxWidth);
        BitMatrix matrix = encodeMatrix(content, format, qrCodeWidth, qrCodeHeight, true);
        if (matrix == null) {
            return null;
        }
        return toBitmap(matrix);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
