/*
 * Response type that adds a public list of ItemMatchV2Model groups to whatever BaseResponse
 * carries.
 */
package com.rentavik.mscore.model;

import com.rentavik.mscore.bundle.BaseResponse;

import java.util.List;

public class ListMatchV2Model extends BaseResponse{
    public List<ItemMatchV2Model> list;
}
