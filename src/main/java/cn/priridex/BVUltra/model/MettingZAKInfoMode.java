/*
 * A status reply that adds one string field, zak.
 */
package cn.priridex.BVUltra.model;


public class MettingZAKInfoMode extends StatusModel {
    private String zak;

    public String getZak() {
        return zak;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }
}
