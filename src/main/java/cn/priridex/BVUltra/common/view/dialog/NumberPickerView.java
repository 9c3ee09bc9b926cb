package cn.priridex.BVUltra.common.view.dialog;

/** The choice made in a NumberPickerUtil picker, with the type the caller gave. */
public interface NumberPickerView {
    void numberPickerClickYes(int firstValue, int secondValue, int thirdValue, int type);
}
