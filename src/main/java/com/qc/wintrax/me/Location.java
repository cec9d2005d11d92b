/*
 * Declares an empty class with no fields or methods.
 */
package com.qc.wintrax.me;

public class Location {
}
