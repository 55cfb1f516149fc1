// Stand-in for the WeChat SDK (old com.tencent.mm.sdk package): API levels of WeChat features.
package com.tencent.mm.sdk.constants;

public final class Build {
    public static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private Build() {
    }
}
