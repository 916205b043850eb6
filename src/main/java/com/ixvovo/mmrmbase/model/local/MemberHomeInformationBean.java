/*
 * Each getter returns a new empty InformationModel when its side is missing. That object is not
 * stored, so each call gives a different instance.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * Information blocks of the member home header: one on the left and one on the right.
 */
public class MemberHomeInformationBean {

    private InformationModel left;
    private InformationModel right;

    public InformationModel getLeft() {
        return left == null ? new InformationModel() : left;
    }

    public InformationModel getRight() {
        return right == null ? new InformationModel() : right;
    }
}
