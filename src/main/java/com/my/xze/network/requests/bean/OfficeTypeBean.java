package com.my.xze.network.requests.bean;

/**
 * Answer of /officeType: the ppt and word categories, in the shape of OfficeBean.
 */
public class OfficeTypeBean extends OfficeBean {
}
