package com.miretec.support.oss;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.miretec.support.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The app's one OSS bucket: uploads (files, bytes, short videos, pictures) and downloads of objects
 * by key. The endpoint and bucket are the settings "oss.endpoint" and "oss.bucket".
 */
public class OssClient {
    private static OssClient instance;

    private final String endpoint;
    private final String bucket;
    private final OSS oss;

    private OssClient(Context context, String endpoint, String bucket) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        ClientConfiguration configuration = new ClientConfiguration();
        // the Host header the SDK sends when the endpoint is an address rather than a name
        configuration.setIpWithHeader(Uri.parse(endpoint).getHost());
        this.oss = new OSSClient(context, endpoint,
                new OSSPlainTextAKSKCredentialProvider("flow", "flow"), configuration);
    }

    /** A new client when the endpoint setting has changed since the last one. */
    public static synchronized OssClient getInstance() {
        String endpoint = System.getProperty("oss.endpoint", "http://localhost:9000");
        if (instance == null || !instance.endpoint.equals(endpoint)) {
            instance = new OssClient(application(), endpoint, System.getProperty("oss.bucket", "flow"));
        }
        return instance;
    }

    public OSSAsyncTask<PutObjectResult> upload(String localFile, String key,
            OSSProgressCallback<PutObjectRequest> progress,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest request = new PutObjectRequest(bucket, key, localFile);
        request.setProgressCallback(progress);
        return oss.asyncPutObject(request, callback);
    }

    public OSSAsyncTask<PutObjectResult> upload(String key, byte[] data,
            OSSProgressCallback<PutObjectRequest> progress,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest request = new PutObjectRequest(bucket, key, data);
        request.setProgressCallback(progress);
        return oss.asyncPutObject(request, callback);
    }

    /**
     * Downloads the object under key; the callback reads its content (and writes it to localPath,
     * which the callers hand it too).
     */
    public OSSAsyncTask<GetObjectResult> upload(String localPath, String key,
            OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return oss.asyncGetObject(new GetObjectRequest(bucket, key), callback);
    }

    /** Blocks until stored; null when the upload failed. */
    public PutObjectResult uploadVideo(String key, String path) {
        return put(key, path, "video/mp4");
    }

    /** Blocks until stored; null when the upload failed. */
    public PutObjectResult uploadImage(String key, String path) {
        return put(key, path, "image/jpeg");
    }

    /**
     * Blocks while the picture is fetched; url is its key or an image URL ending with the key (and
     * an "@" style suffix, which is dropped). Null when it can't be had.
     */
    public Bitmap loadBitmap(String url, int width, int height) {
        String key = url.contains("://") ? url.substring(url.indexOf('/', url.indexOf("://") + 3) + 1) : url;
        if (key.contains("@")) {
            key = key.substring(0, key.indexOf('@'));
        }
        try {
            InputStream in = oss.getObject(new GetObjectRequest(bucket, key)).getObjectContent();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Logger.error("OssClient", "loadBitmap " + key + ": " + e);
            return null;
        }
    }

    private PutObjectResult put(String key, String path, String contentType) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(contentType);
        try {
            return oss.putObject(new PutObjectRequest(bucket, key, path, metadata));
        } catch (Exception e) {
            Logger.error("OssClient", "upload " + key + ": " + e);
            return null;
        }
    }

    /** The running app's Application, which the SDK client needs. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
