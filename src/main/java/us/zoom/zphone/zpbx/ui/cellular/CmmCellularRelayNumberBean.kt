/*
 * Holds one cellular relay number as an immutable value and converts it to and from the
 * PhoneProtos message form. fromProtoList maps each entry of a list message in order, and toProto
 * writes every field back through a builder.
 */
package us.zoom.zphone.zpbx.ui.cellular

import com.belrozo.videobox.ptapp.PhoneProtos

data class CmmCellularRelayNumberBean(
    val id: String = "",
    val number: String = "",
    val countryCode: String = "",
    val category: Int = 0,
    val originalCallerId: String = ""
) {

    companion object {
        fun fromProto(proto: PhoneProtos.CmmCellularRelayNumberProto): CmmCellularRelayNumberBean {
            return CmmCellularRelayNumberBean(
                id = proto.id,
                number = proto.number,
                countryCode = proto.countryCode,
                category = proto.category,
                originalCallerId = proto.originalCallerId
            )
        }

        /**
         * Keeps the proto list's order; an empty list message yields an empty ArrayList that
         * callers may append to.
         */
        fun fromProtoList(protoList: PhoneProtos.CmmCellularRelayNumberListProto): ArrayList<CmmCellularRelayNumberBean> {
            val beans = ArrayList<CmmCellularRelayNumberBean>()
            protoList.relayNumbersList.forEach {
                beans.add(fromProto(it))
            }
            return beans
        }
    }

    /**
     * Copies all five fields, so passing the result back through fromProto gives a bean equal to
     * this one.
     */
    fun toProto(): PhoneProtos.CmmCellularRelayNumberProto {
        return PhoneProtos.CmmCellularRelayNumberProto.newBuilder().apply {
            id = this@CmmCellularRelayNumberBean.id
            number = this@CmmCellularRelayNumberBean.number
            countryCode = this@CmmCellularRelayNumberBean.countryCode
            category = this@CmmCellularRelayNumberBean.category
            originalCallerId = this@CmmCellularRelayNumberBean.originalCallerId
        }.build()
    }
}
