/*
 * Gson target for the get_Branches answer: a success flag and, under the key product, the
 * branches, each with id, name and coordinates as strings.
 */
package com.velleren.isfahani.Beans;

import java.util.ArrayList;

public class Branch_Model {

    private int success;
    /**
     * Null when the JSON has no product key, because Gson sets nothing for an absent field.
     */
    private ArrayList<Branch> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Branch> getProduct() {
        return product;
    }

    public static class Branch {

        private String branch_id;
        private String name;
        private String lat_loca;
        private String long_loca;

        public String getBranch_id() {
            return branch_id;
        }

        public String getName() {
            return name;
        }

        public String getLat_loca() {
            return lat_loca;
        }

        public String getLong_loca() {
            return long_loca;
        }
    }
}
