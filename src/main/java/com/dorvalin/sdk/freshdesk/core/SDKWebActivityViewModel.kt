/*
 * Turns the bridge's widget close event into LiveData, and rewrites a captured photo upright
 * before publishing its Uri. The bridge subscription is made at construction and released in
 * onCleared. imageFile must be set before correctImageOrientationAndNotify runs, or nothing
 * happens.
 */
package com.dorvalin.sdk.freshdesk.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvalin.sdk.freshdesk.utils.CompositeDisposable
import com.dorvalin.sdk.freshdesk.utils.rotateBitmap
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SDKWebActivityViewModel @Inject constructor(widgetToNativeBridge: WidgetToNativeBridge) : ViewModel() {

    internal val widgetClosedLiveData = MutableLiveData<Boolean>()
    val disposables = CompositeDisposable()
    internal var imageFile : File? = null
    private val mutableImageUri = MutableLiveData<Uri>()
    val imageUri : LiveData<Uri> = mutableImageUri

    init {
        // postValue can be called from any thread, so the handler does not depend on which thread
        // the bridge uses.
        disposables.addDisposable(
            disposable = widgetToNativeBridge.on("widget:closed") { _, _ ->
                widgetClosedLiveData.postValue(true)
            })
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun correctImageOrientationAndNotify() {
        viewModelScope.launch(Dispatchers.IO) {
            imageFile?.run {
                // The whole file is decoded, rotated by the EXIF angle (ROTATE_90 gives 90f), then
                // saved back as JPEG at quality 100. Any other orientation leaves the pixels as
                // they are, but the file is still rewritten.
                var originalBitmap = BitmapFactory.decodeFile(absolutePath)
                val exif = ExifInterface(absolutePath)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> originalBitmap = originalBitmap.rotateBitmap(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> originalBitmap = originalBitmap.rotateBitmap(180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> originalBitmap = originalBitmap.rotateBitmap(270f)
                    else -> {
                    }
                }
                // Save the rotated bitmap back to the file
                FileOutputStream(this@run).use { fos ->
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
                // This is posted after use closes the stream, so observers read the completed
                // file.
                mutableImageUri.postValue(Uri.fromFile(this@run))
            }
        }
    }
}
