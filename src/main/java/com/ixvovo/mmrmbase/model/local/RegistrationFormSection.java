package com.ixvovo.mmrmbase.model.local;

/**
 * One section of the member registration, activation or profile form (Forms JSON, member part).
 */
public class RegistrationFormSection extends FormSettingDataSection {
}
