/*
 * Pluggable format check: true means valid; otherwise validationErrorMessage supplies the shown
 * error.
 */
package com.ixvovo.mmrmbase.formitem;

public interface FormItemFormatValidator {

    boolean formatValidate(String inputString);

    String validationErrorMessage();

}
