/*
 * Has no members, so implementing it only gives a class a type that can be checked against.
 */
package com.ixvovo.mmrmbase;

public interface EmptyMarker {
}
