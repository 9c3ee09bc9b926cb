/*
 * Single-method callback for a confirming click, passing back an int flag.
 */
package cn.priridex.BVUltra.common.interfaces;

public interface DialogInfoClickListener {
    void clickYes(int flag);
}
