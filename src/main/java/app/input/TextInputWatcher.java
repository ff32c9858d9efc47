/*
 * Turns edits in a text field into key presses on an HciDevice. afterTextChanged passes the text
 * already sent and the current text to sendTextDiff. That method sends Delete presses for what
 * changed at the end, then types the new characters. After a space or newline the field and the
 * remembered text are reset, so each diff covers only the current word.
 */
package app.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.HciDevice;

import java.util.ArrayList;

public class TextInputWatcher implements TextWatcher {
    private HciDevice device;

    /**
     * Text already sent to the device; each diff is taken against it.
     */
    String lastText = "";

    public TextInputWatcher(HciDevice inputHciDevice) {
        this.device = inputHciDevice;
    }

    private boolean sendTextDiff(String oldText, String newText) {
        if (oldText.equals(newText))
            return false;

        ArrayList<Integer> outputCharacters = new ArrayList<>();

        int backspaces = 0;

        // Walks from the last index down and stops at the first index where the characters and
        // everything before them match. For old "cat" and new "cart": index 3 adds 't', index 2
        // differs so it counts one backspace and adds 'r', and index 1 breaks, giving one Delete
        // and then "rt".
        for (int i = Math.max(newText.length(), oldText.length())-1; i >= 0; i--) {
            if (oldText.length()-1 >= i && newText.length()-1 >= i) {
                if (oldText.charAt(i) == newText.charAt(i) && oldText.substring(0, i).equals(newText.substring(0, i))) {
                    break;
                }
                else {
                    backspaces++;
                }
            }
            else if (oldText.length()-1 >= i) {
                backspaces++;
                continue;
            }
            outputCharacters.add(0, (int)newText.charAt(i));
        }

        for (int i = 0; i < backspaces; i++) {
            device.sendKey(KeyEvent.KEYCODE_DEL, true);
            device.sendKey(KeyEvent.KEYCODE_DEL, false);
        }

        boolean sendNewLine = false;
        try {
            for (int i = 0; i < outputCharacters.size(); i++) {
                int outCharacter = outputCharacters.get(i);
                try {
                    // Control characters other than newline (10) are dropped.
                    if (outCharacter >= 32) {
                        Log.d("TextWatcher", "Sending Char " + outCharacter);
                        device.sendChar((char) outCharacter);
                    } else if (outCharacter == 10) {
                        device.sendKey(KeyEvent.KEYCODE_ENTER, true);
                        device.sendKey(KeyEvent.KEYCODE_ENTER, false);
                        sendNewLine = true;
                    }
                } catch (CoreMissingException e) {
                    Log.e("TextWatcher", "Core is missing", e);
                }
            }
        } catch (NullPointerException e) {
            // ignored
        }

        return sendNewLine;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.d("TextWatcher", "afterTextChanged("+editable.toString()+")");

        if (editable.length() == 0)
            return;

        try {
            boolean newLine = sendTextDiff(lastText, editable.toString());

            if (!editable.toString().contains(" ") && !newLine) {
                lastText = editable.toString();
            }
            else {
                // Clearing fires afterTextChanged again with empty text, and the length check
                // returns on that call.
                lastText = "";
                editable.clear();
            }


        } catch (CoreMissingException ex) {
            Log.e(ex);
        }

    }
}
