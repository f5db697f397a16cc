package com.my.xze.network.requests.bean;

import java.util.List;

/**
 * Answer of /office: the ppt and word materials.
 */
public class OfficeBean {
    private List<OfficeDTO> ppts;
    private List<OfficeDTO> words;

    public List<OfficeDTO> getPpts() {
        return ppts;
    }

    public List<OfficeDTO> getWords() {
        return words;
    }
}
