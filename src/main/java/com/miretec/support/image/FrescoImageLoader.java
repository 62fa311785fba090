package com.miretec.support.image;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.c.d;
import com.facebook.imagepipeline.common.c;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

public class FrescoImageLoader implements IImageLoader {
    private  Context context;
    /**
     * The context is kept for getBitmap. Each new loader repeats the setup call below.
     */
    public FrescoImageLoader(Context context){
        this.context = context;
        com.facebook.drawee.a.a.a_2.a(context, d.a(context)
                .a(true)
                .a());
    }

    @Override
    public void displayImage(Uri uri, SimpleDraweeView simpleDraweeView, int width, int height) {
        // Width and height are passed on even when zero or negative. displayZoomableImage and
        // getBitmap pass them only when both are positive.
        if(simpleDraweeView != null){
            ImageRequest request = ImageRequestBuilder.a(uri)
                    .a(new c(width,height))
                    .l();
            com.facebook.drawee.a.a.c pipelineDraweeControllerBuilder = com.facebook.drawee.a.a.a_2.a();
            simpleDraweeView.setController(pipelineDraweeControllerBuilder.a(simpleDraweeView.getController()).b(request).h());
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
        // There is no null check: a null view throws here and in displayDrawable, whereas
        // displayImage ignores it.
        simpleDraweeView.setController(com.facebook.drawee.a.a.a_2.a()
                .a(uri)
                .a(true)
                .h());
    }

    @Override
    public void displayDrawable(int resId, SimpleDraweeView simpleDraweeView) {
        // The resource id becomes the URI path under the "res" scheme.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build();
        simpleDraweeView.setImageURI(uri);
    }

    @Override
    public void displayZoomableImage(Uri uri, PhotoDraweeView photoDraweeView) {
        // 0,0 means no size is passed on.
        displayZoomableImage(uri,photoDraweeView,0,0);
    }

    @Override
    public void displayZoomableImage(Uri uri, PhotoDraweeView photoDraweeView, int width, int height) {
        // A null uri leaves the view as it was. A null view with a non-null uri throws.
        if(uri != null){
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.a(uri);
            ImageRequest request;
            if(width > 0 && height > 0){
                requestBuilder.a(new c(width,height));
                request = requestBuilder.l();
            }else{
                request = requestBuilder.l();
            }
            com.facebook.drawee.a.a.c controllerBuilder = com.facebook.drawee.a.a.a_2.a();
            controllerBuilder.a(photoDraweeView.getController());
            controllerBuilder.b(request);
            // The callback forwards the loaded image info to the view's update().
            controllerBuilder.a(new ZoomLoadCallback(this,photoDraweeView));

            photoDraweeView.setController(controllerBuilder.h());
        }
    }

    @Override
    public void getBitmap(Uri uri, com.facebook.imagepipeline.d.c imageListener) {
        getBitmap(uri,0,0,imageListener);
    }

    @Override
    public void getBitmap(Uri uri, int width, int height, com.facebook.imagepipeline.d.c imageListener) {
        if (imageListener != null) {
            // With a null uri or listener, nothing is requested and no callback ever fires.
            if(uri != null){
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.a(uri).a(true);
                ImageRequest request;
                if(width > 0 && height > 0){
                    requestBuilder.a(new c(width,height));
                    request = requestBuilder.l();
                }else{
                    request = requestBuilder.l();
                }
                com.facebook.drawee.a.a.a_2.c().b(request, context)
                        .a(imageListener, com.facebook.common.c.a_2.a());
            }
        }
    }
}
