/*
 * Tinker's entry application: it loads the class named in the string, which must match
 * SampleTinkerApplicationLike's full name, with all patch types enabled.
 */
package com.hd.kzs.common;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 被tinker的Application版本
 */
public class SampleTinkerInApplication extends TinkerApplication {

    public SampleTinkerInApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.hd.kzs.common.SampleTinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
