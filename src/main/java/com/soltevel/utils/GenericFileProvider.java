/*
 * Empty FileProvider subclass that adds no behavior of its own.
 */
package com.soltevel.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
