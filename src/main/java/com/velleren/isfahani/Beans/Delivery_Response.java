/*
 * Gson target for the get_Delivery answer: a success flag and, under product, the order types,
 * each with a name and a display flag kept as a string.
 */
package com.velleren.isfahani.Beans;

import java.util.ArrayList;

public class Delivery_Response {

    private int success;
    private ArrayList<Delivery_Model> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Delivery_Model> getProduct() {
        return product;
    }

    public static class Delivery_Model {

        private String name;
        private String display;

        public String getName() {
            return name;
        }

        public String getDisplay() {
            return display;
        }
    }
}
