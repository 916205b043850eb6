/*
 * Empty class with no fields or methods.
 */
package com.ixvovo.mmrmservice.helper;

public class ServiceBundleKey {

}
