/*
 * Holds three empty types that GET_DATA methods take as parameters.
 */
package com.velleren.isfahani.Beans;

public class Meal_Additions {

    public static class Potatos_Model {
    }

    public static class Drinks_Model {
    }

    public static class Potato_Drinks {
    }
}
