/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behavior.
 */
package com.brirelin.policecall.provider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
