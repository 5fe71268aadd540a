/*
 * Holds Addition, an empty type that GET_DATA's get_add takes.
 */
package com.velleren.isfahani.Beans;

public class Additions_Model {

    public static class Addition {
    }
}
