/*
 * Generic list envelope for API replies: items holds the records, and count, total and resources
 * travel with them, each read through a getter with no setters.
 */
package com.app.hope.api;

import java.util.List;

public class ResultList<T> {
    public String resources;
    private int count;

    public int getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }

 

    public int getCount() {
        return count;
    }

    public String getResources() {
        return resources;
    }

    private int total;

    private List<T> items;

}
