/*
 * Once the preview session is configured, stores it on the fragment, turns on auto-exposure with
 * auto flash and red-eye reduction, and starts a repeating preview request built from the
 * fragment's request builder.
 */
package de.normebex.next.iss

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest

class CameraSessionStateCallback(val fragment: IssNextViewFragment) :
        CameraCaptureSession.StateCallback() {
        override fun onConfigured(session: CameraCaptureSession) {
            try {
                fragment.captureSession = session
                // The builder must already be set on the fragment; any exception here, including a
                // null builder, is caught, and no preview starts.
                fragment.captureRequestBuilder!![CaptureRequest.CONTROL_AE_MODE] =
                    CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE
                fragment.captureSession?.setRepeatingRequest(
                    fragment.captureRequestBuilder!!.build(),
                    null,
                    null
                )
            } catch (e: Exception) {
                // do nothing
            }
        }

        override fun onConfigureFailed(session: CameraCaptureSession) {

        }
    }
