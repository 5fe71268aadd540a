/*
 * Holds last, an empty Serializable type that can travel in a Bundle.
 */
package com.velleren.isfahani.Beans;

import java.io.Serializable;

public class Last_order_pojo {

    public static class last implements Serializable {
    }
}
