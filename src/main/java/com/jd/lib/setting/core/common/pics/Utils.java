package com.jd.lib.setting.core.common.pics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.secure.Base64;
import com.weltetia.jdsdk.utils.cache.GlobalImageCache;

import java.io.ByteArrayOutputStream;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * 本地的Uri转化为 Base64字符串
     * @param image 需要转化的图片
     * @param width 需要压缩的宽
     * @param height 需要压缩的高
     * @param quality 压缩质量
     */
    public static String bitmapToBase64(CooImage image, int width, int height, int quality) {
        String result = null;
        try {
            // Strips the file scheme so BitmapFactory gets a plain path.
            String path = image.getImgUri().toString().replace("file://", "");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight; it allocates no pixels.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path,options);
            // For example, 4000x3000 with a 800x600 request doubles to 8 while both sides exceed
            // the request, giving 500x375.
            options.inSampleSize = calculateInSampleSizeB(options, width, height);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            int rotate = image.getRotate();
            if (rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotate);
                // Bakes the EXIF rotation into the pixels so the uploaded JPEG is upright.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            if (Log.D) {
                Log.d(TAG, path + "-->uploadeImg-->" + "width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality runs from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] bytes = baos.toByteArray();
           if (Log.D) {
                Log.d(TAG, "uploadeImg-->" + image.getImgUri().toString() + "-->length-->" + bytes.length);
            }
            result = Base64.encodeBytes(bytes);
        } catch (Throwable e) {
            if (Log.E)
            {
                e.printStackTrace();
            }
            //清理一点内存
            GlobalImageCache.getLruBitmapCache().cleanMost();
            result = "";
        }
        return result;
    }




    private static int calculateInSampleSizeB(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Returns 1 when the image already fits both bounds.
        if (height > reqHeight || width > reqWidth) {

            //支持超大尺寸图片降采样
            while (height / inSampleSize > reqHeight
                    && width / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).
            int totalPixels = height / inSampleSize * (width / inSampleSize);
            final int totalReqPixelsCap = reqWidth * reqHeight;
            // Keeps doubling while the pixel estimate exceeds the requested area, for very wide or
            // tall images.
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels = height / inSampleSize * (width / inSampleSize);
            }
        }
        return inSampleSize;
    }
}
