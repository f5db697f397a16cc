package com.my.xze.manager.bean;

import java.util.List;

/**
 * One paragraph of an essay, or one recorded version of it (then changes is null): its text,
 * its word count, the request that made it, and the versions RecordDialog offers.
 */
public class ParagraphInfo {
    public int id;
    public boolean isShowChange;
    public String require;
    public String paragraph;
    public String number;
    public List<ParagraphInfo> changes;
}
