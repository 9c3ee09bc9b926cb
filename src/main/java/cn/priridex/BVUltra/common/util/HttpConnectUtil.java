/*
 * Maps a numeric request ID to one server endpoint and sends it through OkHttpUtils with the
 * caller's tag, parameters and callback. The static request method keeps no state of its own. On
 * each call it reads the current base URL from the UserCache singleton, appends a fixed path, and
 * picks GET or POST by ID. It also passes the ID to the library so that one shared callback can
 * tell which request answered. IDs are not contiguous and the order of the cases has no effect; an
 * ID with no case sends nothing and the callback is never invoked.
 */
package cn.priridex.BVUltra.common.util;

import cn.priridex.BVUltra.common.app.UserCache;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

/**
 * Holds only the static request method, so it is used without creating an instance.
 */
public class HttpConnectUtil {

    /**
     * 请求
     *
     * @param tag      标签
     * @param params   参数集合
     * @param requesID 请求的标识ID
     * @param callback 回调
     */
    public static void request(String tag, Map<String, String> params, int requesID, StringCallback callback) {
        // Dispatch is by exact integer value. For example, requesID 611 reaches the bindMobile
        // case and 61 reaches getConfInfoBymeetingNumber; they are separate IDs, not a typo of
        // each other. There is no default branch, so an unlisted value such as 99 returns at once
        // without building a request, and the callback gets neither a response nor an error.
        switch (requesID) {
            case 17:
                // Every branch builds the same chain. The tag groups requests so the library can
                // cancel them together. The base URL is read from UserCache on every call, so a
                // changed base URL applies from the next request on. Each path starts with '/', so
                // a base URL ending in '/' would give a double slash. With GET the params become
                // the query string, and with POST they become a form body. execute queues the call
                // and returns without waiting.
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getSMSInfo")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                // Each break is required; without it control falls into the next case, and a
                // second request to another endpoint would go out with the same params and
                // callback.
                break;
            // Case 18 has the same GET shape as case 17 and differs only in the path; case 25
            // further down is a separate POST to a longer email path.
            case 18:
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getEmailInfo")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Login uses POST, so the credentials in params travel in the form body rather than in
            // the URL; cases 24 (authlogin) and 40 (loginforAD) are the other POST login paths.
            case 1:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/login")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 3:       //会议列表请求接口
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getConfsByLoginNameAndTime")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // A GET by login name, like case 3; the two differ only in the path, so both depend on
            // the caller putting the same login key into params.
            case 4:        //会议室列表请求接口
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getRoomsByLoginName")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 6 hits a single combined path for rooms and conferences instead of issuing
            // cases 3 and 4 separately.
            case 6:   //获取个人会议室和第三方会议列表
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getRoomsAndConfs")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 37 is numbered apart from the room queries 4 to 8, which shows that IDs are
            // assigned freely and not in ranges per feature.
            case 37:    //获取空闲的可用人数的会议室
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getAvailableRooms")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Still a GET, so the lookup keys in params end up visible in the request URL.
            case 8:     //获取会议室的详情信息
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getRoomNumParties")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 7 is a POST and creates state on the server. Sending it twice through
            // fall-through or a repeated call would issue two create requests, so its break
            // matters most.
            case 7:              //立即开会
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/creatRoom")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 11 is a GET with a query-style path, while the reservation it feeds (cases 9
            // and 10) is sent as POST.
            case 11:        //预约会议获取会议室列表推荐会议室
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getRecommendRooms")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 9 and case 10 share their parameter style and differ only in the path:
            // confReservation here, and shareUserconfReservation for shared users.
            case 9:  //会议预约
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/confReservation")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 10:  //共享用户会议预约
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/shareUserconfReservation")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Cases 12, 21, 22 and 43 are four POST variants of conference modification. Each one
            // targets its own path (confModify, shareconfModify, zsconfModify,
            // shareOpeningconfModify), so the caller picks the variant by ID.
            case 12:   //预约会议详情和修改取消接口
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/confModify")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 21:   //预约会议详情和修改取消接口
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/shareconfModify")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 22:   //预约会议详情和修改取消接口
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/zsconfModify")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 43 is the last of the modify variants. It is a POST like 12, 21 and 22.
            case 43:     //参会者请求和视频演示加入会议
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/shareOpeningconfModify")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 5 is a GET keyed by room ID, unlike case 4, which is keyed by login name.
            case 5:  //会议室列表信息接口
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getConfsByRoomId")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 2 looks a conference up by meeting number with GET. Case 61 reaches the similar
            // getConfInfoBymeetingNumber path with POST, so the two IDs are not interchangeable.
            case 2:  //根据会议号获取会议信息
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getConfBymeetingNumber")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 66 needs both user and site values in params for a lookup by that pair, judging
            // by the getLoginInfoByUserAndSite path.
            case 66:      //获取第三方会议人
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getLoginInfoByUserAndSite")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 65 is a GET that may be sent with an empty params map, in which case only the
            // bare path is requested.
            case 65:  //获取所有区号列表
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getAllCountryCode")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 23 is the only path under /clientapi rather than /appapi, though it still uses
            // the same base URL from UserCache.
            case 23:  //检测版本更新
                OkHttpUtils
                        .get()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/clientapi/checkVersion")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 70 posts to modifyUserInfoStrict. Case 14 just below posts to modifyUserInfo,
            // so the same kind of update reaches two different endpoints depending on the ID.
            case 70:  //修改用户信息
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/modifyUserInfoStrict")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 14:  //修改用户信息
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/modifyUserInfo")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 13 is a POST with its own cancelConf path, separate from the modify variants
            // 12, 21 and 22.
            case 13:  //取消会议
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/cancelConf")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 20 sends the feedback text in the POST body, so long text is not limited by URL
            // length the way GET parameters would be.
            case 20:  //意见反馈
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/sendFeedBackInfo")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 24 is a POST, like case 1, but to the authlogin path. Both are sent through the
            // same callback mechanism and can be told apart by the ID passed to the callback.
            case 24:  //用户自动登录
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/authlogin")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;

            // Case 25 is a POST to the email path that also checks account ability. Case 18 is the
            // plain GET email lookup.
            case 25:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getEmailInfoandAccountAbility")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // This is the only branch that ignores UserCache's base URL and posts to a fixed
            // absolute address, so changing the base URL has no effect on case 26.
            case 26:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url("https://api.meeting.example/appsso")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;

            // Cases 27 and 47 post to getConfRemaindTime and getConfRemaindTimeBf respectively;
            // only the path suffix differs.
            case 27:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getConfRemaindTime")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Cases 63 and 44 form a pair. 63 posts to getConfReMainNumPartis and 44 to
            // getReMainNumPartis, whose path lacks the Conf part.
            case 63:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getConfReMainNumPartis")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 44:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getReMainNumPartis")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 28 posts a meeting-number lookup to getZakByMeetingNumber, which is separate
            // from the info lookups in cases 2 and 61.
            case 28:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getZakByMeetingNumber")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 61:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getConfInfoBymeetingNumber")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 32 posts to inviteBvRooms. The related BvRooms operations are cases 33 to 36:
            // fetch by conference number, fetch invited rooms, delete, and fetch all by room ID.
            case 32:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/inviteBvRooms")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 41 fetches IM contacts in one request; case 52 is the paged form of the same
            // list, and case 53 is the paged search.
            case 41:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getImContacts")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 42 is a POST to getImIcon. Its response still arrives through the
            // StringCallback as text, because this method always hands the result to a string
            // callback.
            case 42:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getImIcon")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 55 adds inviters and case 56 reads the attendee list; both are POSTs with
            // separate paths.
            case 55:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/addInviters")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 56:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getAttendeeList")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 52:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getImContactsByPage")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 38 posts to checkIstimeOn; like every case from 24 onward, it is sent as a
            // POST.
            case 38:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/checkIstimeOn")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;


            // Case 36 fetches all BV rooms by room ID. The case order here is not numeric, but
            // that has no effect because the switch jumps straight to the matching value.
            case 36:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getAllBVRoomsByRoomid")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 34:              //已邀请的第三方会议室
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getInvitedBvRooms")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 33 is keyed by conference number rather than by room ID as in case 36.
            case 33:             //通过confid获取属性会议室
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getBVRoomsByConfNo")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 35 deletes on the server, so a repeated call sends a second delete request.
            case 35:                //删除属性会议室
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/deleteBvRooms")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 57 looks a bound user up by mobile number; binding itself is case 611 below.
            case 57:                      //获取绑定的手机号
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getBindUserByMobile")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // The ID here is 611, not 61; passing 61 reaches getConfInfoBymeetingNumber instead.
            case 611:                            //绑定的手机号
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/bindMobile")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Cases 58 and 59 pair up: 58 posts to sendSmsByPhone and 59 posts to
            // checkSmsCodeByPhone, with the phone number and code carried in params.
            case 58:                       //发送验证码
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/sendSmsByPhone")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 59:                     //校验验证码
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/checkSmsCodeByPhone")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 60 posts to resetPassword; the password travels in the form body rather than in
            // the URL.
            case 60:                            //修改密码
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/resetPassword")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 40 is the login variant under the loginforAD path. Case 45 below posts to
            // checkSiteSignAD.
            case 40:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/loginforAD")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            case 48:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getDepttreeByLoginName")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 53 is the paged contact search, a counterpart to the paged contact list in case
            // 52.
            case 53:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/searchContactsByPage")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;

            // Case 71 uploads the user log in the form body of a POST. Case 46 below posts to
            // saveEventLog.
            case 71:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/uploadUserLog")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;

            case 45:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/checkSiteSignAD")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;

            case 46:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/saveEventLog")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                break;
            // Case 47 is the Bf variant of case 27's getConfRemaindTime path.
            case 47:
                OkHttpUtils
                        .post()
                        .tag(tag)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/getConfRemaindTimeBf")
                        .params(params)
                        .id(requesID)
                        .build()
                        .execute(callback);
                // This final break ends the last case; any ID not matched above falls out of the
                // switch with no request sent.
                break;
        }
    }

}
