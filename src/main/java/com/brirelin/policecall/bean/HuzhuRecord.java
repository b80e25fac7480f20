/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.brirelin.policecall.bean;

public class HuzhuRecord {
}
