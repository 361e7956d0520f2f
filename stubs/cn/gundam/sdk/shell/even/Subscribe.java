package cn.gundam.sdk.shell.even;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the UC game SDK's mark of an event handler and the event it takes.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
	int event();
}
