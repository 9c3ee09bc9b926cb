package meeting.confcloud.cn.bizaudiosdk.utils;

/** The wrapper reads the passwords the backend sends with the app's own cipher. */
public class EncryptionDecryption extends cn.priridex.common.util.EncryptionDecryption {
}
