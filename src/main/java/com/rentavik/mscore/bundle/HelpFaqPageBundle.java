/*
 * FAQ page response: the inherited BaseResponse status fields plus the list of FaqItemBundle
 * questions.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class HelpFaqPageBundle extends BaseResponse {
    public List<FaqItemBundle> list;
}
