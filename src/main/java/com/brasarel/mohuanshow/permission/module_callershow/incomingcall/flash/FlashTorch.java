/*
 * Drives the camera flash as a torch that blinks until stopped. startBlink posts a BlinkTask that
 * flips the torch on each run and reposts itself every 1000 ms while flashOn is set. stopBlink
 * clears that flag, removes the task, switches the torch off and releases any legacy Camera.
 * setTorch uses CameraManager's torch mode from API 23 and the old Camera API below that.
 */
package com.brasarel.mohuanshow.permission.module_callershow.incomingcall.flash;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;

import com.brasarel.mohuanshow.permission.callershow.CallerShow;

public class FlashTorch {

    /**
     * Takes the looper of the constructing thread, so a FlashTorch must be built on a thread that
     * has one; blink steps run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Opened only on the pre-API-23 path and kept open between toggles until release.
     */
    private Camera camera;
    private boolean flashOn;
    private BlinkTask blinkTask;

    private void setTorchApi23(boolean onOff) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            CameraManager cameraManager = (CameraManager) CallerShow
                    .getContext().getSystemService(Context.CAMERA_SERVICE);
            String[] externalCameraIds = cameraManager.getCameraIdList();
            if (externalCameraIds.length <= 0) {
                return;
            }
            // Only the first camera id is tried; its torch is set only if it reports a flash and a
            // lens-facing value of 1, otherwise nothing happens, and any exception is swallowed.
            String cameraID = externalCameraIds[0];

            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraID);
            Object flashAvailableObj = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            Object lensFacingObj = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (flashAvailableObj != null && (boolean) flashAvailableObj == true &&
                    lensFacingObj != null && (int) lensFacingObj == 1) {
                cameraManager.setTorchMode(cameraID, onOff);
            }
        } catch (Exception e) {
        }
    }

    private void setTorchLegacy(boolean onOff) {
        if (camera == null) {
            // Opened on the first toggle and reused for later ones.
            camera = Camera.open();
        }
        Camera.Parameters params = camera.getParameters();
        if (onOff) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
        } else {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void setTorch(boolean isOn) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android 6.x
                setTorchApi23(isOn);
            } else {
                setTorchLegacy(isOn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startBlink() {
        flashOn = true;
        blinkTask = new BlinkTask();
        handler.post(blinkTask);
    }

    public void stopBlink() {
        flashOn = false;
        if (blinkTask != null) {
            handler.removeCallbacks(blinkTask);
            blinkTask = null;
        }
        setTorch(false);
        // Closes the Camera that the legacy toggle opened; on the API 23 path it is still null.
        release();
    }

    class BlinkTask implements Runnable {
        private boolean on;

        @Override
        public void run() {
            if (on) {
                setTorch(false);
                on = false;
            } else {
                setTorch(true);
                on = true;
            }
            if (flashOn) {
                // The torch therefore stays on for one second, then off for one second, starting
                // with on at the first run.
                handler.postDelayed(this, 1000);
            } else {
                // Runs only if the task executes after flashOn was cleared; the torch ends off and
                // the camera is released.
                setTorch(false);
                release();
            }
        }
    }
}
