/*
 * Holds only the quote list of one car, one FHQueryQuoteResultQuoteList per task and insurer.
 */
package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * The quotes of one car.
 */
public class FHQueryQuoteResultContent {

    private List<FHQueryQuoteResultQuoteList> quoteList;

    public List<FHQueryQuoteResultQuoteList> getQuoteList() {
        return quoteList;
    }
}
