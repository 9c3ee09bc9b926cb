/*
 * Declares Retrofit endpoints for a webinar backend: each method POSTs form-encoded fields and
 * returns an RxJava Observable that performs the request when subscribed and emits the decoded
 * response. Every method sends a timeStamp and token field next to the meeting or webinar number,
 * and the caller supplies all values as strings.
 */
package meeting.confcloud.cn.bizaudiosdk.webServiceAPI;

import io.reactivex.Observable;

import meeting.confcloud.cn.bizaudiosdk.bean.BeanAudience;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanComment;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanCommentsCount;
import meeting.confcloud.cn.bizaudiosdk.bean.BeanLiveTime;
import meeting.confcloud.cn.bizaudiosdk.bean.CheckMuduBindingEntity;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation of these methods at runtime from the annotations. Because
 * they return Observable, the Retrofit instance that creates this interface needs an RxJava call
 * adapter, and every method except visitors2 needs a converter that can decode its bean type.
 */
public interface HttpAPIWebinarApi {


    /**
     * 说明:    获取直播开始的时间戳
     */
    @FormUrlEncoded
    @POST("/appapi/getLiveStartTime")
    Observable<BeanLiveTime> getLiveStartTime(@Field("meetingNumber") String meetingNumber, @Field("timeStamp") String timeStamp, @Field("token") String token);

    /**
     * 说明:    请求观众数量
     */
    @FormUrlEncoded
    @POST("/appapi/webinarApi/visitors")
    Observable<BeanAudience> visitors(@Field("webinarNo") String webinarNo,
                                      @Field("timeStamp") String timeStamp,
                                      @Field("token") String token,
                                      @Field("p") String p,
                                      @Field("perPage") String perPage);

    /**
     * Hits the same visitors endpoint with the same five fields as visitors, but hands back the
     * raw ResponseBody, so the caller reads and parses the body itself and must close it.
     */
    @FormUrlEncoded
    @POST("/appapi/webinarApi/visitors")
    Observable<ResponseBody> visitors2(@Field("webinarNo") String webinarNo,
                                       @Field("timeStamp") String timeStamp,
                                       @Field("token") String token,
                                       @Field("p") String p,
                                       @Field("perPage") String perPage);


    /**
     * 说明:    请求评论数量
     */
    @FormUrlEncoded
    @POST("/appapi/webinarApi/commentsCount")
    Observable<BeanCommentsCount> commentsCount(@Field("webinarNo") String webinarNo,
                                                @Field("timeStamp") String timeStamp,
                                                @Field("token") String token);


    /**
     * 说明:    请求评论列表
     */
    @FormUrlEncoded
    @POST("/appapi/webinarApi/comments")
    Observable<BeanComment> comments(@Field("webinarNo") String webinarNo,
                                     @Field("timeStamp") String timeStamp,
                                     @Field("token") String token,
                                     @Field("pageNo") String pageNo);


    /**
     * 说明:    校验数据
     */
    @FormUrlEncoded
    @POST("appapi/webinarApi/checkMudubinding")
    Observable<CheckMuduBindingEntity> checkMudubinding(@Field("webinarNo") String webinarNo,
                                                        @Field("timeStamp") String timeStamp,
                                                        @Field("token") String token);


}
