/*
 * Builds the Retrofit client for APIService against the base URL that SDKTools gives for the
 * context. Responses are parsed with Gson and returned as RxJava 2 observables.
 */
package meeting.confcloud.cn.bizaudiosdk.webservice

import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import meeting.confcloud.cn.bizaudiosdk.tools.SDKTools
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APITools {
    /** The webinar and SDK endpoints under the address BizVideoService was given. */
    fun getApiService(context: Context): APIService {
        // A new Retrofit instance is built on each call, so a changed base URL takes effect on the
        // next call.
        return Retrofit.Builder()
            .baseUrl(SDKTools.getBaseUrl(context))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(APIService::class.java)
    }
}
