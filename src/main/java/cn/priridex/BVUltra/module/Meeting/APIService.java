/*
 * Declares a Retrofit endpoint that form-encodes a meeting number and an isStart flag, POSTs them
 * to appapi/getConfRemaindTime, and emits the parsed ConfRemainedTimeEntity as an RxJava
 * Observable.
 */
package cn.priridex.BVUltra.module.Meeting;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {
    @FormUrlEncoded
    @POST("appapi/getConfRemaindTime")
    Observable<ConfRemainedTimeEntity> getConfRemaindTime(@Field("meetingNumber") String meetingNumber, @Field("isStart") String isStart);
}
