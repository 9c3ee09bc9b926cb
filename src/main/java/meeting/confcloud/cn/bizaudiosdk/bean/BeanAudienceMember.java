/*
 * One audience member's name and first login time, both kept as strings.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class BeanAudienceMember {
    private String name;
    private String first_login_time;

    public String getName() {
        return name;
    }

    public String getFirst_login_time() {
        return first_login_time;
    }
}
