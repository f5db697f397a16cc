package com.my.xze.manager.bean;

import java.util.List;

/**
 * One generated essay of a slot: its topic, its total word count and its paragraphs, stored by
 * WriteInfoManager as JSON.
 */
public class WriteInfo {
    public String id;
    public String topic;
    public String numbers;
    public List<ParagraphInfo> paragraphs;
}
