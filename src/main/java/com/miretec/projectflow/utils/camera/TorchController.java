package com.miretec.projectflow.utils.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The QR scanner's camera: opens the back camera on the preview surface with its largest preview
 * size, hands preview frames to the decoder, zooms, and switches the torch. The framing rectangle
 * is the centred square of the attached viewfinder container.
 */
public final class TorchController {
    private static final int ZOOM_STEP = 5;

    private final Context context;
    private Camera camera;
    private FocusManager focusManager;
    private View container;
    private Camera.Size previewSize;
    private boolean previewing;

    public TorchController(Context context) {
        this.context = context;
    }

    /**
     * The view that frames the scan area on screen.
     */
    public void attach(View container) {
        this.container = container;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void open(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        Camera.Parameters parameters = theCamera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            List<Camera.Size> sorted = new ArrayList<>(sizes);
            Collections.sort(sorted, new SizeAreaComparator(this));
            previewSize = sorted.get(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            theCamera.setParameters(parameters);
        } else {
            previewSize = parameters.getPreviewSize();
        }
        theCamera.setDisplayOrientation(90);
        theCamera.setPreviewDisplay(holder);
        startPreview();
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            focusManager = new FocusManager(camera);
            focusManager.start();
        }
    }

    public synchronized void stopPreview() {
        if (focusManager != null) {
            focusManager.stop();
            focusManager = null;
        }
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void close() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Height over width of the preview as shown in portrait; 4:3 before a camera is open.
     */
    public synchronized float getAspectRatio() {
        if (previewSize == null || previewSize.height == 0) {
            return 4f / 3f;
        }
        return previewSize.width / (float) previewSize.height;
    }

    public void zoomIn() {
        zoomBy(ZOOM_STEP);
    }

    public void zoomOut() {
        zoomBy(-ZOOM_STEP);
    }

    private synchronized void zoomBy(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with the frame bytes as obj and
     * the preview width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Point size = getPreviewSize();
                if (size != null) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    public synchronized Point getPreviewSize() {
        return previewSize == null ? null : new Point(previewSize.width, previewSize.height);
    }

    /**
     * The scan square on screen: the centred square of the container, 60% of its shorter side.
     */
    public Rect getFramingRect() {
        View view = container;
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
