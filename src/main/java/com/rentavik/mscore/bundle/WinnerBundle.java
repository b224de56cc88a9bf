/*
 * Winners response: BaseResponse status, a periode text and the list of WinnerModel rows.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class WinnerBundle extends BaseResponse {
    public String periode;
    public List<WinnerModel> list;
}
