/*
 * Response whose Results hold a term_information list. getData and isEmpty both go through
 * getTerm_information, which returns a new empty list in place of null, so a missing list counts
 * as empty.
 */
package com.ixvovo.mmrmtermapi.model;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyReadTermResponse extends BaseResponse<MyReadTermResponse.Results> {

    public class Results {

        private List<TermInformationBean> term_information;

        public List<TermInformationBean> getTerm_information() {
            return term_information == null ? new ArrayList<>() : term_information;
        }
    }

    @Override
    public List<TermInformationBean> getData() {
        return results.getTerm_information();
    }

    public boolean isEmpty() {
        return results.getTerm_information().isEmpty();
    }
}
