/*
 * Runs the scan loop for CaptureActivity on two threads: the constructor starts a decode thread
 * and requests one preview frame, which the camera delivers to that thread as DECODE. decode()
 * rotates and decodes it, then posts either R.id.i with the result or DECODE_FAILED back to this
 * main-thread handler. DECODE_FAILED requests the next frame while running is true, so at most one
 * frame is requested at a time; R.id.i stops the loop and hands the result over, and R.id.p starts
 * it again. quit() ends it.
 */
package com.miretec.projectflow.utils.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.CaptureActivity;
import com.miretec.projectflow.utils.camera.TorchController;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Drives scanning for CaptureActivity: asks the camera for preview frames, decodes each one on a
 * background thread, and hands a found code to the activity (message R.id.i). R.id.p restarts the
 * preview after a result.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;

    private final CaptureActivity activity;
    private final TorchController cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  TorchController cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        // Caller hints are copied first, then POSSIBLE_FORMATS is always set, falling back to QR
        // only when no formats are given.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // Frames requested with this handler arrive on the decode thread, keeping decoding off the
        // main thread.
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        // The preview must be running first, since requestPreviewFrame does nothing otherwise.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.p) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.i) {
            // Clearing running means a late DECODE_FAILED requests no more frames until R.id.p
            // restarts scanning.
            running = false;
            activity.handleDecodeResult((Result) message.obj);
        } else if (message.what == DECODE_FAILED) {
            if (running) {
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            }
        }
    }

    private void restartPreviewAndDecode() {
        running = true;
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /**
     * Runs on the decode thread with one preview frame (portrait-rotated before decoding).
     */
    private boolean decode(Message message) {
        if (message.what != DECODE) {
            return false;
        }
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) of a width x height frame
        // goes to row x, column height-1-y of an image height wide. With width 4 and height 2,
        // (0,0) lands at index 1 and (3,1) at index 6. Only the first width*height bytes are
        // moved; the rest of the copy stays zero.
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Result result = null;
        // After rotation the image is height wide and width tall, so the crop covers the whole
        // rotated frame.
        Rect rect = new Rect(0, 0, height, width);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
        } finally {
            reader.reset();
        }
        if (result != null) {
            Message.obtain(this, R.id.i, result).sendToTarget();
        } else {
            // Failure goes back to the main thread, which asks for the next frame only if scanning
            // is still running.
            Message.obtain(this, DECODE_FAILED).sendToTarget();
        }
        return true;
    }

    /**
     * Stops the preview before ending the decode thread so no new frames are queued, waits for the
     * thread, then drops any result or restart messages still queued here.
     */
    public void quit() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Wait at most half a second; a frame being decoded should finish well within that
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // join swallowed the interrupt, so the flag is set again for callers up the stack.
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.i);
        removeMessages(R.id.p);
        removeMessages(DECODE_FAILED);
    }
}
