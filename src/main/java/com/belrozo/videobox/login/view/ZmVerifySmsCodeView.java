/*
 * Wraps one numeric EditText for a six-digit verification code. A TextWatcher on it runs after
 * every edit: with parsing on, it rewrites the text to its digits only, cut to six. In either mode
 * it calls the listener whenever the text is exactly six characters long. The mChanging flag stops
 * the watcher from reacting to its own rewrite.
 */
package com.belrozo.videobox.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The field for a six-digit verification code. The listener is told once all six digits are in;
 * with parsing on, a pasted or typed text keeps only its digits (e.g. "123 456" gives 123456).
 */
public class ZmVerifySmsCodeView extends LinearLayout {
    /**
     * The code length used both for the input filter and for the completion test.
     */
    public static final int CODE_LENGTH = 6;

    /** Told when a whole code has been entered. */
    public interface VerifyCodeListener {
        void onInputComplete(String code);
    }

    private final EditText mInput;
    @Nullable
    private VerifyCodeListener mVerifyCodeListener;
    private boolean mEnableParseText;
    /**
     * True only while the watcher rewrites the text itself, so the nested afterTextChanged that
     * the replace triggers returns at once.
     */
    private boolean mChanging;

    public ZmVerifySmsCodeView(Context context) {
        this(context, null);
    }

    public ZmVerifySmsCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mInput = new EditText(context);
        mInput.setId(R.id.zm_verify_code_input);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInput.setLetterSpacing(0.5f);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mChanging) {
                    return;
                }
                if (mEnableParseText) {
                    // Worked example: pasting "12a34 5678" gives "12345678", cut to "123456"; that
                    // differs from the field, so it is rewritten and the listener receives
                    // "123456".
                    String digits = s.toString().replaceAll("[^0-9]", "");
                    if (digits.length() > CODE_LENGTH) {
                        digits = digits.substring(0, CODE_LENGTH);
                    }
                    // Rewriting only when the text differs avoids a needless edit and keeps the
                    // cursor in place for plain digit input.
                    if (!digits.contentEquals(s)) {
                        mChanging = true;
                        s.replace(0, s.length(), digits);
                        mChanging = false;
                    }
                }
                // The check runs on every edit, so the listener can be called again if the text
                // changes while it stays six long; shorter text, for example after
                // clearVerifyCode, never calls it.
                if (s.length() == CODE_LENGTH && mVerifyCodeListener != null) {
                    mVerifyCodeListener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setmVerifyCodeListener(@Nullable VerifyCodeListener listener) {
        mVerifyCodeListener = listener;
    }

    public String getVerifyCode() {
        return mInput.getText().toString();
    }

    public void clearVerifyCode() {
        mInput.setText("");
    }

    public void focusInput() {
        mInput.requestFocus();
    }

    /** Off: the field takes what is typed; on: only digits, at most six. */
    public void setEnableParseText(boolean enable) {
        mEnableParseText = enable;
        // With parsing on, the length filter is removed so a long paste reaches the watcher whole
        // and its digits are then cut to six; with parsing off, the filter caps raw input at six
        // characters.
        mInput.setFilters(enable ? new InputFilter[0] : new InputFilter[] {new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // LinearLayout does not pass its enabled state down to children, so the field is set
        // directly.
        mInput.setEnabled(enabled);
    }
}
