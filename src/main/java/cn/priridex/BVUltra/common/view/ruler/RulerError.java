/*
 * Pairs a ruler error code with a message chosen in the constructor: bad argument, value out of
 * range, or negative value. A code other than the three constants leaves errorMsg null.
 */
package cn.priridex.BVUltra.common.view.ruler;

/**
 * 错误类
 */
public class RulerError {

    /**
     * 参数错误
     */
    public final static int ERROR_AUTHOR = 0;

    /**
     * 值越界
     */
    public final static int ERROR_OVER = 1;

    /**
     * 值为负
     */
    public final static int ERROR_NEGATIVE = 2;

    int code;
    String errorMsg;

    public RulerError(int code) {
        this.code = code;
        switch (code) {
            case ERROR_AUTHOR:
                errorMsg = "参数不正确";
                break;
            case ERROR_OVER:
                errorMsg = "数值越界";
                break;
            case ERROR_NEGATIVE:
                errorMsg = "为负数";
                break;
        }
    }
}
