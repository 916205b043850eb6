/*
 * Looks up a mipmap resource id by joining the resolver's key prefix with the given key and
 * resolving it in the current context.
 */
package app.icon;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import core.BaseResourceResolver;

public class IconResolver extends BaseResourceResolver {
    protected Integer getMipmapId(String key) {
        return ResourceHelper.getId(getContext(), getKeyPrefix() + key, "mipmap");
    }
}
