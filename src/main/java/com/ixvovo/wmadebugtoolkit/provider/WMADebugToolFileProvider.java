/*
 * Subclasses the AndroidX FileProvider without changes, so it behaves exactly as its parent does
 * under its own class name.
 */
package com.ixvovo.wmadebugtoolkit.provider;

import androidx.core.content.FileProvider;

public class WMADebugToolFileProvider extends FileProvider {
}
