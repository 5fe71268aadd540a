/*
 * Wraps the stored client id; SharedPrefManager.getUser builds one, which may hold null.
 */
package com.velleren.isfahani.Beans;

public class User {

    private String client_id;

    public User(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_id() {
        return client_id;
    }
}
