/*
 * Glide bitmap transformation that centre-crops the loaded image to the requested size and then
 * rounds its corners. Equality, hash and disk cache key all depend only on the radius, so Glide
 * treats two instances with the same radius as the same transformation when caching.
 */
package com.zalrivo.signin.custom.Transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：先居中裁剪到目标尺寸，再把四个角切成圆角
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

    /**
     * Fixed identity string for the cache key; changing it makes results cached under the old key
     * unreachable.
     */
    private static final String ID = "com.zalrivo.signin.custom.Transform.CenterCropRoundCornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * @param radius 圆角半径（px）
     */
    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the radius applies to the final output size, so it is measured in
        // output pixels.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    /**
     * 半径相同的变换相等，Glide 据此复用内存缓存
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: equal radii always give equal hashes.
        return ID.hashCode() * 31 + radius;
    }

    /**
     * 磁盘缓存的 key 包含类名和半径
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes, so a radius of 16 adds 00 00 00 10 to
        // the digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
