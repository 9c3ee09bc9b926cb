/*
 * Holds the phone engine's description of one media file as plain fields so it can be kept and
 * passed between screens in a Parcel. It is filled either from the engine's proto, through
 * protoToMediaFileItemBean or fromProto, or from a Parcel through CREATOR. The in-local and
 * downloading flags are only what the engine last reported. isFileExist, in contrast, checks the
 * file system at the moment it is called.
 */
package us.zoom.zphone.zpbx;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.File;

/**
 * A voicemail's media file (audio or video, with an optional attachment such as its thumbnail) as
 * the phone engine describes it: where it is on this device and whether it is there yet.
 */
public class CmmSIPMediaFileItemBean implements Parcelable {
    @Nullable
    private String id;
    @Nullable
    private String localFileName;
    @Nullable
    private String attachmentLocalFilePath;
    private int fileDuration;
    private boolean fileInLocal;
    private boolean fileDownloading;
    private boolean attachmentFileInLocal;

    public CmmSIPMediaFileItemBean() {
    }

    @NonNull
    public static CmmSIPMediaFileItemBean protoToMediaFileItemBean(@NonNull PhoneProtos.CmmSIPMediaFileItemProto proto) {
        // Builds an empty bean and lets fromProto fill every field, so a bean made here carries no
        // leftover values.
        CmmSIPMediaFileItemBean bean = new CmmSIPMediaFileItemBean();
        bean.fromProto(proto);
        return bean;
    }

    /** Takes the engine's current description of the file. */
    public void fromProto(@NonNull PhoneProtos.CmmSIPMediaFileItemProto proto) {
        // Every field is overwritten, so calling this again on an existing bean replaces its whole
        // state with the newer proto's.
        id = proto.getId();
        localFileName = proto.getLocalFileName();
        attachmentLocalFilePath = proto.getAttachmentLocalFilePath();
        fileDuration = proto.getFileDuration();
        fileInLocal = proto.getIsFileInLocal();
        fileDownloading = proto.getIsFileDownloading();
        attachmentFileInLocal = proto.getIsAttachmentFileInLocal();
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getLocalFileName() {
        return localFileName;
    }

    @Nullable
    public String getAttachmentLocalFilePath() {
        return attachmentLocalFilePath;
    }

    /** Length in seconds as the engine gives it. */
    public int getFileDuration() {
        return fileDuration;
    }

    public boolean isFileInLocal() {
        return fileInLocal;
    }

    /** True when the local file is really on disk (the engine may still think it is). */
    public boolean isFileExist() {
        // The file system is checked on every call, while a null or empty name returns false
        // without touching it. Example: the engine reports the file as local but it was removed
        // since, so isFileInLocal is true and this is false.
        return localFileName != null && !localFileName.isEmpty() && new File(localFileName).exists();
    }

    public boolean isFileDownloading() {
        return fileDownloading;
    }

    public boolean isAttachmentFileInLocal() {
        return attachmentFileInLocal;
    }

    protected CmmSIPMediaFileItemBean(@NonNull Parcel in) {
        // Reads in exactly the order writeToParcel writes: three strings, then the int, then the
        // three flags. Changing one order without the other would shift every later field into the
        // wrong slot.
        id = in.readString();
        localFileName = in.readString();
        attachmentLocalFilePath = in.readString();
        fileDuration = in.readInt();
        // Each boolean travels as one byte, written as 1 for true and 0 for false; any nonzero
        // byte reads back as true.
        fileInLocal = in.readByte() != 0;
        fileDownloading = in.readByte() != 0;
        attachmentFileInLocal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localFileName);
        dest.writeString(attachmentLocalFilePath);
        dest.writeInt(fileDuration);
        dest.writeByte((byte) (fileInLocal ? 1 : 0));
        dest.writeByte((byte) (fileDownloading ? 1 : 0));
        dest.writeByte((byte) (attachmentFileInLocal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform looks up this public static field by name to rebuild beans from a Parcel, and
     * uses newArray for arrays of them.
     */
    public static final Creator<CmmSIPMediaFileItemBean> CREATOR = new Creator<CmmSIPMediaFileItemBean>() {
        @Override
        public CmmSIPMediaFileItemBean createFromParcel(Parcel in) {
            return new CmmSIPMediaFileItemBean(in);
        }

        @Override
        public CmmSIPMediaFileItemBean[] newArray(int size) {
            return new CmmSIPMediaFileItemBean[size];
        }
    };
}
