/*
 * Once the camera device opens, this sizes the external texture to the first SurfaceTexture output
 * size the camera lists. It then sets the material's ws and hs scale factors from the view and
 * texture aspect ratios and starts a repeating preview request into the texture's surface. It
 * writes the device, the request builder and the session into the fragment. On disconnect or error
 * it stores the device and lets the fragment's closeCamera shut it down.
 */
package de.normebex.next.iss

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Size
import com.google.ar.sceneform.rendering.ExternalTexture
import com.google.ar.sceneform.rendering.Material
import java.util.Arrays

/**
 * This callback is used to set up the camera preview once the camera is opened.
 */
class IssViewFragmentLoadCameraClosure(
    private val fragment: IssViewFragment,
    private val cameraManager: CameraManager,
    private val cameraId: String,
    private val cameraTexture: ExternalTexture,
    private val material: Material
) :
    CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {
        fragment.camera = camera

        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
        // Falls back to a 0 by 0 size when the stream map or its size list is missing.
        val size = cameraCharacteristics
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(SurfaceTexture::class.java)?.firstOrNull() ?: Size(0, 0)

        cameraTexture.surfaceTexture.setDefaultBufferSize(
            size.width, size.height
        )

        fragment.sceneView?.let {
            // The view's height and width are passed to Size in swapped order.
            val frameRatio = with(fragment) { Size(it.height, it.width).ratio }
            val textureRatio = with(fragment) { size.ratio }

            // Since ws is 1/hs, only the factor that is at most 1 is applied and the other is set
            // to 1. With frameRatio 1.5 and textureRatio 2, hs is 0.75, giving ws 1 and hs 0.75.
            // With the ratios reversed, hs is 1.33, so ws 0.75 and hs 1 are used instead.
            val hs = frameRatio / textureRatio
            val ws = textureRatio / frameRatio

            if(hs <= 1) {
                material.setFloat("ws", 1f)
                material.setFloat("hs", hs)
            } else {
                material.setFloat("ws", ws)
                material.setFloat("hs", 1f)
            }
        }

        fragment.captureRequestBuilder =
            camera.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW)

        // The builder is a nullable field, so the texture surface is added as a target only if a
        // builder was stored.
        fragment.captureRequestBuilder
            ?.addTarget(cameraTexture.surface)

        // The session's only output is the texture surface, which matches the single target on the
        // request.
        camera.createCaptureSession(
            Arrays.asList(cameraTexture.surface),
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    // NOOP
                }

                // The session is stored before auto-exposure is set and the repeating request
                // starts. Any exception from these calls is swallowed, which leaves the preview
                // unstarted.
                override fun onConfigured(session: CameraCaptureSession) {
                    try {
                        fragment.captureSession = session
                        fragment.captureRequestBuilder?.set(CaptureRequest.CONTROL_AE_MODE,
                            CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                        // Finally, we start displaying the camera feed.
                        fragment.captureSession?.setRepeatingRequest(
                            fragment.captureRequestBuilder!!.build(), null, null)
                    } catch (e: Exception) {
                        // NOOP
                    }
                }
            }, null)
    }

    /**
     * The device is stored first so that closeCamera acts on this instance.
     */
    override fun onDisconnected(camera: CameraDevice) {
        fragment.camera = camera
        fragment.closeCamera()
    }

    override fun onError(camera: CameraDevice, error: Int) {
        fragment.camera = camera
        fragment.closeCamera()
    }
}
