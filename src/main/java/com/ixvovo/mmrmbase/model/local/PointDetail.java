package com.ixvovo.mmrmbase.model.local;

/**
 * Button setup for the point detail page; it adds nothing to ButtonModel.
 */
public class PointDetail extends ButtonModel {

}
