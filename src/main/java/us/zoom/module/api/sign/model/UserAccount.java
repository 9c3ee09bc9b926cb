package us.zoom.module.api.sign.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An account that signed in on this device: its user id (zoomUid), the web domain it signed in at
 * (url) and its sign-in type (snsType: 100 e-mail, 11 phone number). isSelected is the account's
 * check on the sign-out page.
 */
public class UserAccount implements Parcelable {
    public String zoomUid;
    public String url;
    public int snsType;
    public String userName;
    public boolean isSelected;

    public UserAccount(String zoomUid, String url, int snsType, String userName) {
        this.zoomUid = zoomUid;
        this.url = url;
        this.snsType = snsType;
        this.userName = userName;
    }

    protected UserAccount(Parcel in) {
        zoomUid = in.readString();
        url = in.readString();
        snsType = in.readInt();
        userName = in.readString();
        isSelected = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(zoomUid);
        dest.writeString(url);
        dest.writeInt(snsType);
        dest.writeString(userName);
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** One account is one user at one web domain. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserAccount)) {
            return false;
        }
        UserAccount other = (UserAccount) o;
        return Objects.equals(zoomUid, other.zoomUid) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(zoomUid, url);
    }

    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel in) {
            return new UserAccount(in);
        }

        @Override
        public UserAccount[] newArray(int size) {
            return new UserAccount[size];
        }
    };
}
