/*
 * Single-method callback for a click, passing back an int selector.
 */
package cn.priridex.BVUltra.common.interfaces;

public interface DialogOneButtonClickListener {
    void clickYes(int which);
}
