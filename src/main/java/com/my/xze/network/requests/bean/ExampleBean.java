/*
 * Holds an example's title and text; it is Serializable so that a Serializable SortInfo holding it
 * can be serialized.
 */
package com.my.xze.network.requests.bean;

import java.io.Serializable;

public class ExampleBean implements Serializable {
    public String title;
    public String content;
}
