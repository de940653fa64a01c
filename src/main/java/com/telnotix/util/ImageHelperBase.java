/*
 * Empty abstract base class with no members, which ImageLoaderHelper extends.
 */
package com.telnotix.util;

public abstract class ImageHelperBase {
}
