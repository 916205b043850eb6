/*
 * Four direction values, each naming a start side and an end side.
 */
package com.switcher.builder;

public enum DirectionMode {
    top2Bottom,
    bottom2Top,
    left2Right,
    right2Left,
}
