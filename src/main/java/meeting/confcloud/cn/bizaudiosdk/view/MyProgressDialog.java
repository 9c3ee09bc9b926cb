/*
 * Declares an empty class with no fields or methods.
 */
package meeting.confcloud.cn.bizaudiosdk.view;

public class MyProgressDialog {
}
