package cn.priridex.BVUltra.model;

/** The backend's reply: status 100 is success; message in the request's language, also in English and Chinese. */
public class CommonResponse<T> {
    private int status;
    private String message;
    private String messageEN;
    private String messageCH;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageEN() {
        return messageEN;
    }

    public String getMessageCH() {
        return messageCH;
    }

    public T getData() {
        return data;
    }
}
