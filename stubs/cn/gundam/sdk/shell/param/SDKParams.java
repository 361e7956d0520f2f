package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Stand-in for the UC game SDK's named call parameters: a map of name to value.
 */
public class SDKParams extends HashMap {
}
