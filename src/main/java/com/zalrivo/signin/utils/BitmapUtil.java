/*
 * Static image helpers that keep no state between calls: one shrinks a file into a JPEG in the
 * cache, one snapshots a view into a PNG file, and one loads an image into an ImageView with a
 * crop-and-round transform through Glide. Both file writers draw into a Bitmap and compress it
 * into a file named by the current time. They use try-with-resources and recycle the bitmap in
 * finally, so the bitmap is freed whether the write succeeds or fails.
 */
package com.zalrivo.signin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.config.MyConstant;
import com.zalrivo.signin.custom.Transform.CenterCropRoundCornerTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的压缩、保存和加载
 */
public class BitmapUtil {

    /**
     * 压缩后图片长边的最大像素
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩图片用于上传：按 2 的幂缩小到长边不超过 1280，以 JPEG（质量 80）写入应用缓存目录。
     * 解码或写入失败时返回原文件。
     *
     * @param path 原图路径
     */
    public static File compressFile(String path) {
        File srcFile = new File(path);
        // 只读尺寸，算出采样率
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Uses integer division and powers of two. A 4000x3000 image gives 4000, then 2000, then
        // 1000, so the sample size is 4 and the result is about 1000x750. A 2600-wide image also
        // needs 4, because 2600/2 = 1300 is still above 1280. If the size can't be read, the
        // dimensions are -1 and the loop leaves the sample size at 1.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If the file can't be decoded, the original file is returned unchanged.
        if (bitmap == null) {
            return srcFile;
        }
        File outFile = new File(MyApplication.mContext.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
            return srcFile;
        } finally {
            // finally runs after the return value is chosen, so the bitmap is recycled on every
            // path and the returned File is unaffected.
            bitmap.recycle();
        }
    }

    /**
     * 把 view 当前的样子画成 PNG，存到应用的外部文件目录（没有时用缓存目录）下的
     * MyConstant.CACH_PATH 中，返回文件的绝对路径；写入失败返回 null。
     */
    public static String saveViewToFile(Activity activity, View view) {
        // The view must already be laid out with a non-zero size, because createBitmap rejects
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File root = activity.getExternalFilesDir(null);
        if (root == null) {
            root = activity.getCacheDir();
        }
        File dir = new File(root, MyConstant.CACH_PATH);
        // The result of mkdirs is not checked. If the directory is missing, opening the stream
        // throws an IOException and the method returns null.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * 加载网络图片或本地路径到 imageView，居中裁剪并加 8dp 圆角
     */
    public static void setCropImageRoundImageView(String urlOrPath, ImageView imageView) {
        // The 8dp radius becomes pixels through dp2px, which uses the system density.
        Glide.with(imageView)
                .load(urlOrPath)
                .apply(RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(GraphicUtils.dp2px(8))))
                .into(imageView);
    }
}
