/*
 * Fills RevFormulaFragment's header text views, results list and previous/next buttons from the
 * inflated view by id, each lookup failing if its view is missing. On unbind it nulls the same
 * seven fields, so the fragment holds no views of a destroyed layout.
 */
package com.rentavik.mscore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevFormulaFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.RevFormulaFragment>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each field takes the pair findRequiredView then castView; the description string names the
	 * field in any failure message, and castView gives the view the field's declared type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
		target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
		view = finder.findRequiredView(source, R.id.tvYear, "field 'tvYear'");
		target.tvYear = finder.castView(view, R.id.tvYear, "field 'tvYear'");
		view = finder.findRequiredView(source, R.id.tvEvent, "field 'tvEvent'");
		target.tvEvent = finder.castView(view, R.id.tvEvent, "field 'tvEvent'");
		view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
		target.tvPlace = finder.castView(view, R.id.tvPlace, "field 'tvPlace'");
		view = finder.findRequiredView(source, R.id.rvF1, "field 'rvF1'");
		target.rvF1 = finder.castView(view, R.id.rvF1, "field 'rvF1'");
		view = finder.findRequiredView(source, R.id.ibPrev, "field 'ibPrev'");
		target.ibPrev = finder.castView(view, R.id.ibPrev, "field 'ibPrev'");
		view = finder.findRequiredView(source, R.id.ibNext, "field 'ibNext'");
		target.ibNext = finder.castView(view, R.id.ibNext, "field 'ibNext'");
	}

	@Override public void unbind(T target) {
		target.tvMatchDate = null;
		target.tvYear = null;
		target.tvEvent = null;
		target.tvPlace = null;
		target.rvF1 = null;
		target.ibPrev = null;
		target.ibNext = null;
	}
}
