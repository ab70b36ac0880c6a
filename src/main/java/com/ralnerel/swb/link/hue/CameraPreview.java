package com.ralnerel.swb.link.hue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Shows the back camera's preview and keeps its last frame. While previewActive is set, each new
 * frame is handed to Camera.updatePreview, which reads it back with getFrame.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, android.hardware.Camera.PreviewCallback {

    public boolean previewActive = false;

    private android.hardware.Camera camera;
    private byte[] frame;
    private int frameWidth, frameHeight;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Opens the back camera and starts the preview. Nothing happens on a device without one.
     */
    public void startPreview() {
        if (camera == null) {
            try {
                camera = android.hardware.Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                return;
            }
        }
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    /**
     * Stops the preview and releases the camera for other apps.
     */
    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Forgets the last frame; the next one comes from the camera.
     */
    public void reset() {
        frame = null;
    }

    /**
     * The last frame scaled to width x height, or null before the first frame.
     */
    public Bitmap getFrame(int width, int height) {
        if (frame == null) {
            return null;
        }
        YuvImage image = new YuvImage(frame, ImageFormat.NV21, frameWidth, frameHeight, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera cam) {
        android.hardware.Camera.Size size = cam.getParameters().getPreviewSize();
        frame = data;
        frameWidth = size.width;
        frameHeight = size.height;
        if (previewActive) {
            Camera.updatePreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
