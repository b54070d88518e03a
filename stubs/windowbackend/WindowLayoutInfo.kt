// Stands in for androidx.window.layout.WindowLayoutInfo: the display features (folds, hinges) that cross an activity's window.
package windowbackend

import android.graphics.Rect

data class WindowLayoutInfo(val displayFeatures: List<Rect>)
