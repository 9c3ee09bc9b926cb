/*
 * Holds one caller ID as plain mutable fields, each with a getter and a setter. Every field starts
 * null and stays null until set, and nothing here checks a value or ties the fields to one
 * another.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

/** One caller ID the call history can be filtered by: its name, number and extension. */
public class CallerIdItem {
    @Nullable
    private String name;
    @Nullable
    private String displayNumber;
    /**
     * Kept apart from displayNumber; either one can be set without the other.
     */
    @Nullable
    private String formattedNumber;
    /**
     * Null until set, so readers must handle a caller ID without one.
     */
    @Nullable
    private String extensionId;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(@Nullable String displayNumber) {
        this.displayNumber = displayNumber;
    }

    @Nullable
    public String getFormattedNumber() {
        return formattedNumber;
    }

    public void setFormattedNumber(@Nullable String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    @Nullable
    public String getExtensionId() {
        return extensionId;
    }

    public void setExtensionId(@Nullable String extensionId) {
        this.extensionId = extensionId;
    }
}
