/*
 * Static helpers that pass images from URLs, URIs, files, resource ids or in-memory bitmaps to
 * Glide for display in an ImageView, plus two calls that clear Glide's disk and memory caches.
 * Every load asks Glide to cache on disk with DiskCacheStrategy.ALL. The Fragment overloads tie
 * the request to that fragment's lifecycle instead of a Context's. The corner variant builds a
 * rounded placeholder and error image from a drawable resource and applies GlideRoundTransform to
 * the loaded image.
 */
package com.hd.kzs.util.imagefactory;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.BitmapUtil;
import com.hd.kzs.util.transformer.GlideRoundTransform;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageLoader {

    /**
     * holderId is a drawable resource shown in the view until the URL load completes.
     */
    public static void loadImageFromUrl(Context context, String url, ImageView view, int holderId) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(holderId).into(view);
    }

    /**
     * Loads the URL with no placeholder and no transformation.
     */
    public static void loadCircleImageFromUrl(Context context, String url,ImageView view) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadImageFromUrl(Fragment fragment, String url, ImageView view, int holderId) {
        Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(holderId).into(view);
    }

    public static void loadImageFromUri(Context context, Uri uri, ImageView view) {
        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadImageFromUri(Fragment fragment, Uri uri, ImageView view) {
        Glide.with(fragment).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadImageFromFile(Context context, File file, ImageView view) {
        Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadImageFromFile(Fragment fragment, File file, ImageView view) {
        Glide.with(fragment).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadImageFromResource(Context context, int resourceId, ImageView view) {
        Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    public static void loadImageFromResource(Fragment fragment, int resourceId, ImageView view) {
        Glide.with(fragment).load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * The bitmap is encoded as lossless PNG into a byte array so that Glide can load it as bytes;
     * PNG ignores the quality value of 100.
     */
    public static void loadImageFromResource(Context context, Bitmap bitmap, ImageView view) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] buff = baos.toByteArray();
        Glide.with(context).load(buff).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * Glide expects this call to run off the main thread.
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Glide expects this call to run on the main thread.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Glide is started from view.getContext(), and defaultImg is read through that same context.
     */
    public static void loadCornerImageFromUrl(Context context, String url, ImageView view, int defaultImg) {
        Drawable draw = ContextCompat.getDrawable(view.getContext(), defaultImg);
        Bitmap bitmap = BitmapUtil.drawable2Bitmap(draw);
        // GlideRoundTransform does the rounding of the loaded image and is given the result of
        // ActivityUtils.peek().
        GlideRoundTransform transformation = new GlideRoundTransform(ActivityUtils.peek());
        // The placeholder and the error image are each built from the default drawable, converted
        // to a bitmap and passed through toRoundCorner(bitmap, 90).
        Glide.with(view.getContext()).load(url).
                diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).
                placeholder(BitmapUtil.bitmap2Drawable(BitmapUtil.toRoundCorner(bitmap, 90))).
                error(BitmapUtil.bitmap2Drawable(BitmapUtil.toRoundCorner(bitmap, 90))).into(view);
    }

}
