/*
 * One numbered question with its list of FaqAnswerModel answers, nested inside HelpFaqPageBundle.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class FaqItemBundle {
    public int no;
    public String question;
    public List<FaqAnswerModel> list;
}
