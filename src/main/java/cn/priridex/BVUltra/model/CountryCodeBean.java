/*
 * A status reply whose data is a list of entries, each pairing a country code with an ISO code;
 * the entries have getters only.
 */
package cn.priridex.BVUltra.model;


import java.util.List;

public class CountryCodeBean extends StatusModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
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
