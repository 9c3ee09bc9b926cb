/*
 * Callback passing two boolean flags, flag and isSearch, to its implementer.
 */
package cn.priridex.BVUltra.common.interfaces;

public interface IsShowNoUser {
    void isShowUser(boolean flag, boolean isSearch);
}
