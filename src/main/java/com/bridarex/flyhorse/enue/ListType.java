package com.bridarex.flyhorse.enue;

public enum ListType {
    HEADER,
    MID,
    BOTTOM,
    BOTTOM_CHILD,
}
