/*
 * Stand-in for the aggregation framework's keep mark for obfuscation (cn.dallevan.base.proguard.KeepMe).
 */
package cn.dallevan.base.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepMe {
}
