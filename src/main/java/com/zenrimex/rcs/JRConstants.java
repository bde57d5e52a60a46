/*
 * Declares an empty public class that has no fields or methods.
 */
package com.zenrimex.rcs;

public class JRConstants {

}
