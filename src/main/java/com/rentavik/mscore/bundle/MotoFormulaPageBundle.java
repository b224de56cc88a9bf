/*
 * Standings page response: BaseResponse status and the cup's year, name, location, month and date
 * text. It also holds a list of MotoFormulaItemModel rows and int has_next and has_prev markers.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class MotoFormulaPageBundle extends BaseResponse {
    public int year;
    public String cup_name;
    public String location;
    public String month;
    public String date_str;
    public List<MotoFormulaItemModel> list;
    public int has_next;
    public int has_prev;
}
