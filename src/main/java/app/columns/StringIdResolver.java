/*
 * Resolves a string resource id by joining the inherited prefix to a keyword and looking it up.
 */
package app.columns;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import core.BaseResourceResolver;

public class StringIdResolver extends BaseResourceResolver {

    protected Integer getStringId(String keyword) {
        return ResourceHelper.getId(getContext(), getPrefix() + keyword, "string");
    }
}
