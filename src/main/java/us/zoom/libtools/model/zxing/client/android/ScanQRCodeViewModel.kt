package us.zoom.libtools.model.zxing.client.android

import android.app.Application
import android.view.SurfaceHolder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import us.zoom.proguard.AnnoEventLiveData
import us.zoom.proguard.CameraController

/**
 * The scanner: runs the camera on the preview surface and decodes its frames as QR codes until one
 * decodes; then [decodedUrl] carries the text. Each frame that doesn't decode redraws the viewfinder.
 */
class ScanQRCodeViewModel(application: Application) : AndroidViewModel(application) {
    private val drawEvent = MutableLiveData<String>()
    private val decodedUrl = AnnoEventLiveData<String>()
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }
    private var cameraManager: CameraController? = null
    private var viewfinder: ViewfinderView? = null

    fun drawEvent(): LiveData<String> = drawEvent

    fun decodedUrl(): AnnoEventLiveData<String> = decodedUrl

    fun createCameraManager(): CameraController =
        CameraController().also { cameraManager = it }

    fun attachViewfinder(view: ViewfinderView) {
        viewfinder = view
    }

    /** Opens the camera on [holder] and starts decoding its frames. */
    fun setSurface(holder: SurfaceHolder) {
        val camera = cameraManager ?: return
        if (camera.open(holder)) {
            camera.requestFrame(::onFrame)
        }
    }

    fun setTorch(on: Boolean) {
        cameraManager?.setTorch(on)
    }

    fun release() {
        cameraManager = null
        viewfinder = null
    }

    private fun onFrame(data: ByteArray, width: Int, height: Int) {
        val text = try {
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
        if (text != null) {
            cameraManager?.stop()
            decodedUrl.setValue(text)
        } else {
            drawEvent.setValue("")
            cameraManager?.requestFrame(::onFrame)
        }
    }
}
