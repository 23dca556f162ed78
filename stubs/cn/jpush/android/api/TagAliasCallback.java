// Stand-in for the JPush client (cn.jpush.android.api.TagAliasCallback): answers an alias/tags request.
// code 0 = set; 6002 = timed out.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
