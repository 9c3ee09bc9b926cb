/*
 * Holds a list of party-count entries, each pairing num_partis with num_counts as strings; the
 * list stays null until it is set.
 */
package cn.priridex.BVUltra.model;


import java.util.ArrayList;
import java.util.List;

public class AvailableRoomsBean extends BaseModel {
    private ArrayList<NumPartiesBean> numParties;

    public ArrayList<NumPartiesBean> getNumParties() {
        return numParties;
    }

    public void setNumParties(ArrayList<NumPartiesBean> numParties) {
        this.numParties = numParties;
    }

    /**
     * Implements Serializable itself because it does not extend BaseModel, and serialising the
     * outer bean needs every element of the list to be serialisable.
     */
    public static class NumPartiesBean implements java.io.Serializable {
        private String num_partis;
        private String num_counts;

        public String getNum_partis() {
            return num_partis;
        }

        public String getNum_counts() {
            return num_counts;
        }

        public void setNum_partis(String num_partis) {
            this.num_partis = num_partis;
        }

        public void setNum_counts(String num_counts) {
            this.num_counts = num_counts;
        }
    }
}
