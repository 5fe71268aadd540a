/*
 * Callback interface for meal choices. Its methods hand over a chosen size, potato, drink, price
 * list, potato-and-drink pair, addition, removal or sandwich option, and two of them clear the
 * potato or drink choice.
 */
package com.velleren.isfahani;

import com.velleren.isfahani.Beans.Additions_Model;
import com.velleren.isfahani.Beans.Meal_Additions;
import com.velleren.isfahani.Beans.Prices_Model;
import com.velleren.isfahani.Beans.Remove_Response;
import com.velleren.isfahani.Beans.Sub_Category;

import java.util.ArrayList;

public interface GET_DATA {

    void getSize(Prices_Model.Price price);

    void get_potato(Meal_Additions.Potatos_Model potatos_model);

    void remove_potato();

    void get_drink(Meal_Additions.Drinks_Model drinks_model);

    void get_Price(ArrayList<Prices_Model.Price> price);

    void remove_drink();

    void get_Meal_additiona(Meal_Additions.Potato_Drinks potato_drinks);

    void get_add(Additions_Model.Addition addition, int x);

    void get_without(Remove_Response.Removes removes, int x);

    void getOption_Sandwich(Sub_Category.Summer_Meal_Model summer_meal_model, int y);
}
