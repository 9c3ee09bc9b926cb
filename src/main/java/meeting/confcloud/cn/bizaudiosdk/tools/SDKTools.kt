/*
 * Supplies the request base address by reading PriridexConstant.API_ADDRESS.
 */
package meeting.confcloud.cn.bizaudiosdk.tools

import android.content.Context

import meeting.confcloud.cn.bizaudiosdk.PriridexConstant

object SDKTools {

    /**
     * 获取数据请求地址
     */
    fun getBaseUrl(context: Context) :String{
        // If reading the constant throws, the stack trace is printed and this initial value is
        // returned.
        var string = ""
        try {
            string = PriridexConstant.API_ADDRESS
        }catch (e: Exception){
            e.printStackTrace()
        }
        return string
    }
}
