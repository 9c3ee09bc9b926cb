/*
 * Shows a search field in place of a top bar, with back and clear buttons inflated into this
 * horizontal row. Back clicks go to the listener given through setActionListener. Clearing the
 * field and showing the clear button are handled inside the bar by a watcher on edtSearch.
 */
package us.zoom.prism.topbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.prism.text.ZMPrismEditText;
import us.zoom.videomeetings.databinding.ZmPrismSearchTopBarLayoutBinding;

/**
 * The design system's search bar in place of a top bar: back, the search box, and a clear button
 * that shows while there is text.
 */
public class ZMPrismSearchTopBar extends LinearLayout {

    /** Told when the person leaves the search with the back button. */
    public interface SearchActionListener {
        void onBack();
    }

    @NonNull
    public final ZMPrismEditText edtSearch;

    @Nullable
    private SearchActionListener actionListener;

    public ZMPrismSearchTopBar(@NonNull Context context) {
        this(context, null);
    }

    public ZMPrismSearchTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZMPrismSearchTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // With this bar as parent, the binding places the layout's views inside it.
        ZmPrismSearchTopBarLayoutBinding binding = ZmPrismSearchTopBarLayoutBinding.inflate(LayoutInflater.from(context), this);
        edtSearch = binding.prismEditText;
        // The listener is read at click time, so one set later still applies; with none set, the
        // click does nothing.
        binding.prismBtnBack.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onBack();
            }
        });
        // Clearing goes through the watcher below, which then hides this button.
        binding.prismBtnClear.setOnClickListener(v -> edtSearch.setText(null));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button shows only while there is text: typing one letter shows it, and
                // deleting that letter hides it.
                binding.prismBtnClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public void setActionListener(@Nullable SearchActionListener listener) {
        actionListener = listener;
    }
}
