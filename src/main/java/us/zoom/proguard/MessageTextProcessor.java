package us.zoom.proguard;

import android.text.Editable;

import androidx.annotation.Nullable;

/** A chat page's editor: reads and clears the page's input text. */
public abstract class MessageTextProcessor {
    /** The input's text, trimmed; empty when there is no input. */
    public String getInputText() {
        Editable editable = getInputEditable();
        return editable == null ? "" : editable.toString().trim();
    }

    public void clear() {
        clearInput();
    }

    protected abstract void clearInput();

    @Nullable
    protected abstract Editable getInputEditable();
}
