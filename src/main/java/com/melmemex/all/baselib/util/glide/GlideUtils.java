/*
 * Loads images into ImageViews with Glide, each static method building one request from a context,
 * a source string and the target view. Most methods first turn a null string, or one lacking the
 * substring "http", into an empty string before loading; the two local-file variants wrap the
 * string in a File instead, and setImage passes it on untouched. The rounded variants chain a crop
 * to a fixed pixel size with rounding of the chosen corners. The two shared static options fields
 * give the plain and circular loads one placeholder, caching and priority setup.
 */
package com.melmemex.all.baselib.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melmemex.all.baselib.R;
import com.melmemex.all.baselib.util.DensityUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {

    /**
     * Used by every setImageRes call: centre crop, one rectangular image for loading and failure,
     * caching of both source and transformed images, and high priority. Being public, static and
     * non-final, a reassignment changes every later setImageRes load.
     */
    public static RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.fastmsg_bg_placeholder)
            .error(R.drawable.fastmsg_bg_placeholder)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    /**
     * Same setup for setImageAsCircle, but cropped to a circle with the default head image as
     * placeholder and error.
     */
    public static RequestOptions circleOptions = new RequestOptions()
            .placeholder(R.mipmap.my_ic_default_head)
            .error(R.mipmap.my_ic_default_head)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    public static void setBlurImageView(Context context, String url, ImageView imageView){
            if (url == null)
            url = "";
        if(!url.contains("http"))
            url = "";
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(9, 1)).diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


    public static void setRoundImageView(Context context, String url, ImageView imageView, float raduis, int widthdp, int heightdp) {
        // Delegates with CornerType.ALL, so all four corners are rounded.
        setRoundImageView(context, url, imageView, raduis, widthdp, heightdp, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void setRoundImageView(Context context, String url, ImageView imageView, float raduis, int widthdp, int heightdp, RoundedCornersTransformation.CornerType cornerType) {
        if (url == null)
            url = "";
        if(!url.contains("http"))
            url = "";
        // Crop runs before rounding, so the corners are cut on the final rectangle; widthdp 100
        // and heightdp 60 give dip2px(100) by dip2px(60) pixels, and the radius is converted from
        // dp the same way.
        MultiTransformation multi = new MultiTransformation(
                new CropTransformation(DensityUtil.dip2px(context, widthdp), DensityUtil.dip2px(context, heightdp)),
                new RoundedCornersTransformation(DensityUtil.dip2px(context, raduis), 0, cornerType));
        // A fresh options object per call carries this transformation, leaving the shared static
        // options untouched.
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.fastmsg_bg_placeholder)
                .error(R.drawable.fastmsg_bg_placeholder)
                .transform(multi)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options2)
                .into(imageView);
    }

    public static void setRoundLocalImageView(Context context, String url, ImageView imageView, float raduis, int widthdp, int heightdp, RoundedCornersTransformation.CornerType cornerType){
        // No http check here: the string is taken as a file path, and a null path makes the File
        // constructor throw NullPointerException.
        File file = new File(url);
        MultiTransformation multi = new MultiTransformation(
                new CropTransformation(DensityUtil.dip2px(context,widthdp), DensityUtil.dip2px(context,heightdp)),
                new RoundedCornersTransformation(DensityUtil.dip2px(context,raduis), 0, cornerType));
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.fastmsg_bg_placeholder)
                .error(R.drawable.fastmsg_bg_placeholder)
                .transform(multi)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(file)
                .apply(options2)
                .into(imageView);
    }

    /**
     * Same result as the overload above with CornerType.ALL, but built inline rather than by
     * delegating.
     */
    public static void setRoundLocalImageView(Context context, String url, ImageView imageView, float raduis, int widthdp, int heightdp){
        File file = new File(url);
        MultiTransformation multi = new MultiTransformation(
                new CropTransformation(DensityUtil.dip2px(context,widthdp), DensityUtil.dip2px(context,heightdp)),
                new RoundedCornersTransformation(DensityUtil.dip2px(context,raduis), 0, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.fastmsg_bg_placeholder)
                .error(R.drawable.fastmsg_bg_placeholder)
                .transform(multi)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(file)
                .apply(options2)
                .into(imageView);
    }


    /**
     * Unlike setRoundImageView, widthpx and heightpx reach the crop unconverted while the radius
     * is still converted from dp, so width 300 crops to 300 pixels at any density. Only an error
     * drawable is set here, no placeholder.
     */
    public static void setRoundImageViewByPx(Context context, String url, ImageView imageView, float raduis, int widthpx, int heightpx, RoundedCornersTransformation.CornerType cornerType) {
        if (url == null)
            url = "";
        if(!url.contains("http"))
            url = "";
        MultiTransformation multi = new MultiTransformation(
                new CropTransformation(widthpx, heightpx),
                new RoundedCornersTransformation(DensityUtil.dip2px(context, raduis), 0, cornerType));
        RequestOptions options2 = new RequestOptions()
                .centerCrop()  //按比例居中裁剪图片，以填满整个ImageView。
                .diskCacheStrategy(DiskCacheStrategy.ALL)  //可以同时缓存已经经过转换的图片或原始图片。ALL的策略包含AUTOMATIC的那些。
                .error(R.drawable.fastmsg_bg_placeholder)  //错误占位图
                .transform(multi)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options2)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void setCourseRoundImageView(Context context, String url, ImageView imageView, int raduis) {
        if (url == null)
            url = "";
        if(!url.contains("http"))
            url = "";
        // Width is the screen width less 20dp and height is 180dp, with only the TOP corners
        // rounded; e.g. a 1080px screen where dip2px(context, 20) is 60 gives a width of 1020.
        MultiTransformation multi = new MultiTransformation(
                new CropTransformation(DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 180)),
                new RoundedCornersTransformation(DensityUtil.dip2px(context, raduis), 0, RoundedCornersTransformation.CornerType.TOP));
        RequestOptions options2 = new RequestOptions()
                .centerCrop()  //按比例居中裁剪图片，以填满整个ImageView。
                .diskCacheStrategy(DiskCacheStrategy.ALL)  //可以同时缓存已经经过转换的图片或原始图片。ALL的策略包含AUTOMATIC的那些。
                .placeholder(R.drawable.fastmsg_bg_placeholder)  //在请求期间提供显示占位图
                .error(R.drawable.fastmsg_bg_placeholder)  //错误占位图
                .transform(multi)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options2)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void setImageRes(Context context, String url, ImageView imageView) {
        if (url == null)
            url = "";
        if(!url.contains("http"))
            url = "";
        Glide.with(context)
                .load(url)
                .apply(options).into(imageView);
    }
    public static void setImageAsCircle(Context context, String url, ImageView imageView){
        if (url == null)
            url = "";
        if(!url.contains("http"))
            url = "";
        Glide.with(context)
                .load(url)
                .apply(circleOptions)
                .into(imageView);
    }


    public static void setImageRes2(Context context, String url, ImageView imageView) {
        if (url == null)
            url = "";
        if(!url.contains("http"))
            url = "";
        // fitCenter scales the whole image to fit inside the view without cropping, and neither a
        // placeholder nor an error drawable is set.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.fitCenterTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    public static void setImage(Context context, String url , ImageView imageView){
        // No null or http check: the string goes to Glide as given. The images come from mipmap
        // rather than drawable resources, and dontAnimate turns off the transition.
        RequestOptions Options = new RequestOptions()
                .error(R.mipmap.fastmsg_bg_placeholder)
                .placeholder(R.mipmap.fastmsg_bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .priority(Priority.HIGH);
        Glide.with(context).load(url).apply(Options).into(imageView);
    }
}
