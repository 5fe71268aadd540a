/*
 * Holds Removes, an empty type that GET_DATA's get_without takes.
 */
package com.velleren.isfahani.Beans;

public class Remove_Response {

    public static class Removes {
    }
}
