/*
 * Label and value pair for a form field; getValue returns an empty string in place of null.
 */
package app.text;

public class FormFieldItem {

    private String label;

    private String value;

    public String getValue() {
        if (value == null) return "";
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
