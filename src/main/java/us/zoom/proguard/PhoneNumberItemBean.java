package us.zoom.proguard;

import androidx.annotation.Nullable;

/** A phone number and the name of its owner, as the block and spam actions take them. */
public class PhoneNumberItemBean {
    @Nullable
    private final String number;
    @Nullable
    private final String ownerName;

    public PhoneNumberItemBean(@Nullable String number, @Nullable String ownerName) {
        this.number = number;
        this.ownerName = ownerName;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }
}
