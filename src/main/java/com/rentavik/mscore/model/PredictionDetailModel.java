/*
 * Holds points, predict and result for a prediction.
 */
package com.rentavik.mscore.model;

public class PredictionDetailModel {
    /**
     * All three are Strings, so points is not parsed or checked as a number here, and each starts
     * null.
     */
    private String points;
    private String predict;
    private String result;

    public String getPoints() {
        return points;
    }

    public String getPredict() {
        return predict;
    }

    public String getResult() {
        return result;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPredict(String predict) {
        this.predict = predict;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
