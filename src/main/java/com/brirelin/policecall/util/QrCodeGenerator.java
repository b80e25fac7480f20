/*
 * Renders a string as a QR code bitmap of exactly the requested size, optionally with a logo
 * centred on it. Encoding uses ZXing with UTF-8, error-correction level H and no margin. Each
 * pixel is opaque black or white from the module matrix, except inside the logo box. There the
 * logo's pixel is used, unless it is fully transparent, in which case the QR pixel shows through.
 * Null or empty content returns null, and encoding failures propagate as WriterException.
 */
package com.brirelin.policecall.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {

    public static Bitmap createQrCode(String content, int qrWidth, int qrHeight,Bitmap logo) throws WriterException {

        if (TextUtils.isEmpty(content)){
            return null;
        }
        int px;
        int py;
        Bitmap logoBitmap;

        // Centre as default; with no logo, logoWidth and logoHeight stay 0, so the logo box is
        // empty and these values go unused.
        px = qrWidth / 2;
        py = qrHeight / 2;
        if (logo != null) {
            Matrix m = new Matrix();
            // The logo is fitted into a fifth of each dimension. For a 500x500 code and a 200x100
            // logo: sx = 100/200 = 0.5 and sy = 100/100 = 1.0. The smaller value, 0.5, is used,
            // giving a 100x50 logo.
            float sx = (float) 1 * qrWidth / 5 / logo.getWidth();
            float sy = (float) 1 * qrHeight / 5 / logo.getHeight();
            // 等比缩放，保持 logo 宽高比
            float scale = Math.min(sx, sy);
            m.postScale(scale, scale);
            // Filtering is enabled so the scaled logo is smoothed rather than nearest-neighbour
            // sampled.
            logoBitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, true);
        } else {
            logoBitmap = null;
        }
        int logoHeight = 0;
        int logoWidth = 0;
        if (logoBitmap != null) {
            logoWidth = logoBitmap.getWidth();
            logoHeight = logoBitmap.getHeight();

            // Centres the scaled logo; in the 500x500 example with a 100x50 logo, px = 200 and py
            // = 225. Integer division puts any odd leftover pixel on the right or bottom.
            px = (qrWidth - logoWidth) / 2;
            py = (qrHeight - logoHeight) / 2;
        }

        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符集编码
        // Level H gives the most redundancy, so the code can usually still be read with its centre
        // covered by the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错性
        // With no quiet zone, the modules are stretched over the full requested width and height.
        hints.put(EncodeHintType.MARGIN, 0);
        // 生成二维码
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
        // 二维码每个像素点的位置信息
        int[] pixels = new int[qrWidth * qrHeight];
        for (int y = 0; y < qrHeight; y++) {
            for (int x = 0; x < qrWidth; x++) {
                // Half-open bounds cover exactly logoWidth by logoHeight pixels starting at (px,
                // py), so getPixel stays within the logo.
                if (x >= px && x < px + logoWidth && y >= py && y < py + logoHeight) {

                    int pixel = logoBitmap.getPixel(x - px, y - py);
                    // Only the value 0, fully transparent black, is replaced by the QR pixel;
                    // partly transparent logo pixels are copied as they are.
                    if (pixel == 0) {
                        if (matrix.get((x), (y))) {
                            pixel = 0xff000000;
                        } else {
                            pixel = 0xffffffff;
                        }
                    }
                    // Row-major index, matching the stride of qrWidth passed to setPixels below.
                    pixels[y * qrWidth + x] = pixel;
                } else {
                    if (matrix.get((x), (y))) {
                        pixels[y * qrWidth + x] = 0xff000000;// 黑色
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;// 白
                    }
                }
            }
        }

        // 生成二维码图片
        Bitmap bmp = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
        return bmp;
    }
}
