/*
 * Declares an empty class with no fields or methods.
 */
package com.quanorel.waypyay.Model;

public class Code {
}
