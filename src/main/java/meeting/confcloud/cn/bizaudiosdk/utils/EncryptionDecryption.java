package meeting.confcloud.cn.bizaudiosdk.utils;

public class EncryptionDecryption {
}
