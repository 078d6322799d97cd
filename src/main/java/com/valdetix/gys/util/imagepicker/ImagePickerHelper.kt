/*
 * Starts a multi-select picture chooser with a camera option, capped at a given count. On a
 * matching OK result it appends each chosen path to the view as a new item. onActivityResult only
 * forwards to handleActivityResult.
 */
package com.valdetix.gys.util.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.valdetix.gys.util.ktx.createPictureSelector

/**
 * Opens the picture selector for an ImagePickerView and hands the picked pictures back to it.
 * The hosting activity passes its onActivityResult here.
 */
class ImagePickerHelper(context: Context) {
    /**
     * The context must be an Activity, or creating the helper throws ClassCastException.
     */
    private val activity = context as Activity

    fun openPicker(maxCount: Int) {
        createPictureSelector(activity)
            .selectionMode(PictureConfig.MULTIPLE)
            .maxSelectNum(maxCount)
            .isCamera(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    fun handleActivityResult(view: ImagePickerView, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            PictureSelector.obtainMultipleResult(data).forEach { view.addImage(ImageItem(it.path)) }
        }
    }

    fun onActivityResult(view: ImagePickerView, requestCode: Int, resultCode: Int, data: Intent?) =
        handleActivityResult(view, requestCode, resultCode, data)
}
