/*
 * Handles the camera device opening. It stores the device on the fragment and sizes the external
 * texture to the camera's first SurfaceTexture output size. It sets the scale factors ws and hs on
 * the material, then builds a preview request that targets the texture surface. Last, it opens a
 * capture session that CameraSessionStateCallback finishes. On disconnect or error, the device is
 * closed.
 */
package de.normebex.next.iss

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.util.Size
import com.google.ar.sceneform.rendering.ExternalTexture
import com.google.ar.sceneform.rendering.Material

class IssNextViewFragmentInitCameraClosure(
    private val cameraManager: CameraManager,
    private val cameraId: String,
    private val cameraTexture: ExternalTexture,
    private val fragment: IssNextViewFragment,
    private val material: Material
) :
    CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {
        fragment.camera = camera

        // With no stream configuration map or no output sizes, the buffer size falls back to 0 by
        // 0.
        val previewSize = cameraManager.getCameraCharacteristics(cameraId).get(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
        )?.getOutputSizes(SurfaceTexture::class.java)?.firstOrNull() ?: Size(0, 0)

        cameraTexture.surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val sceneView = fragment.sceneView
        if (sceneView != null) {
            // Scale the camera image so it fills the view without distortion
            val ratioView = with(fragment) { Size(sceneView.height, sceneView.width).ratio }
            val ratioCamera = with(fragment) { previewSize.ratio }
            val ratioDiffScreenCam = ratioView / ratioCamera
            val ratioDiffCamScreen = ratioCamera / ratioView

            // If the view ratio is at most the camera ratio, ws stays 1 and hs shrinks; for
            // example, ratios 1.5 and 2.0 give hs 0.75. Otherwise ws gets the inverse quotient and
            // hs stays 1.
            if (ratioDiffScreenCam <= 1f) {
                material.setFloat("ws", 1f)
                material.setFloat("hs", ratioDiffScreenCam)
            } else {
                material.setFloat("ws", ratioDiffCamScreen)
                material.setFloat("hs", 1f)
            }
        }
        // This must be set before createCaptureSession, because CameraSessionStateCallback reads
        // it in onConfigured.
        fragment.captureRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        fragment.captureRequestBuilder?.addTarget(cameraTexture.surface)
        val surfaces = listOf(cameraTexture.surface)

        camera.createCaptureSession(
            surfaces,
            CameraSessionStateCallback(
                fragment
            ),
            null
        )
    }

    override fun onDisconnected(camera: CameraDevice) {
        camera.close()
    }

    override fun onError(camera: CameraDevice, error: Int) {
        camera.close()
    }
}
