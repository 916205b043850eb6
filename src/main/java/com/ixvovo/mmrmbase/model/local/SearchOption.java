/*
 * Describes one selectable choice: an id or key, a display title, a request key, an optional image
 * and nested sub-options, so choices can form a tree through getSub_options. String getters return
 * an empty string and object getters a new instance when the field is null. Those defaults are not
 * stored in the bean.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

public class SearchOption {

    /**
     * option_type is 0 when never set, which equals neither of these codes.
     */
    public final static int OPTION_TYPE_ID = 1;
    public final static int OPTION_TYPE_KEY = 2;

    private @OptionTypeDef int option_type;
    private int option_id;
    private String option_key;
    private String option_title;
    private String option_request_key;
    private List<SearchOption> sub_options;
    private ImageBean image;

    public ImageBean getImage() {

        return null == image ? new ImageBean() : image;
    }

    /**
     * Adding to the returned empty list does not attach sub-options; use setSub_options.
     */
    public List<SearchOption> getSub_options() {
        return null == sub_options ? new ArrayList<>()
                : sub_options;
    }

    public int getOption_id() {
        return option_id;
    }

    public int getOption_type() {
        return option_type;
    }

    public String getOption_key() {
        return null == option_key ? "" : option_key;
    }

    public String getOption_request_key() {
        return null == option_request_key ? "" : option_request_key;
    }

    public String getOption_title() {

        return null == option_title ? "" : option_title;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
    }

    public void setOption_key(String option_key) {
        this.option_key = option_key;
    }

    public void setOption_title(String option_title) {
        this.option_title = option_title;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setOption_type(@OptionTypeDef int option_type) {
        this.option_type = option_type;
    }

    /**
     * Declares no members, retention or target, so marking option_type with it checks no values.
     */
    public @interface OptionTypeDef {

    }

    public void setOption_request_key(String option_request_key) {
        this.option_request_key = option_request_key;
    }

    public void setSub_options(List<SearchOption> sub_options) {
        this.sub_options = sub_options;
    }
}
