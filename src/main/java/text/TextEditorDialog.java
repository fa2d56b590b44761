/*
 * Dialog fragment for typing a sticker's text, starting from the text and colour passed in its
 * arguments. It reports the result through textEditorListener. Done builds a TextStyle from the
 * typed text and the unchanged starting colour, while every other click reports a cancel.
 */
package text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.belbenor.autobgchanger.photoeditor.R;

import editing.TextStyle;

/** Text entry for a text sticker, seeded from args "extra_input_text" and "extra_color_code". */
public class TextEditorDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Must be set before a button is pressed, because onClick calls it without any check.
     */
    public TextEditorListener textEditorListener;
    private EditText editText;
    private int textColor;

    public interface TextEditorListener {
        void onDone(TextStyle textStyle);

        void onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_editor, container, false);
        editText = view.findViewById(R.id.add_text_edit_text);
        // requireArguments throws if the fragment has no arguments; a missing colour key reads as
        // 0.
        textColor = requireArguments().getInt("extra_color_code");
        editText.setText(requireArguments().getString("extra_input_text"));
        editText.setTextColor(textColor);
        editText.requestFocus();
        // Asks for the keyboard when the dialog window appears so typing can start at once;
        // getDialog returns a dialog only when the fragment is shown as one.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        view.findViewById(R.id.add_text_done_tv).setOnClickListener(this);
        view.findViewById(R.id.add_text_cancel_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the listener runs while the dialog is already closing.
        dismiss();
        // Any click that is not the done view, including cancel, goes to onCancel.
        if (v.getId() == R.id.add_text_done_tv) {
            textEditorListener.onDone(new TextStyle(editText.getText().toString(), textColor));
        } else {
            textEditorListener.onCancel();
        }
    }
}
