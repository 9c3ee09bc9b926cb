/*
 * Declares Retrofit POST calls to the offline-message server as suspend functions. Each call sends
 * its request as the body with the caller's tracking id in the x-zm-trackingid header and returns
 * an ApiResult.
 */
package us.zoom.proguard

import com.belrozo.videobox.notification.dto.response.MsgReactionSetResultDTO
import com.belrozo.videobox.notification.dto.response.MsgResultDTO
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The offline-message server: posts a reply, sets an emoji reaction. */
interface MessageApi {
    @POST("im/offline/message")
    suspend fun saveOfflineMessage(
        @Header("x-zm-trackingid") trackingId: String,
        @Body request: OfflineMessageRequest,
    ): ApiResult<MsgResultDTO>

    @POST("im/offline/reaction")
    suspend fun setReaction(
        @Header("x-zm-trackingid") trackingId: String,
        @Body request: ReactionRequest,
    ): ApiResult<MsgReactionSetResultDTO>
}
