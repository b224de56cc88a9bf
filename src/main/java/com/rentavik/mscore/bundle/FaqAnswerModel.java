/*
 * Holds one answer string; FaqItemBundle keeps a list of these for each question.
 */
package com.rentavik.mscore.bundle;

public class FaqAnswerModel {
    public String answer;
}
