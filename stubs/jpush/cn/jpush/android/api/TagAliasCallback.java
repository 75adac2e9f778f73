// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (library not served): the answer to
// JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
  /** responseCode 0 when the alias and tags were set. */
  void gotResult(int responseCode, String alias, Set<String> tags);
}
