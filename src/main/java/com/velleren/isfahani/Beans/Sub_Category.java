/*
 * Holds Summer_Meal_Model, an empty type that GET_DATA's getOption_Sandwich takes.
 */
package com.velleren.isfahani.Beans;

public class Sub_Category {

    public static class Summer_Meal_Model {
    }
}
