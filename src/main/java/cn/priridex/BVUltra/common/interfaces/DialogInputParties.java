package cn.priridex.BVUltra.common.interfaces;

/** The number typed into DialogUtil.inputPartiesDialog. */
public interface DialogInputParties {
    void inputPartiesSure(String parties);
}
