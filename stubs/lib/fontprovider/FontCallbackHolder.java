// Stands in for androidx.core's TypefaceCompat.ResourcesCallbackAdapter: holds the ResourcesCompat.FontCallback a retrieved font goes to.
package fontprovider;

import androidx.core.content.res.ResourcesCompat;

public class FontCallbackHolder {
  public ResourcesCompat.FontCallback callback;
}
