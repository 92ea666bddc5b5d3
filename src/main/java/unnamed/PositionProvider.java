package unnamed;

import androidx.compose.ui.geometry.Rect;

/** Where a popup opens, worked out from the coordinates it is shown in. */
public interface PositionProvider {
    long calculatePosition(MeasureScope scope);

    Rect getRect(MeasureScope scope);

    PopupProvider getProvider();
}
