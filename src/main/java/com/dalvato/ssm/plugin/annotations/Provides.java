/*
 * Runtime-retained marker on StoragePlugin operations naming the StorageOp that the method
 * fulfils, collected into a plugin's supported operations.
 */
package com.dalvato.ssm.plugin.annotations;

import com.dalvato.ssm.model.metadata.StorageOp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Provides {

    public StorageOp value();

}
