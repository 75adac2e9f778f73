package widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A full-screen picture of the photo viewer. It keeps the bounds of the thumbnail it was opened from
 * and whether the viewer is closing, for the viewer's exit.
 */
class SmoothImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var originalWidth = 0
    private var originalHeight = 0
    private var originalLocationX = 0
    private var originalLocationY = 0
    private var finishing = false

    fun setOriginalBounds(width: Int, height: Int, locationX: Int, locationY: Int) {
        originalWidth = width
        originalHeight = height
        originalLocationX = locationX
        originalLocationY = locationY
    }

    fun setFinish(finish: Boolean) {
        finishing = finish
    }
}
