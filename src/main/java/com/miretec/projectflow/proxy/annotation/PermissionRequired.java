/*
 * Runtime-retained method marker that PermissionInterceptor checks to decide whether a proxied
 * call must first obtain permissions.
 */
package com.miretec.projectflow.proxy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) public @interface PermissionRequired {
}
