/*
 * Subclasses FileProvider with no added behavior, under its own class name.
 */
package com.quanetix.brateria.extra_java_classes;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
