/*
 * Reacts to the editor view's sticker events. Adding an image sticker swaps the sticker list for
 * the add button, the save bar and the alpha slider. Touching a sticker loads its alpha into the
 * slider. Editing a text sticker opens a TextEditorDialog filled with the sticker's text and
 * colour, and the dialog's done callback restyles the sticker and redraws the view.
 */
package ui;

import android.os.Bundle;
import android.view.View;

import com.belbenor.autobgchanger.photoeditor.Editor.PhotoEditorView;
import com.belbenor.autobgchanger.photoeditor.Editor.Sticker;
import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

import editing.TextSticker;
import editing.TextStyle;
import text.TextEditorDialog;

/** Joins the sticker view's events to the sticker and text panels. */
public class StickerOperationHandler implements PhotoEditorView.OnStickerOperationListener {
    private final PhotoEditorActivity activity;

    public StickerOperationHandler(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        // the text panel already shows its save bar; in the sticker panel the list gives way to
        // the add button, as onBackPressed expects
        if (sticker instanceof TextSticker) return;
        activity.stickerListWrapper.setVisibility(View.GONE);
        activity.addStickerButton.setVisibility(View.VISIBLE);
        activity.saveStickerLayout.setVisibility(View.VISIBLE);
        activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        // Reusing the touch-down handler makes the slider start at the new sticker's alpha.
        onStickerTouchedDown(sticker);
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerEdit(Sticker sticker) {
        // Only text stickers can be edited; any other sticker returns without opening a dialog.
        if (!(sticker instanceof TextSticker)) return;
        final TextSticker textSticker = (TextSticker) sticker;
        Bundle bundle = new Bundle();
        // The current text and colour go into the dialog's arguments under these two keys.
        bundle.putString("extra_input_text", textSticker.getTextStyle().text);
        bundle.putInt("extra_color_code", textSticker.getTextStyle().textColor);
        TextEditorDialog dialog = new TextEditorDialog();
        dialog.setArguments(bundle);
        dialog.textEditorListener = new TextEditorDialog.TextEditorListener() {
            @Override
            public void onDone(TextStyle textStyle) {
                // The dialog hands back a whole TextStyle, which replaces the old style;
                // invalidate then redraws so the change shows.
                textSticker.setTextStyle(textStyle);
                activity.photoEditorView.invalidate();
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.show(activity.getSupportFragmentManager(), "TextFragment");
        activity.textFragment = dialog;
    }
}
