/*
 * Queries the media store for images, newest first, and shows one checkbox per image, labelled
 * with its path, in a scroll view above an OK button. Ticks are tracked in selected, and a tick
 * beyond the maximum is undone at once. OK returns the ticked photos in the order they were ticked
 * and finishes. Leaving any other way sets no result here.
 */
package com.bralanix.widgets.photopicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.bralanix.widgets.R
import com.bralanix.widgets.photopicker.entity.Photo

/**
 * Lists the device's images, newest first, to tick up to EXTRA_MAX_COUNT of them; "OK" returns
 * them as SELECTED_PHOTOS.
 */
class PhotoPickerActivity : AppCompatActivity() {

    private val selected = ArrayList<Photo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 1)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (photo in loadPhotos()) {
            rows.addView(CheckBox(this).apply {
                text = photo.path
                setOnCheckedChangeListener { box, checked ->
                    if (checked && selected.size >= maxCount) {
                        // Un-ticking here fires the listener again with checked false; remove then
                        // finds nothing, because the photo was never added.
                        box.isChecked = false
                    } else if (checked) {
                        selected.add(photo)
                    } else {
                        // Remove matches by id and path through the data class's equals.
                        selected.remove(photo)
                    }
                }
            })
        }
        val done = Button(this).apply {
            setText(R.string.widgets_ok)
            setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(SELECTED_PHOTOS, selected))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.END
            // A height of zero with weight 1 lets the list take all the space the button leaves.
            addView(ScrollView(context).apply { addView(rows) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done)
        })
    }

    private fun loadPhotos(): List<Photo> {
        val photos = ArrayList<Photo>()
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        // A null cursor leaves the list empty; use closes the cursor when reading ends.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the projection's order: id, then path.
                photos.add(Photo(cursor.getLong(0), cursor.getString(1)))
            }
        }
        return photos
    }

    companion object {
        const val EXTRA_MAX_COUNT = "MAX_COUNT"
        const val EXTRA_PICKER_TYPE = "PICKER_TYPE"
        const val SELECTED_PHOTOS = "SELECTED_PHOTOS"
    }
}
