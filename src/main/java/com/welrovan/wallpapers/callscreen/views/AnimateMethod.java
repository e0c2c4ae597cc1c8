/*
 * Marker annotation for methods that is kept only in source and dropped at compile time.
 */
package com.welrovan.wallpapers.callscreen.views;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface AnimateMethod {
}
