package us.zoom.android.network.config

/**
 * 证书撤销检查结果
 */
enum class RevocationCheckResult {
    /** 证书未被撤销 */
    GOOD,
    
    /** 证书已被撤销 */
    REVOKED,
    
    /** 无法确定证书撤销状态 */
    UNKNOWN
}
