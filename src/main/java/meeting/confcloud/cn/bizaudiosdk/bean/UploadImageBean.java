/*
 * A reply that carries only the inherited status code and message.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class UploadImageBean extends BeanStatus {
}
