/*
 * Empty class with no fields or methods; it holds nothing.
 */
package com.brirelin.policecall.common;

public class Placeholder {
}
