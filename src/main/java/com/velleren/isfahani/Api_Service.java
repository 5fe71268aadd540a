/*
 * Declares the GET requests to the restaurant's API. Retrofit adds each @Query argument to the
 * path, and Gson reads the JSON answer into the Beans class named as the result.
 */
package com.velleren.isfahani;

import com.velleren.isfahani.Beans.Branch_Model;
import com.velleren.isfahani.Beans.Delivery_Response;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api_Service {

    /**
     * Retrofit leaves out a query parameter whose argument is null, so a guest with no client id
     * sends only lang and section_id.
     */
    @GET("get_Delivery")
    Call<Delivery_Response> get_Delivery(@Query("lang") String lang, @Query("client_id") String client_id,
                                         @Query("section_id") String section_id);

    @GET("get_Branches")
    Call<Branch_Model> get_Branches(@Query("section_id") String section_id, @Query("lang") String lang,
                                    @Query("latitude") String latitude, @Query("longitude") String longitude,
                                    @Query("search") String search);
}
