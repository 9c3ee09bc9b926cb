/*
 * Generic envelope parsed from the backend's JSON: status and messages, a payload of type T, and
 * extra fields for a result, a remaining party count, meetings to join and paging. It has getters
 * only, so only a parser that writes fields directly can fill it.
 */
package cn.priridex.BVUltra.model;

/** The backend's reply: status 100 is success; message in the request's language, also in English and Chinese. */
public class CommonResponse<T> {
    private int status;
    private String message;
    private String messageEN;
    private String messageCH;
    private T data;
    private T data1;
    private String result;
    private long remainNumPartis;
    /**
     * Typed Object, so a Gson parse leaves it as plain maps, lists or numbers, never a model
     * class.
     */
    private Object meetingsToJoin;
    private int nowPage;
    private int pageCount;
    private int rowsCount;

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

    /** A second payload some replies carry beside data. */
    public T getData1() {
        return data1;
    }

    public String getResult() {
        return result;
    }

    public long getRemainNumPartis() {
        return remainNumPartis;
    }

    public Object getMeetingsToJoin() {
        return meetingsToJoin;
    }

    public int getNowPage() {
        return nowPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRowsCount() {
        return rowsCount;
    }
}
