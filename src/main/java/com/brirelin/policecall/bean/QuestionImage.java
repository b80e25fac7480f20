/*
 * Empty class with no members; instances hold no values.
 */
package com.brirelin.policecall.bean;

public class QuestionImage {
}
