package com.fenrilio.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Settings of the application class: width is the design width in px the layouts are drawn for,
 * scale multiplies the screen scaling, log turns request logging on (name is its log tag).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {
    boolean initialize() default false;

    boolean log() default false;

    String name() default "app";

    int width() default 720;

    float scale() default 1.0f;
}
