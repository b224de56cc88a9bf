/*
 * Public-field holder for an error string and three int paging counters: page, page total and
 * total.
 */
package com.rentavik.mscore.bundle;

public class BaseBundle {
    public String error;
    public int pagetotal;
    public int page;
    public int total;
}
