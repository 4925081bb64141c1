/*
 * Class-level marker, kept at runtime, that AbstractStoragePlugin reads to fill plugin metadata.
 * The type and both default ports are required, while authentication defaults to required.
 */
package com.dalvato.ssm.plugin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Plugin {

    public String type();

    public boolean requiresAuthentication() default true;

    public int defaultServicePort();

    public int defaultManagementPort();

}
