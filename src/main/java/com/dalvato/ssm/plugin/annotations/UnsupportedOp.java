/*
 * Placed on a plugin's method override to drop that operation from its supported list; only its
 * presence is checked.
 */
package com.dalvato.ssm.plugin.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UnsupportedOp {

    public String value();

}
