package cn.priridex.BVUltra.model;


import java.util.List;

public class CountryCodeBean extends BaseModel {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String countryCode;
        private String isoCode;

        public String getCountryCode() {
            return countryCode;
        }

        public String getIsoCode() {
            return isoCode;
        }


    }
}
