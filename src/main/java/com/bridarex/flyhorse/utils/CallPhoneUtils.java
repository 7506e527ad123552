/*
 * Declares an empty class with no fields or methods.
 */
package com.bridarex.flyhorse.utils;

public class CallPhoneUtils {
}
