/*
 * Wraps a list of ResultMatchVO rows; the list is null until setList is called.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class ResultMatchModel {
	private List<ResultMatchVO> list;

	public List<ResultMatchVO> getList() {
		return list;
	}

	public void setList(List<ResultMatchVO> list) {
		this.list = list;
	}
}
