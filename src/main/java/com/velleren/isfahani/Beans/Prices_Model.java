/*
 * Holds Price, an empty type that GET_DATA's getSize and get_Price take.
 */
package com.velleren.isfahani.Beans;

public class Prices_Model {

    public static class Price {
    }
}
