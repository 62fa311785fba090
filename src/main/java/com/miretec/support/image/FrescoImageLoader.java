/*
 * Loads images into Fresco drawee views and fetches decoded bitmaps through Fresco's image
 * pipeline. The constructor initializes Fresco, so it must run before any other method builds a
 * controller or uses the pipeline. Each display method builds a request or URI and attaches a new
 * controller to the given view. The zoomable variant also attaches a ZoomLoadCallback that passes
 * the loaded image's size to the view. The bitmap methods subscribe a caller-supplied subscriber
 * to a decoded-image fetch and touch no view.
 */
package com.miretec.support.image;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

public class FrescoImageLoader implements IImageLoader {
    /**
     * Kept for getBitmap, which passes it to the pipeline as the caller context of each fetch.
     */
    private  Context context;
    public FrescoImageLoader(Context context){
        this.context = context;
        // With downsampling enabled, the ResizeOptions set by the request-building methods below
        // are applied while the image is decoded.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .build());
    }

    @Override
    public void displayImage(Uri uri, SimpleDraweeView simpleDraweeView, int width, int height) {
        // Width and height are passed on only when both are positive, as displayZoomableImage and
        // getBitmap also do.
        if(simpleDraweeView != null){
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(width > 0 && height > 0 ? new ResizeOptions(width,height) : null)
                    .build();
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the view's current controller lets Fresco reuse it instead of allocating a
            // new one on every call.
            simpleDraweeView.setController(pipelineDraweeControllerBuilder.setOldController(simpleDraweeView.getController()).setImageRequest(request).build());
        }
    }

    @Override
    public void displayImage(Uri uri, SimpleDraweeView simpleDraweeView) {
        if(simpleDraweeView != null){
            simpleDraweeView.setImageURI(uri);
        }
    }

    @Override
    public void displayGIF(String uri, SimpleDraweeView simpleDraweeView) {
        // Autoplay starts an animated image as soon as it has loaded; unlike the other display
        // methods, the view's previous controller is not passed for reuse.
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build());
    }

    @Override
    public void displayDrawable(int resId, SimpleDraweeView simpleDraweeView) {
        // The resource id becomes the path of a res-scheme URI, which Fresco loads from the app's
        // resources.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build();
        simpleDraweeView.setImageURI(uri);
    }

    @Override
    public void displayZoomableImage(Uri uri, PhotoDraweeView photoDraweeView) {
        // Zero width and height fail the positive-size check below, so the image is requested
        // without resizing.
        displayZoomableImage(uri,photoDraweeView,0,0);
    }

    @Override
    public void displayZoomableImage(Uri uri, PhotoDraweeView photoDraweeView, int width, int height) {
        // A null URI leaves the view's current image and controller untouched.
        if(uri != null){
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            ImageRequest request;
            if(width > 0 && height > 0){
                requestBuilder.setResizeOptions(new ResizeOptions(width,height));
                request = requestBuilder.build();
            }else{
                request = requestBuilder.build();
            }
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setOldController(photoDraweeView.getController());
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setControllerListener(new ZoomLoadCallback(this,photoDraweeView));

            photoDraweeView.setController(controllerBuilder.build());
        }
    }

    @Override
    public void getBitmap(Uri uri, BaseBitmapDataSubscriber imageListener) {
        getBitmap(uri,0,0,imageListener);
    }

    @Override
    public void getBitmap(Uri uri, int width, int height, BaseBitmapDataSubscriber imageListener) {
        // With a null subscriber or a null URI nothing is fetched, and the subscriber is never
        // called back.
        if (imageListener != null) {
            if(uri != null){
                // Auto-rotation applies the image's EXIF orientation, so the delivered bitmap is
                // upright.
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true);
                ImageRequest request;
                if(width > 0 && height > 0){
                    requestBuilder.setResizeOptions(new ResizeOptions(width,height));
                    request = requestBuilder.build();
                }else{
                    request = requestBuilder.build();
                }
                // CallerThreadExecutor runs the subscriber's callbacks on whichever thread
                // finishes the fetch, which need not be the main thread.
                Fresco.getImagePipeline().fetchDecodedImage(request, context)
                        .subscribe(imageListener, CallerThreadExecutor.getInstance());
            }
        }
    }
}
