/*
 * A BvRoomModel with two independent tick flags, left and right; both start false, and the room
 * counts as chosen when either one is set.
 */
package cn.priridex.BVUltra.model;


public class BvRoomsByConfNo extends BvRoomModel {
    private boolean checkedLeft;
    private boolean checkedRight;

    public boolean isCheckedLeft() {
        return checkedLeft;
    }

    public boolean isCheckedRight() {
        return checkedRight;
    }

    public void setCheckedLeft(boolean checkedLeft) {
        this.checkedLeft = checkedLeft;
    }

    public void setCheckedRight(boolean checkedRight) {
        this.checkedRight = checkedRight;
    }
}
