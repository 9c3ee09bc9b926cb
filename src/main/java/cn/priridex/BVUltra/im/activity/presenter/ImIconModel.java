/*
 * Holds an avatar image reference and a nickname; ReceiveTalkPresenter fills it from the avatar
 * response and passes it to the view.
 */
package cn.priridex.BVUltra.im.activity.presenter;

public class ImIconModel {

    private String imgFile;
    private String nickName;

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
