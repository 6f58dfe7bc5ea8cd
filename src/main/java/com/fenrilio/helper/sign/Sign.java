/*
 * Defines a class-level annotation carrying a signing key string that reflection can read at
 * runtime.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Sign {
    /**
     * 签名key
     */
    String value()  default "SIGN_KEY_PLACEHOLDER";
}
