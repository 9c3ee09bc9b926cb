package cn.priridex.BVUltra.module.login.activity;

/** An e-mail suffix of a domain (AD) site was picked. */
public interface AdEmailNameClick {
    void clickEmailname(String emailname);
}
