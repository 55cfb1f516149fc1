// Stand-in for the WeChat SDK (old com.tencent.mm.sdk package): command type codes.
package com.tencent.mm.sdk.constants;

/**
 * This stub keeps only some of the SDK's command codes.
 */
public final class ConstantsAPI {
    public static final int COMMAND_UNKNOWN = 0;
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
