package com.brasarel.mohuanshow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot search keys for videos or rings.
 */
@SuppressWarnings("serial")
public class SearchKeys implements Serializable {

    private List<String> Keys;

    public List<String> getKeys() {
        return Keys;
    }
}
