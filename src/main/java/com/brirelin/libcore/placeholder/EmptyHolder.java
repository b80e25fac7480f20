/*
 * An empty class with no fields or methods.
 */
package com.brirelin.libcore.placeholder;

public class EmptyHolder {
}
