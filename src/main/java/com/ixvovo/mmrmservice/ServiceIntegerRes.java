/*
 * Holds two resource ids and two aliases: image_resource_array equals firstValue and
 * string_resource_array equals secondValue.
 */
package com.ixvovo.mmrmservice;

public final class ServiceIntegerRes {
    public static final int firstValue = 2130903074;

    public static final int secondValue = 2130903075;

    public static final int image_resource_array = firstValue;

    public static final int string_resource_array = secondValue;
}
