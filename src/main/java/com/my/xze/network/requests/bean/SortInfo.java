package com.my.xze.network.requests.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A writing tool (its prompt, input labels and examples), or a group of them under sorts.
 */
public class SortInfo implements Serializable {
    public String id;
    public String title;
    public String promptId;
    public String type;
    public List<String> creaters;
    public List<ExampleBean> example;
    public String topExampleTitle;
    public List<ExampleBean> topExample;
    public List<SortInfo> sorts;
}
