/*
 * Common base for beans that mirror Redis hashes. The id and redis_key locate the record, and the
 * version, read time and del flag steer BaseCache's refreshes.
 */
package com.data.bean;

import java.util.Map;

public class BaseBean {
    public int id;
    public String redis_key;

    public volatile long cache_ver;
    public volatile long cache_time;
    public volatile boolean del;

    public void fillData(Map<String, String> map) {
    }
}
