/*
 * Declares the backend endpoints as Retrofit POST calls, either form-encoded or multipart. Each
 * call returns an RxJava Observable of a response bean parsed by Gson. APITools builds the
 * implementation and resolves each relative path against its base URL, so no path starts with a
 * slash.
 */
package meeting.confcloud.cn.bizaudiosdk.webservice;

import io.reactivex.Observable;
import meeting.confcloud.cn.bizaudiosdk.bean.CheckMuduBindingEntity;
import meeting.confcloud.cn.bizaudiosdk.bean.GsonBeanAuthResult;
import meeting.confcloud.cn.bizaudiosdk.bean.UploadImageBean;
import meeting.confcloud.cn.bizaudiosdk.bean.WebinarBean;
import meeting.confcloud.cn.bizaudiosdk.webservice.bean.ConfRemainedTimeEntity;
import meeting.confcloud.cn.bizaudiosdk.webservice.bean.MeetingStatusEntity;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** The SDK wrapper's backend endpoints, under PriridexConstant.API_ADDRESS. */
public interface APIService {
    @FormUrlEncoded
    @POST("appapi/sdkAuth")
    Observable<GsonBeanAuthResult> auth(@Field("channelId") String channelId, @Field("sign") String sign,
                                        @Field("appVersion") String appVersion, @Field("equipmentInfo") String equipmentInfo);

    /**
     * timeStamp is sent as a decimal number; DateUtil.getTimeStamp gives it in seconds.
     */
    @FormUrlEncoded
    @POST("appapi/getSdkLoginInfoByUserId")
    Observable<ConfRemainedTimeEntity> getSdkLoginInfoByUserId(@Field("HZxm") String hzxm, @Field("xmdm") String xmdm,
                                                               @Field("apiUsername") String apiUsername, @Field("siteUserId") String siteUserId,
                                                               @Field("apiSign") String apiSign, @Field("defaultPass") String defaultPass,
                                                               @Field("timeStamp") long timeStamp);

    /**
     * Here timeStamp is a long, while the webinar calls below take it as a String, so callers
     * convert it for those.
     */
    @FormUrlEncoded
    @POST("appapi/checkConfTimeForSdk")
    Observable<MeetingStatusEntity> checkConfTimeForSdk(@Field("confAuthCode") String confAuthCode, @Field("token") String token,
                                                        @Field("timeStamp") long timeStamp);

    /**
     * Takes the same three fields, in the same order, as getWebinarTuiliu.
     */
    @FormUrlEncoded
    @POST("appapi/webinarApi/checkMudubinding")
    Observable<CheckMuduBindingEntity> checkMudubinding(@Field("webinarNo") String webinarNo, @Field("timeStamp") String timeStamp,
                                                        @Field("token") String token);

    /**
     * Takes only the meeting number, with no signature or timestamp.
     */
    @FormUrlEncoded
    @POST("appapi/getConfRemaindTimeBf")
    Observable<ConfRemainedTimeEntity> getConfRemaindTimeBf(@Field("meetingNumber") String meetingNumber);

    /**
     * isStart goes as a string form field, exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("appapi/getConfRemaindTime")
    Observable<ConfRemainedTimeEntity> getConfRemaindTime(@Field("meetingNumber") String meetingNumber, @Field("isStart") String isStart);

    /**
     * Sends webinarNo, timeStamp and token as strings; the response is parsed into WebinarBean.
     */
    @FormUrlEncoded
    @POST("appapi/webinarApi/getWebinarTuiliu")
    Observable<WebinarBean> getWebinarTuiliu(@Field("webinarNo") String webinarNo, @Field("timeStamp") String timeStamp,
                                             @Field("token") String token);

    @Multipart
    @POST("appapi/uploadImage")
    Observable<UploadImageBean> uploadImage(@Part MultipartBody.Part captureFile, @Part("apiKey") RequestBody apiKey,
                                            @Part("meetingNo") RequestBody meetingNo, @Part("captureType") RequestBody captureType,
                                            @Part("userName") RequestBody userName, @Part("timeStamp") RequestBody timeStamp,
                                            @Part("verifiedCode") RequestBody verifiedCode, @Part("hostName") RequestBody hostName,
                                            @Part("pageIndex") RequestBody pageIndex);
}
