/*
 * Wraps a list of PredictionHistoryVO rows; the list starts null and is stored by reference.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class PredictionHistoryModel {
	private List<PredictionHistoryVO> list;

	public List<PredictionHistoryVO> getList() {
		return list;
	}

	public void setList(List<PredictionHistoryVO> list) {
		this.list = list;
	}
}
