package com.ixvovo.mmrmbase.model.local;

/**
 * Member home screen settings. Button settings come from ButtonModel.
 */
public class MemberHome extends ButtonModel {
}
