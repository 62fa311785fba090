/*
 * Runs a QR scanning screen that also fetches, shows and saves the user's own QR code. Each
 * onResume sends a socket request for the user's code and arms a 10-second timeout. It then opens
 * the camera and starts the preview, directly if the surface already exists or later from
 * surfaceCreated; hasSurface carries that state between pause and resume. Camera decodes reach
 * handleDecodeResult, which sets the activity result and finishes. Gallery images are decoded on a
 * worker thread and reported to resultHandler. The user's code arrives as a QRCodeHandler event on
 * the main thread, is drawn into bitmaps, and its framed copy is what saveImage writes.
 */
package com.miretec.projectflow.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.avatar.ImageUploader;
import com.miretec.projectflow.chat.handler.QRCodeHandler;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.DateUtils;
import com.miretec.projectflow.utils.StoragePathUtil;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.utils.camera.TorchController;
import com.miretec.projectflow.utils.decode.BitmapDecoder;
import com.miretec.projectflow.utils.decode.CaptureActivityHandler;
import com.miretec.projectflow.utils.scanner.AmbientLightListener;
import com.miretec.projectflow.utils.scanner.BeepManager;
import com.miretec.projectflow.utils.scanner.IntentSource;
import com.miretec.projectflow.utils.scanner.PowerStatusMonitor;
import com.miretec.projectflow.view.ViewfinderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

/**
 * This activity opens the camera and scans QR codes. It draws a viewfinder to
 * help the user place the code, and also shows and saves the user's own QR code.
 */
public final class CaptureActivity extends BaseActivity
        implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private TorchController cameraManager;
    private CaptureActivityHandler captureHandler;
    private Result scanResult;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume and onPause use it to choose
     * between opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private IntentSource intentSource;
    private Collection<BarcodeFormat> decodeFormats;
    protected Map<DecodeHintType,?> decodeHints;
    private String characterSet;
    public PowerStatusMonitor inactivityTimer;
    private BeepManager beepManager;
    private SurfaceView surfaceView ;
    private ProgressBar progressBar;
    private TextView statusView;
    private AmbientLightListener ambientLightManager;
    /**
     * Mirrors the torch state, because the click handler toggles from this flag rather than asking
     * the camera controller.
     */
    private boolean flashOn;
    private RelativeLayout viewfinderContainer;
    // 分享
   protected ImageView qrImageView, albumButton, backButton, shareButton;
   protected RelativeLayout pickImageButton, sharePanel;
   protected ImageView closeSharePanelButton;
   protected ImageView qrImageLargeView;
   protected SharedPreferences prefs;
   String userName, imUid;
   TextView userNameView;
   /**
    * qrBitmap is the bare code shown in both image views; qrBitmapFramed is the same code on a
    * white 800x800 background and is the only bitmap saveImage writes, so it stays null until a
    * code has arrived.
    */
   Bitmap qrBitmap, qrBitmapFramed;
   protected ImageView saveButton;

    /**
     * Receives the outcome of decodeBitmap from the worker thread: what 200 carries the parsed
     * text, what 300 means nothing was decoded.
     */
    private Handler resultHandler = new CaptureResultHandler(this,this);
    Handler timeoutHandler = new Handler();
    Runnable timeoutRunnable = new HideProgressRunnable(this);
    /**
     * Holds a decode result until captureHandler exists; see sendPendingResult.
     */
    private Result pendingResult;
    protected Intent resultIntent;

    @Override
    public void onCreate(Bundle icicle) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own setup.
        setEventBusEnabled(true);
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.b1);
        hasSurface = false;
        inactivityTimer = new PowerStatusMonitor(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightListener(this);
        findViewById(R.id.iv).setOnClickListener(this);
        qrImageView = findViewById(R.id.it);
        albumButton = findViewById(R.id.io);
        backButton = findViewById(R.id.ir);
        saveButton = findViewById(R.id.is);
        pickImageButton = findViewById(R.id.iq);
        sharePanel = findViewById(R.id.iz);
        closeSharePanelButton = findViewById(R.id.j3);
        qrImageLargeView = findViewById(R.id.j0);
        viewfinderContainer = findViewById(R.id.in);
        userNameView = findViewById(R.id.j1);
        progressBar = findViewById(R.id.j5);
        shareButton = findViewById(R.id.j4);
        pickImageButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        qrImageView.setOnClickListener(this);
        sharePanel.setOnClickListener(this);
        closeSharePanelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Both values fall back to an empty string when absent; imUid becomes the prefix of saved
        // file names.
        prefs = getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        userName =  prefs.getString("user_name", "" );
        imUid =  prefs.getString("im_uid", "" );
        backButton.setOnClickListener(view -> finish());
        surfaceView = (SurfaceView) findViewById(R.id.im);
        viewfinderView = (ViewfinderView) findViewById(R.id.iu);
        statusView = (TextView) findViewById(R.id.j6);
     }

    /**
     * Used when the user's QR code is empty or cannot be drawn: shows a toast, reports
     * RESULT_CANCELED and closes the screen.
     */
    private void showErrorAndFinish() {
        Toast.makeText(CaptureActivity.this, getString(R.string.bc),
                Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    final void hideProgressShowStatus() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * The timeout is posted before the request is sent, and both happen on every onResume, so each
     * resume arms its own 10 000 ms timer. The request carries an empty JSON body under the two
     * operation names; the false flag is passed through to sendOrQueue unchanged.
     */
    private void requestQrCode() {
        timeoutHandler.postDelayed(timeoutRunnable, 10 * 1000);
        ChatMessageBuilder session = ChatMessageBuilder.getSession();
        JSONObject data = new JSONObject();
        session.setOperation("request:qrCodeAddFriend", "serverOpt.getQrCode", data);
        session.sendOrQueue(new CaptureSocketListener(this), false);
    }

    /**
     * A null or empty code takes the error path and finishes. Otherwise the code is drawn at 800
     * px, shown, and the back and save buttons become clickable.
     */
    public void onEventMainThread(QRCodeHandler webSocketEvent) {
        statusView.setVisibility(View.GONE);
        String qrCode = webSocketEvent.getQrCode();
        if (!TextUtils.isEmpty(qrCode)) {
            try {
                qrBitmap = UiUtils.createQrCode(qrCode, 800);
                // An ARGB_8888 bitmap starts fully transparent, so it is filled white before the
                // code is overlaid; without this the saved PNG would have transparent gaps.
                Bitmap frame = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.WHITE);
                qrBitmapFramed = UiUtils.overlayBitmap(frame, qrBitmap);
            } catch (WriterException e) {
                showErrorAndFinish();
                e.printStackTrace();
            }
            qrImageView.setImageBitmap(qrBitmap);
            qrImageLargeView.setImageBitmap(qrBitmap);
            userNameView.setText(userName);
            progressBar.setVisibility(View.GONE);
            backButton.setClickable(true);
            saveButton.setClickable(true);
        } else {
            showErrorAndFinish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        requestQrCode();
        UiUtils.setImmersiveMode(this);
        cameraManager = new TorchController(getApplication());
        cameraManager.attach(viewfinderContainer);
        viewfinderView.setCameraManager(cameraManager);
        // onPause quit and cleared the handler; clearing it again lets initCamera2 build a new one
        // against the camera controller created above.
        captureHandler = null;
        scanResult = null;
        resultIntent = new Intent();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Without CAMERA permission no callback is registered and the camera is never opened, so
        // the preview stays blank for this resume.
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface) {
                // The activity was paused but not stopped, so the surface still
                // exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                initCamera2(surfaceHolder);
            } else {
                // The surface type call matters only on very old Android releases, which ignore it
                // from API 11 on; the callback then calls surfaceCreated, which opens the camera.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                surfaceHolder.addCallback(this);
            }
        }
        beepManager.start();
        ambientLightManager.start(cameraManager);
        inactivityTimer.startMonitoring();
        intentSource = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera is closed so nothing keeps using the
        // camera once it is released.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.stopMonitoring();
        ambientLightManager.stop();
        beepManager.stop();
        cameraManager.close();
        // When the surface still exists the callback stays registered, and the next onResume opens
        // the camera directly because hasSurface is true.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.im);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.dispose();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After a camera scan, Back restarts the preview and clears the result instead of
                // leaving the screen; with no result it falls through to the default handling.
                if (intentSource == IntentSource.NONE && scanResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                return true;
            // The volume keys are consumed for zooming, so they do not change the volume on this
            // screen.
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.zoomIn();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.zoomOut();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The flag stops a second surfaceCreated from opening the camera twice.
            if (!hasSurface) {
                hasSurface = true;
                initCamera2(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {

        if (surfaceView != null) {
            // The height parameter is ignored: the view's height becomes its width times the
            // camera's aspect ratio, truncated to int. For example, a ratio of 1.5 gives a
            // 1080-wide surface a height of 1620. The new LayoutParams replace any layout rules
            // the view had.
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * cameraManager.getAspectRatio())));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void handleDecodeResult(final Result rawResult) {
        inactivityTimer.startTimeout();
        scanResult = rawResult;
        beepManager.playBeep();
        ParsedResult parsedResult = ResultParser.parseResult(scanResult);
        String qrUrl = parsedResult.toString();
        if (!TextUtils.isEmpty(qrUrl)) {
            boolean isFriend = qrUrl.contains("rt://");
            if (isFriend) {
                Toast.makeText(CaptureActivity.this,
                        getString(R.string.g3),
                        Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("qrUrl", qrUrl));
            } else {
                Toast.makeText(CaptureActivity.this,
                        getString(R.string.g2),
                        Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_CANCELED);
            }
        }
        finish();
    }

    /**
     * The delayed R.id.p message is sent only while a decode handler exists, but the viewfinder is
     * reset in either case.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.p,delayMS);
        }
        resetViewfinder();
    }

    /**
     * Only returns the viewfinder view; no style is applied here.
     */
    public ViewfinderView applyStatusBarStyle() {
        return viewfinderView;
    }

    /**
     * Null before the camera has been opened and again after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public TorchController getCameraManager() {
        return cameraManager;
    }

    private void resetViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
        // Clearing the result stops Back from restarting the preview again until the next scan.
        scanResult = null;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Initializes the camera and starts the handler to begin previewing.
     *
     * @param surfaceHolder The surface object which the camera will draw
     *                      preview frames into.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // The camera can already be open when onResume and a late surfaceCreated both reach this
        // method; the second call just returns.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.open(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this,decodeFormats, decodeHints,characterSet, cameraManager);
            }
            // Passing null sends only a result that was stored while no handler existed.
            sendPendingResult(null);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // A camera failure shows a dialog but leaves the activity open, without a preview.
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }


    /**
     * With no handler yet, the argument is stored, and a null argument erases an earlier stored
     * result. With a handler, a non-null argument replaces the stored one, then any stored result
     * is sent as an R.id.i message and cleared. For example, stored R followed by a call with null
     * sends R once.
     */
    private void sendPendingResult(Result result){
        if (captureHandler == null) {
            pendingResult = result;
            return;
        }
        if (result != null) {
            pendingResult = result;
        }

        if (pendingResult != null) {
            Message message = Message.obtain(captureHandler, R.id.i, pendingResult );
            captureHandler.sendMessage(message);
        }
        pendingResult = null;
    }




    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.a8));
        builder.setMessage(getString(R.string.e3));
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton(R.string.am, null);
        builder.show();
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The share panel and save buttons both save the framed bitmap. The picker starts
            // request 100, which onActivityResult handles. The panel's own click falls to default,
            // so taps on it do nothing and do not reach the views behind it.
            case R.id.it:
                sharePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.j4:
            case R.id.is:
              saveImage();
                break;
            case R.id.iq:
                Intent intent;
                // Before API 19 the picker is a generic content request for images; from 19 on it
                // picks directly from external media images.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), 100);
                break;
            case R.id.iv:
                if (flashOn) {
                    cameraManager.setTorch(false);
                    flashOn = false;
                } else {
                    cameraManager.setTorch(true);
                    flashOn = true;
                }
                break;
            case R.id.j3:
                sharePanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void saveImage() {
        // The file name is the IM uid, an underscore and the current timestamp, so saves made at
        // different times get different names.
        String filename = imUid + "_" + DateUtils.currentTimestamp();
        File target = StoragePathUtil.getOrCreateFile(filename + ".png", "/acmecorp/flow/pictures/");
        // An existing file of the same name is removed, and the media scan is requested after
        // writing.
        if (target.exists()) {
            target.delete();
        }
        //保存图片
        FileOutputStream fos = null;
        try {
            // Without a framed bitmap, which exists only after a code has arrived from the server,
            // the method reports failure and writes nothing.
            if (target != null && qrBitmapFramed != null) {
                fos = new FileOutputStream(target);
                // The quality value has no effect on PNG, which is lossless.
                qrBitmapFramed.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target));
                sendBroadcast(scanIntent);
                showMessage2("保存成功");
            } else {
                showMessage2("保存失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            showMessage2("保存失败");
        } finally {
            // The stream is closed on every path; a failure while closing is only logged.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with request code 100 is handled; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // If opening or reading the stream fails, ret stays an empty array and is
                    // still passed on for decoding.
                    byte[] ret = new byte[0];
                    try {
                        InputStream imageStream = cr.openInputStream(Uri.parse(uri.toString()));
                        ret = ImageUploader.readAllBytes(imageStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = ImageUploader.decodeBitmap(ret);
                    ProgressDialog dialog = new ProgressDialog(CaptureActivity.this);
                    dialog.setMessage("正在扫描...");
                    // The dialog cannot be cancelled, so it stays up until decodeBitmap dismisses
                    // it after the worker thread ends.
                    dialog.setCancelable(false);
                    dialog.show();
                    new Thread(() -> decodeBitmap(bitmap, dialog)).start();
                    break;
            }
        }
    }

     /**
      * 解析二维码图片
     * @param bitmap
      */
    final void decodeBitmap(Bitmap bitmap, ProgressDialog dialog) {
        BitmapDecoder bitmapDecoder = new BitmapDecoder(CaptureActivity.this);
        Result result = bitmapDecoder.decode(bitmap);
        if (result != null) {
            Message m = resultHandler.obtainMessage();
            m.what = 200;
            m.obj = ResultParser.parseResult(result).toString();
            resultHandler.sendMessage(m);
        } else {
            Message m = resultHandler.obtainMessage();
            m.what = 300;
            resultHandler.sendMessage(m);
        }
        dialog.dismiss();
    }

}
