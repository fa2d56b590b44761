/*
 * Sticker icon action that hands the currently handled sticker to the view's operation listener
 * for editing when the icon is pressed down.
 */
package edit;

import android.view.MotionEvent;

import com.belbenor.autobgchanger.photoeditor.Editor.PhotoEditorView;

import icons.BitmapStickerIcon.StickerIconEvent;

public final class EditIconEvent implements StickerIconEvent {
    @Override
    public final void onActionDown(PhotoEditorView view, MotionEvent event) {
        view.stickerOperationListener.onStickerEdit(view.getHandlingSticker());
    }
}
